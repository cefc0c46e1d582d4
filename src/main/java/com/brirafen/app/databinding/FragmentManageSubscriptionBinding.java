/*
 * Ties the manage-subscription layout to typed fields. inflate builds the view tree from
 * fragment_manage_subscription and hands its root to bind, which looks up the back button, the
 * cancel and restore labels and the progress layout by id. bind stops at the first id it cannot
 * find and throws, so a binding exists only when every field is set. Callers either inflate fresh
 * views or call bind on a root they already hold.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.fragment_manage_subscription (written by hand, as the generated one would be). */
public final class FragmentManageSubscriptionBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView textviewCancelSub;

  @NonNull
  public final TextView textviewRestore;

  @NonNull
  public final LinearLayout progressLayout;

  private FragmentManageSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView textviewCancelSub, @NonNull TextView textviewRestore, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.textviewCancelSub = textviewCancelSub;
    this.textviewRestore = textviewRestore;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so the returned root is the
    // layout's own view rather than parent, which bind needs; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manage_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's id; e.g. if back_button is
    // found but textview_cancel_sub is not, the exception names textview_cancel_sub.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.textview_cancel_sub;
      TextView textviewCancelSub = ViewBindings.findChildViewById(rootView, id);
      if (textviewCancelSub == null) {
        break missingId;
      }
      id = R.id.textview_restore;
      TextView textviewRestore = ViewBindings.findChildViewById(rootView, id);
      if (textviewRestore == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      return new FragmentManageSubscriptionBinding((ConstraintLayout) rootView, backButton, textviewCancelSub, textviewRestore, progressLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
