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

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final TextView textView1;

  @Nullable
  public final TextView textView2;

  /**
   * The caller chooses variant, so this constructor can also produce variant 1, which the typing
   * constructor below sets as well. Field meaning then depends on which constructor ran, not on
   * variant alone.
   */
  public MessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatSendGif,
      @NonNull TextView deleted, @NonNull TextView messageText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.imageView = chatSendGif;
    this.textView1 = deleted;
    this.textView2 = messageText;
  }

  public MessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView timeTxt,
      @NonNull TextView typingTxt, @NonNull ImageView typingView) {
    this.variant = 1;
    this.rootView = rootView;
    this.textView1 = timeTxt;
    this.textView2 = typingTxt;
    this.imageView = typingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every variant keeps its root in rootView.
    switch (this.variant) {
      case 0: return rootView;
      case 1: return rootView;
      default: return rootView;
    }
  }
}
