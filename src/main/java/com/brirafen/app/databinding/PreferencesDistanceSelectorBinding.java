/*
 * Wraps the inflated preferences_distance_selector layout so callers reach its label, slider and
 * two buttons as typed fields. inflate builds the view tree and hands its root to bind. bind
 * resolves each child by id and either returns a binding with every field filled or throws, so no
 * instance exists with a view missing.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.slider.Slider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for preferences_distance_selector: the distance label, its slider and the two buttons.
 */
public final class PreferencesDistanceSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's top element has to be a LinearLayout, because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final Slider distanceSlider;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Public, so a caller that already holds the five views can build a binding without any lookup.
   */
  public PreferencesDistanceSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView distance, @NonNull Slider distanceSlider, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.distance = distance;
    this.distanceSlider = distanceSlider;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesDistanceSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because inflating with true returns
    // the parent instead of the new root that bind needs. The parent is still passed so the root's
    // layout params are resolved against it.
    View root = inflater.inflate(R.layout.preferences_distance_selector, parent, false);
    // When attachToParent is true the parent has to be non-null, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static PreferencesDistanceSelectorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_slider;
      Slider distanceSlider = ViewBindings.findChildViewById(rootView, id);
      if (distanceSlider == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      return new PreferencesDistanceSelectorBinding((LinearLayout) rootView, distance, distanceSlider, leftBtn, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
