/*
 * Wraps the inflated profile_disabled_dialog layout, a RelativeLayout holding a title, a message
 * and one action button, as typed fields. inflate creates the tree and passes its root to bind.
 * bind looks up the three ids and returns a binding only when all are present.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for profile_disabled_dialog: the paused-account sheet with a title, a message and one action button.
 */
public final class ProfileDisabledDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as RelativeLayout, which bind's cast requires the layout root to
   * be.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  public ProfileDisabledDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionBtn, @NonNull TextView messageTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDisabledDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that this call yields the dialog root itself; attaching with a
    // non-null parent happens by hand on the next line.
    View root = inflater.inflate(R.layout.profile_disabled_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static ProfileDisabledDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup, so the error path below can report which view was
      // absent.
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Built only after all three lookups found their views.
      return new ProfileDisabledDialogBinding((RelativeLayout) rootView, actionBtn, messageTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind get a NullPointerException, not a custom type, whenever the layout lacks any
    // of the three ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
