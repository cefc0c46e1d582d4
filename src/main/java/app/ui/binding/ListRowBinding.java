package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout row with two kept labels. variant is stored as given, and getRoot
 * ignores it.
 */
public final class ListRowBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final TextView modeLabel;
    public final TextView mediaSelectLabel;

    // progressLabel is accepted but not kept.
    public ListRowBinding(
          @NonNull LinearLayout rootView, @NonNull TextView progressLabel, @NonNull TextView modeLabel, @NonNull TextView mediaSelectLabel, int i) {
        variant = i;
      this.root = rootView;
      this.modeLabel = modeLabel;
      this.mediaSelectLabel = mediaSelectLabel;
    }

    /** The action sheets' name for modeLabel (their second action). */
    @NonNull
    public final TextView getTitleText() {
        return modeLabel;
    }

    /** The action sheets' name for mediaSelectLabel (their third action). */
    @NonNull
    public final TextView getSubtitleText() {
        return mediaSelectLabel;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

}
