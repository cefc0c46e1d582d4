/*
 * Binds photo_fragment's root to its container frame and the next and support labels. inflate
 * builds the tree unattached and passes the root to bind, which resolves the three ids in order
 * and throws on the first absent one, naming it.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding of photo_fragment (PhotoFragment): the embedded photo grid, next and support. */
public final class FragmentPhotoBinding implements ViewBinding {
  /**
   * Public, so callers can reach the root directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView support;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container, @NonNull TextView next, @NonNull TextView support) {
    this.rootView = rootView;
    this.container = container;
    this.next = next;
    this.support = support;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is honored by addView after inflation, so bind always receives the layout's
    // root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }
      // Throws ClassCastException here if the layout's root is not a ConstraintLayout.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, container, next, support);
    }
    // Reached only by a break; id is the first of container, next and support that was not found,
    // resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
