/*
 * Gives typed access to three views of field_selector_fragment: an ImageView, a RecyclerView and a
 * TextView. inflate creates the tree and passes its root to bind. bind looks up application_icon,
 * list_view and message in that order among the root's children and builds the binding only when
 * all three are found. getRoot returns the root, typed as ConstraintLayout.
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

/** View binding of field_selector_fragment (FieldSelectorFragment): icon, question and the option list. */
public final class FieldSelectorFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView applicationIcon;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView message;

  /**
   * Private: bind is the only caller, and it passes views already checked for null.
   */
  private FieldSelectorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView applicationIcon, @NonNull RecyclerView listView, @NonNull TextView message) {
    this.rootView = rootView;
    this.applicationIcon = applicationIcon;
    this.listView = listView;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike ChatFragmentBinding, there is no single-argument overload. parent only supplies layout
   * params unless attachToParent is true, in which case it must be non-null for addView.
   */
  @NonNull
  public static FieldSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both list_view and message are missing, only list_view is reported, because lookup stops at
   * the first failure.
   */
  @NonNull
  public static FieldSelectorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.application_icon;
      ImageView applicationIcon = ViewBindings.findChildViewById(rootView, id);
      if (applicationIcon == null) {
        break missingId;
      }
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // All three views were found; the root itself must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new FieldSelectorFragmentBinding((ConstraintLayout) rootView, applicationIcon, listView, message);
    }
    // id still holds the failing lookup's id, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
