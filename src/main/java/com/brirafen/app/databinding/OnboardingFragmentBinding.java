/*
 * Binds onboarding_fragment to its community message layout, its inner lets-go label and two
 * progress bars. inflate creates the tree unattached, adds it to parent on request and hands the
 * root to bind. bind looks the four ids up in order and throws a NullPointerException naming the
 * first one it does not find, so the private constructor is reached only with all fields set.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding of onboarding_fragment (OnboardingFragment): step progress, loader and the closing community message. */
public final class OnboardingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout communityMessageLayout;

  @NonNull
  public final TextView letsGoButtonInside;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second ProgressBar beside progressBar; the two come from different ids, progress_bar and
   * progress_bar_loader, so mixing them up changes which bar the caller drives.
   */
  @NonNull
  public final ProgressBar progressBarLoader;

  private OnboardingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout communityMessageLayout, @NonNull TextView letsGoButtonInside, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.communityMessageLayout = communityMessageLayout;
    this.letsGoButtonInside = letsGoButtonInside;
    this.progressBar = progressBar;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the return is the layout's root; attaching is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // E.g. with community_message_layout and lets_go_button_inside present but progress_bar
    // absent, the break leaves id at R.id.progress_bar, and the message names that id;
    // progress_bar_loader is then never checked.
    missingId: {
      id = R.id.community_message_layout;
      LinearLayout communityMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityMessageLayout == null) {
        break missingId;
      }
      id = R.id.lets_go_button_inside;
      TextView letsGoButtonInside = ViewBindings.findChildViewById(rootView, id);
      if (letsGoButtonInside == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }
      return new OnboardingFragmentBinding((ConstraintLayout) rootView, communityMessageLayout, letsGoButtonInside, progressBar, progressBarLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
