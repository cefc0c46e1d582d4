/*
 * Wraps a likes-list header view inflated elsewhere: there is no inflate method, so callers pass
 * its root to bind, which finds the message and upgrade labels and builds the binding. The
 * constructor is public, so a caller that already holds the three views can skip the lookups.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/**
 * Binding of header_view_likes_you: the likes list header with its upsell message and upgrade button.
 */
public final class HeaderViewLikesYouBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView upgradeNow;

  public HeaderViewLikesYouBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull TextView upgradeNow) {
    this.rootView = rootView;
    this.message = message;
    this.upgradeNow = upgradeNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the root to be a LinearLayout; a missing message or upgrade_now id ends in a
   * NullPointerException carrying that id's resource name.
   */
  @NonNull
  public static HeaderViewLikesYouBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.upgrade_now;
      TextView upgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNow == null) {
        break missingId;
      }

      return new HeaderViewLikesYouBinding((LinearLayout) rootView, message, upgradeNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
