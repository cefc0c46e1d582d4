/*
 * Binds preference_selector_list_dialog to its icon, title, RecyclerView and save button. Either
 * inflate overload builds the tree and passes the LinearLayout root to bind, which finds the four
 * ids in order and throws a NullPointerException naming the first one missing. The RecyclerView is
 * only located here; no adapter is set.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.preference_selector_list_dialog (written by hand, as the generated one would be). */
public final class PreferenceSelectorListDialogBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a LinearLayout, the type bind casts
   * the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView preferenceIcon;

  @NonNull
  public final TextView preferenceTitle;

  @NonNull
  public final RecyclerView preferenceRv;

  @NonNull
  public final Button saveButton;

  private PreferenceSelectorListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView preferenceIcon, @NonNull TextView preferenceTitle, @NonNull RecyclerView preferenceRv, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.preferenceIcon = preferenceIcon;
    this.preferenceTitle = preferenceTitle;
    this.preferenceRv = preferenceRv;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSelectorListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSelectorListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind receives the layout root; the attach, if asked for, is a
    // separate addView that fails with a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.preference_selector_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSelectorListDialogBinding bind(@NonNull View rootView) {
    int id;
    // If preference_icon and preference_title resolve but preference_rv does not, id stays
    // R.id.preference_rv and the thrown message names it; save_button is then never checked.
    missingId: {
      id = R.id.preference_icon;
      ImageView preferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (preferenceIcon == null) {
        break missingId;
      }
      id = R.id.preference_title;
      TextView preferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }
      id = R.id.preference_rv;
      RecyclerView preferenceRv = ViewBindings.findChildViewById(rootView, id);
      if (preferenceRv == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      return new PreferenceSelectorListDialogBinding((LinearLayout) rootView, preferenceIcon, preferenceTitle, preferenceRv, saveButton);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
