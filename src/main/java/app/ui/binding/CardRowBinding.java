/*
 * Wraps one card row, a CardView root holding a RelativeLayout, an ImageView and a TextView, and
 * hands those views out under the names several profile screens use. Two constructors take the
 * same four views in different orders and store them in the same fields. The only trace of which
 * one ran is variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
    public final int variant;
    public final CardView root;
    public final RelativeLayout relativeLayout;
    public final ImageView imageView;
    public final TextView textView;

    public CardRowBinding(@androidx.annotation.NonNull CardView rootView, @androidx.annotation.NonNull RelativeLayout relativeLayout, @androidx.annotation.NonNull ImageView imageView, @androidx.annotation.NonNull TextView textView) {
        variant = 0;
      this.root = rootView;
      this.relativeLayout = relativeLayout;
      this.imageView = imageView;
      this.textView = textView;
    }

    /**
     * Variant 1 takes the TextView second instead of last. Because the parameter types are
     * distinct and now in a new order, Java accepts both overloads.
     */
    public CardRowBinding(@androidx.annotation.NonNull CardView rootView, @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull RelativeLayout relativeLayout, @androidx.annotation.NonNull ImageView imageView) {
        variant = 1;
      this.root = rootView;
      this.relativeLayout = relativeLayout;
      this.imageView = imageView;
      this.textView = textView;
    }

    /*
     * Both rows are a profile's answer card (item_profile_settle_down, item_profile_story): the
     * answer text, the invite button and the padded inner layout. These getters give them the
     * names the profile list uses.
     */
    public CardView getCard() {
        return root;
    }

    public TextView getTvPromptAnswer() {
        return textView;
    }

    /**
     * getIconContainer, getActionButton and getImage all return the one imageView, so a listener
     * set through any of them replaces one set through another.
     */
    public ImageView getIconContainer() {
        return imageView;
    }

    public ImageView getActionButton() {
        return imageView;
    }

    public ImageView getImage() {
        return imageView;
    }

    public RelativeLayout getStoryInvite() {
        return relativeLayout;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same CardView; variant never changes the root.
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

}
