/*
 * Holds a RangeSlider and four TextViews under a RelativeLayout root. The caller finds the views
 * and picks variant, then reads them straight from the public fields, since there are no getters
 * or bind method here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

import androidx.viewbinding.ViewBinding;

public final class RangeSliderBinding implements ViewBinding {
    public final int variant;
    public final RelativeLayout root;
    public final RangeSlider rangeSlider;
    public final TextView leftText;
    public final TextView rightText;
    public final TextView mediumText;
    public final TextView rangeText;

    /**
     * The four labels are stored in the order given, with no check that they are distinct views.
     */
    public RangeSliderBinding(
          @NonNull RelativeLayout rootView, @NonNull RangeSlider rangeSlider, @NonNull TextView leftText, @NonNull TextView rightText, @NonNull TextView mediumText, @NonNull TextView rangeText, int i) {
        variant = i;
      this.root = rootView;
      this.rangeSlider = rangeSlider;
      this.leftText = leftText;
      this.rightText = rightText;
      this.mediumText = mediumText;
      this.rangeText = rangeText;
    }

    @Override
    public final View getRoot() {
        // Any variant, including values other than 0, gives back the same root.
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

}
