/*
 * Binds the invites header to seven child views: the bottom row, the empty-state image and
 * message, the invites row, the lead image, the review layout and the info label. bind resolves
 * them one after another from an existing root and throws on the first missing one. Every inflated
 * header must therefore contain both the empty-state views and the invite views, or bind fails.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/**
 * Binding of invites_header_view: the invites header: the first invite with stacked thumbnails, or the empty state.
 */
public final class InvitesHeaderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomParent;

  @NonNull
  public final ImageView emptyInvites;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final LinearLayout invitesParent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final TextView info;

  /**
   * Public, so code that already holds all seven views can build the binding without bind's
   * lookups; it stores them as given with no null checks.
   */
  public InvitesHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomParent, @NonNull ImageView emptyInvites, @NonNull TextView emptyMessage, @NonNull LinearLayout invitesParent, @NonNull ImageView image, @NonNull LinearLayout reviewLayout, @NonNull TextView info) {
    this.rootView = rootView;
    this.bottomParent = bottomParent;
    this.emptyInvites = emptyInvites;
    this.emptyMessage = emptyMessage;
    this.invitesParent = invitesParent;
    this.image = image;
    this.reviewLayout = reviewLayout;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitesHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bottom_parent, empty_invites, empty_message, invites_parent, image,
    // review_layout, info; if, say, the first four resolve and image does not, id is left at
    // R.id.image and the exception names it.
    missingId: {
      id = R.id.bottom_parent;
      LinearLayout bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.empty_invites;
      ImageView emptyInvites = ViewBindings.findChildViewById(rootView, id);
      if (emptyInvites == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.invites_parent;
      LinearLayout invitesParent = ViewBindings.findChildViewById(rootView, id);
      if (invitesParent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.review_layout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new InvitesHeaderViewBinding((LinearLayout) rootView, bottomParent, emptyInvites, emptyMessage, invitesParent, image, reviewLayout, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
