/*
 * Connects fragment_preferences to typed references to the back button, the reset label and the
 * preferences RecyclerView. Either inflate overload builds the tree and delegates to bind, which
 * looks each id up in a fixed order and fails fast with a NullPointerException naming the first
 * view it cannot find. bind only locates the RecyclerView; no adapter or layout manager is set
 * here.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.fragment_preferences (written by hand, as the generated one would be). */
public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RecyclerView preferencesRv;

  private FragmentPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView reset, @NonNull RecyclerView preferencesRv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.reset = reset;
    this.preferencesRv = preferencesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, the root takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent; the
    // optional attach follows separately.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each missing view jump straight to the shared error path with id
    // naming it; reaching the return means all three were found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }
      id = R.id.preferences_rv;
      RecyclerView preferencesRv = ViewBindings.findChildViewById(rootView, id);
      if (preferencesRv == null) {
        break missingId;
      }
      return new FragmentPreferencesBinding((ConstraintLayout) rootView, backButton, reset, preferencesRv);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
