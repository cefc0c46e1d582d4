/*
 * Wraps one choice row of a selector list: bind finds the divider, check image and label under a
 * RelativeLayout root, and inflate builds that row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for item_preference_selector: one choice of a multi-select preference list (label, check mark, divider).
 */
public final class SelectorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed plain View, so any view class at divider passes the cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final TextView textLabel;

  /**
   * Public, so views found elsewhere can be wrapped too; unlike bind it checks nothing.
   */
  public SelectorItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider, @NonNull ImageView selectedImage, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.selectedImage = selectedImage;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so bind receives the row's own root; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_preference_selector, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static SelectorItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path below can name whichever view was not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // children were found.
      return new SelectorItemBinding((RelativeLayout) rootView, divider, selectedImage, textLabel);
    }
    // Example: without text_label, divider and selected_image are found, id is R.id.text_label,
    // and the message ends with package:id/text_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
