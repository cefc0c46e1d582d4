package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root with two labels. variant is stored unchecked; all three
 * getRoot branches return the same root, so any int is accepted.
 */
public final class PriceBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public PriceBinding(
          @NonNull ConstraintLayout rootView, @NonNull TextView firstLabel, @NonNull TextView secondLabel, int i) {
        variant = i;
      this.root = rootView;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return root;
            case 1: return root;
            default: return root;
        }
    }


    /*
     * Two rows also use this binding under their own names: a missed call (time and call-back
     * label) and the Select list's description (message and "know more").
     */
    public TextView getTitleText() {
        return firstLabel;
    }

    public TextView getTextViewCall() {
        return secondLabel;
    }

    public TextView getMessageText() {
        return firstLabel;
    }

    public TextView getKnowMoreText() {
        return secondLabel;
    }
}
