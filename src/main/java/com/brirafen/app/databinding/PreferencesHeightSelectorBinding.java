/*
 * Wraps the inflated preferences_height_selector layout, giving typed access to a RangeSlider, the
 * minimum and maximum height labels and the two buttons. inflate creates the tree and passes its
 * root to bind. bind resolves the five child ids in turn and constructs the binding only when all
 * are found; otherwise it throws with the name of the first id that is absent.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.slider.RangeSlider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for preferences_height_selector: the two height labels, the range slider and the two buttons.
 */
public final class PreferencesHeightSelectorBinding implements ViewBinding {
  /**
   * Handed back by getRoot; bind casts the root to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSlider heightSlider;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView maxHeightText;

  @NonNull
  public final TextView minHeightText;

  @NonNull
  public final TextView rightBtn;

  public PreferencesHeightSelectorBinding(@NonNull LinearLayout rootView, @NonNull RangeSlider heightSlider, @NonNull TextView leftBtn, @NonNull TextView maxHeightText, @NonNull TextView minHeightText, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.heightSlider = heightSlider;
    this.leftBtn = leftBtn;
    this.maxHeightText = maxHeightText;
    this.minHeightText = minHeightText;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesHeightSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the call returns the new root rather than the parent. The root
    // is added by hand afterwards if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.preferences_height_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static PreferencesHeightSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path below, instead of
    // repeating the throw five times.
    missingId: {
      id = R.id.height_slider;
      RangeSlider heightSlider = ViewBindings.findChildViewById(rootView, id);
      if (heightSlider == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.max_height_text;
      TextView maxHeightText = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightText == null) {
        break missingId;
      }

      id = R.id.min_height_text;
      TextView minHeightText = ViewBindings.findChildViewById(rootView, id);
      if (minHeightText == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PreferencesHeightSelectorBinding((LinearLayout) rootView, heightSlider, leftBtn, maxHeightText, minHeightText, rightBtn);
    }
    // getResourceName returns the package-qualified name, for example
    // com.brirafen.app:id/left_btn, so the message names the id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
