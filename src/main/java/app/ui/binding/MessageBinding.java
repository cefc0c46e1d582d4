/*
 * Binds a RelativeLayout root with one ImageView and two TextViews for more than one row layout.
 * The first constructor takes variant from its caller and fills imageView, textView1 and textView2
 * from its three views; the second fixes variant at 1 and fills the same fields from a different
 * parameter order. getAge, getName and getToolbarThreeDots read those fields under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class MessageBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public MessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatSendGif,
      @NonNull TextView deleted, @NonNull TextView messageText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.imageView = chatSendGif;
    this.textView1 = deleted;
    this.textView2 = messageText;
  }

  /**
   * Here the ImageView comes last: textView1 gets timeTxt, textView2 gets typingTxt, and imageView
   * gets typingView.
   */
  public MessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView timeTxt,
      @NonNull TextView typingTxt, @NonNull ImageView typingView) {
    this.variant = 1;
    this.rootView = rootView;
    this.textView1 = timeTxt;
    this.textView2 = typingTxt;
    this.imageView = typingView;
  }

  /*
   * The second constructor also binds a profile's name row (item_discover_profile_name): age,
   * name and the three-dot menu. These getters give them those names.
   */
  public TextView getAge() {
    return textView1;
  }

  public TextView getName() {
    return textView2;
  }

  public ImageView getToolbarThreeDots() {
    return imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every case returns rootView, so variant only records which constructor or caller value was
    // used.
    switch (this.variant) {
      case 0: return rootView;
      case 1: return rootView;
      default: return rootView;
    }
  }
}
