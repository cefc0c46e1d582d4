/*
 * Binds a ConstraintLayout root with one badge TextView and one icon ImageView. The two
 * constructors take the same views in opposite orders and record variant 1 or 0 accordingly; bind
 * looks up tab_badge then tab_icon and uses the badge-first constructor, so a bound instance has
 * variant 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBadgeBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView icon;

  /**
   * Icon-first order gives variant 1; Java picks the overload from the argument types, so swapping
   * the two arguments changes the recorded variant without any error.
   */
  public TabBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView badge) {
    this.variant = 1;
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
  }

  public TabBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull ImageView icon) {
    this.variant = 0;
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBadgeBinding bind(@NonNull View rootView) {
    int id;
    // If tab_badge is missing the message names it and tab_icon is never searched; if only
    // tab_icon is missing, id has moved on and the message names tab_icon.
    missingId: {
      id = R.id.tab_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view message.
      return new TabBadgeBinding((ConstraintLayout) rootView, badge, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
