/*
 * Gives typed access to the safety_tips_fragment layout: a back image, a text label, a
 * ContentLoadingProgressBar and a RecyclerView under a ConstraintLayout root. The no-parent
 * inflate and the full inflate both end in bind. bind resolves the four ids and builds the binding
 * only when each is found, throwing with the missing id's name otherwise.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.safety_tips_fragment (written by hand, as the generated one would be). */
public final class SafetyTipsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView safetyTipsText;

  @NonNull
  public final ContentLoadingProgressBar safetyTipProgressBar;

  @NonNull
  public final RecyclerView safetyTipsRv;

  /**
   * Private, so instances come only from bind, which guarantees that every field is non-null.
   */
  private SafetyTipsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView safetyTipsText, @NonNull ContentLoadingProgressBar safetyTipProgressBar, @NonNull RecyclerView safetyTipsRv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.safetyTipsText = safetyTipsText;
    this.safetyTipProgressBar = safetyTipProgressBar;
    this.safetyTipsRv = safetyTipsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, the layout_
   * attributes on the root get no parent to resolve against.
   */
  @NonNull
  public static SafetyTipsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyTipsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root. When attachToParent is true
    // the parent must be non-null to add it.
    View root = inflater.inflate(R.layout.safety_tips_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyTipsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.safety_tips_text;
      TextView safetyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (safetyTipsText == null) {
        break missingId;
      }
      id = R.id.safety_tip_progress_bar;
      // The declared type has to match the view in the layout; otherwise assigning the lookup's
      // result throws ClassCastException.
      ContentLoadingProgressBar safetyTipProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (safetyTipProgressBar == null) {
        break missingId;
      }
      id = R.id.safety_tips_rv;
      RecyclerView safetyTipsRv = ViewBindings.findChildViewById(rootView, id);
      if (safetyTipsRv == null) {
        break missingId;
      }
      // Reached only after all four views were found; the root is cast to ConstraintLayout.
      return new SafetyTipsFragmentBinding((ConstraintLayout) rootView, backButton, safetyTipsText, safetyTipProgressBar, safetyTipsRv);
    }
    // The package-qualified resource name, such as com.brirafen.app:id/safety_tips_rv, makes the
    // error point at the layout id.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
