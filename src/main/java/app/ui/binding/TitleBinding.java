/*
 * Binds a ConstraintLayout root and one title TextView. bind requires R.id.title and builds
 * through the three-argument constructor with variant 1; the four-argument constructor records
 * variant 0, and the three-argument one takes any variant from its caller. getTitleText is another
 * name for title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  public TitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView image,
      @NonNull TextView title, @NonNull TextView titleProgressLayout) {
    this.variant = 0;
    this.rootView = rootView;
    this.title = title;
  }

  public TitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a failure message always names title; a root that is not a
    // ConstraintLayout instead fails at the cast below with ClassCastException.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleBinding((ConstraintLayout) rootView, title, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The title label, by the name the list rows (missed call, list title) use. */
  public TextView getTitleText() {
    return title;
  }
}
