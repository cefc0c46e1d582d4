/*
 * Inflates a reason row and binds its selection image and label, or fails naming the first id it
 * cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code item_reasons.xml}.
 *
 * <p>Root view is a LinearLayout. Contains:
 * <ul>
 *   <li>{@code selected_image} (ImageView)</li>
 *   <li>{@code text_label} (TextView)</li>
 * </ul>
 */
public final class ReasonItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout root;

  @androidx.annotation.NonNull
  public final ImageView selectedImage;

  @androidx.annotation.NonNull
  public final TextView textLabel;

  public ReasonItemBinding(
      @androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull ImageView selectedImage,
      @androidx.annotation.NonNull TextView textLabel) {
    this.root = root;
    this.selectedImage = selectedImage;
    this.textLabel = textLabel;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ReasonItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the row unattached, so the caller adds it to a
    // container itself.
    View view = inflater.inflate(R.layout.item_reasons, null, false);

    // resId is set before each lookup, so when a lookup fails it still names that id. For example,
    // if selected_image is found but text_label is not, the message names text_label.
    int resId = R.id.selected_image;
    ImageView selectedImage = (ImageView) ViewBindings.findChildViewById(view, resId);
    if (selectedImage != null) {
      resId = R.id.text_label;
      TextView textLabel = (TextView) ViewBindings.findChildViewById(view, resId);
      if (textLabel != null) {
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException here, after both ids are found.
        return new ReasonItemBinding((LinearLayout) view, selectedImage, textLabel);
      }
    }

    String missingId = view.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
