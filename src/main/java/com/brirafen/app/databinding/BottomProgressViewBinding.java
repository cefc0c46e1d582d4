/*
 * Gives typed access to the one ProgressBar inside bottom_progress_view. There are no inflate
 * methods, so the caller inflates the layout itself and passes the root to bind. The field is
 * named progress, but the id it is looked up by is progress_bar.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/**
 * Binding of bottom_progress_view: the progress row at the end of a list.
 */
public final class BottomProgressViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  public BottomProgressViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Searches only the children of rootView. If progress_bar is absent, the exception names that
   * id.
   */
  @NonNull
  public static BottomProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, even
      // though the spinner was found.
      return new BottomProgressViewBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
