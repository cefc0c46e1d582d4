/*
 * Ties a RelativeLayout root to one divider View and one TextView; the constructor only stores the
 * three references, and getRoot hands back the RelativeLayout it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView;

  public CaptionBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
