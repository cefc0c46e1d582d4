/*
 * Binds the views of image_inappropriate_fragment. inflate creates the layout, and bind resolves
 * its eight children by id before building the binding: the dots menu, hint, two containers,
 * attempts text, contact text, progress bar and next button. Any absent child stops the lookup and
 * raises a NullPointerException naming its id. Since the constructor runs only after every check,
 * no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.image_inappropriate_fragment (written by hand, as the generated one would be). */
public final class FragmentImageInappropriateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final TextView hint;

  /**
   * layoutContainer and container are separate views, a LinearLayout and a FrameLayout found under
   * different ids.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView attemptsLeft;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button nextBtn;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentImageInappropriateBinding(@NonNull LinearLayout rootView, @NonNull ImageView threeDots, @NonNull TextView hint, @NonNull LinearLayout layoutContainer, @NonNull FrameLayout container, @NonNull TextView attemptsLeft, @NonNull TextView contactUs, @NonNull ProgressBar progressBar, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.threeDots = threeDots;
    this.hint = hint;
    this.layoutContainer = layoutContainer;
    this.container = container;
    this.attemptsLeft = attemptsLeft;
    this.contactUs = contactUs;
    this.progressBar = progressBar;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageInappropriateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageInappropriateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root the parent's layout params. Attaching
    // follows only if asked, and parent must then not be null.
    View root = inflater.inflate(R.layout.image_inappropriate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageInappropriateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the message after a break names the view that was missing. For
    // example, with no next_btn the seven earlier lookups pass and next_btn is reported.
    int id;
    missingId: {
      id = R.id.three_dots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.attempts_left;
      TextView attemptsLeft = ViewBindings.findChildViewById(rootView, id);
      if (attemptsLeft == null) {
        break missingId;
      }
      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentImageInappropriateBinding((LinearLayout) rootView, threeDots, hint, layoutContainer, container, attemptsLeft, contactUs, progressBar, nextBtn);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
