/*
 * Wraps the root of the empty-likes view with no child lookups; bind only checks the root and
 * casts it.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.brirafen.app.R;

/**
 * Binding of invite_empty_like: the empty state shown when nobody has liked the user.
 */
public final class InviteEmptyLikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public InviteEmptyLikeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteEmptyLikeBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException named rootView on null; a non-null root that isn't a
    // LinearLayout fails on the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InviteEmptyLikeBinding((LinearLayout) rootView);
  }
}
