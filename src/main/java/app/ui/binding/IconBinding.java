/*
 * Wraps a RelativeLayout root and one ImageView, with variant recording which kind built it. The
 * first constructor takes the variant from its caller, the second fixes it at 2 and stores its
 * isSent2 argument, and getRoot and getReelIcon return the same fields for any variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class IconBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  public IconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkMark,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.imageView = checkMark;
  }

  public IconBinding(@NonNull RelativeLayout rootView, @NonNull TextView isSent,
      @NonNull ImageView isSent2) {
    this.variant = 2;
    this.rootView = rootView;
    this.imageView = isSent2;
  }

  @Override
  @NonNull
  public View getRoot() {
    // All three cases return rootView, so any int passed to the first constructor, even one
    // outside 0 to 2, gives the same root.
    switch (this.variant) {
      case 0: return rootView;
      case 1: return rootView;
      default: return rootView;
    }
  }

  /** The reel icon of a profile's Instagram reel row (item_instagram_reel). */
  public ImageView getReelIcon() {
    return imageView;
  }
}
