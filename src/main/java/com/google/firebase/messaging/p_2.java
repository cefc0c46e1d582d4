package com.google.firebase.messaging;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * One binding class shared by several small layouts, told apart by kind: 9 the list dialog
 * (GenericListDialog), 10 the selfie camera (GetVerifiedFragment), 11 the image prompt list, 14 a
 * chat list row (ChatItemViewHolder), 17 the web view screen and 0 the verification banner of the
 * discover screen (bind). b always holds the root view; the other slots hold that layout's views,
 * so cast them by kind.
 */
public final class p_2 implements ViewBinding {
  public final int kind;

  public final View b;

  public final View c;

  public final View d;

  public final View e;

  public final View f;

  /** Kinds 10, 11, 14 and 17: the root, then three views in layout order. */
  public p_2(int kind, @NonNull View b, @NonNull View c, @NonNull View d, @NonNull View e) {
    this.kind = kind;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = null;
  }

  /**
   * Kind 9: the root twice (as root and as the outside area that closes the dialog), the list,
   * the title (kept in f) and the icon (kept in e).
   */
  public p_2(@NonNull View b, @NonNull View c, @NonNull View d, @NonNull View f,
      @NonNull View e, int kind) {
    this.kind = kind;
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
    this.e = e;
  }

  @Override
  @NonNull
  public View getRoot() {
    return b;
  }

  /**
   * Kind 0, the verification banner included in discover_fragment: c the code text, d change
   * preferences, e the action (get verified). A missing view throws naming its id.
   */
  @NonNull
  public static p_2 bind(@NonNull View rootView) {
    return new p_2(0, rootView, need(rootView, R.id.verification_code),
        need(rootView, R.id.banner_preferences), need(rootView, R.id.banner_action));
  }

  @NonNull
  private static View need(@NonNull View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
