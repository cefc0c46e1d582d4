/*
 * Wraps one inflated dialog layout so callers get its eight child views as typed fields instead of
 * looking them up by id. inflate turns the layout resource into a view tree and hands the root to
 * bind. bind resolves each child id under that root, stops at the first one that is absent, and
 * otherwise builds the binding through the constructor. The instance keeps no other state, so each
 * inflate or bind call yields a fresh set of references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for generic_two_button_icon_title: icon, title and message with keep/cancel buttons, an okay button and a loading layout.
 */
public final class GenericTwoButtonIconTitleBinding implements ViewBinding {
  /**
   * Kept private and typed RelativeLayout because bind casts the root to that class; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView buttonOkay;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView keepBtn;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  public GenericTwoButtonIconTitleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonLayout, @NonNull TextView buttonOkay, @NonNull TextView cancelBtn, @NonNull ImageView imageBackground, @NonNull TextView keepBtn, @NonNull LinearLayout layout, @NonNull TextView messageTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonOkay = buttonOkay;
    this.cancelBtn = cancelBtn;
    this.imageBackground = imageBackground;
    this.keepBtn = keepBtn;
    this.layout = layout;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericTwoButtonIconTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so parent only supplies
    // layout params and the returned view is the layout root that bind needs; addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.generic_two_button_icon_title, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static GenericTwoButtonIconTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so after a
    // break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_okay;
      TextView buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.keep_btn;
      TextView keepBtn = ViewBindings.findChildViewById(rootView, id);
      if (keepBtn == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root class throws
      // ClassCastException here, after every child was found.
      return new GenericTwoButtonIconTitleBinding((RelativeLayout) rootView, buttonLayout, buttonOkay, cancelBtn, imageBackground, keepBtn, layout, messageTv, titleTv);
    }
    // Example: with title_tv absent, the seven lookups before it succeed, id is R.id.title_tv, and
    // the message ends in the resource name package:id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
