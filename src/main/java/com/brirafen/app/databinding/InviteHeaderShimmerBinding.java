/*
 * Holds just the root of the invites header placeholder; nothing inside it is looked up, so no
 * child views are reachable through this binding.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brirafen.app.R;

/**
 * Binding of invite_header_shimmer: the loading placeholder of the invites header.
 */
public final class InviteHeaderShimmerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public InviteHeaderShimmerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteHeaderShimmerBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with message rootView before the LinearLayout cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InviteHeaderShimmerBinding((LinearLayout) rootView);
  }
}
