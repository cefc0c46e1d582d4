/*
 * Wraps the root of one like-card loading placeholder; bind checks it for null and casts it,
 * looking up no children.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brirafen.app.R;

/**
 * Binding of list_shimmer: the loading placeholder of a like card.
 */
public final class ListShimmerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListShimmerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShimmerBinding bind(@NonNull View rootView) {
    // Null gives a NullPointerException with message rootView; a root of another class fails at
    // the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListShimmerBinding((LinearLayout) rootView);
  }
}
