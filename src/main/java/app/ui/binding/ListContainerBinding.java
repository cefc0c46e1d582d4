/*
 * Holds a list screen's LinearLayout root, its back-button ImageView and its RecyclerView,
 * exposing each under two names. The caller finds the views and chooses variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final ImageView imageItems;
    public final RecyclerView itemsCard;

    public ListContainerBinding(
          @NonNull LinearLayout rootView, @NonNull ImageView imageItems, @NonNull RecyclerView itemsCard, int i) {
        // variant is stored as given, with no range check; getRoot returns the same root for every
        // value.
        variant = i;
      this.root = rootView;
      this.imageItems = imageItems;
      this.itemsCard = itemsCard;
    }

    /** The list, under the names the list screens use for it. */
    public RecyclerView getItemsList() {
        return itemsCard;
    }

    /**
     * getItemsList and getRecyclerView return the same RecyclerView, so an adapter set through one
     * is the adapter seen through the other.
     */
    public RecyclerView getRecyclerView() {
        return itemsCard;
    }

    /** The back button, under the names the list screens use for it. */
    public ImageView getImageView() {
        return imageItems;
    }

    public ImageView getBackButton() {
        return imageItems;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

}
