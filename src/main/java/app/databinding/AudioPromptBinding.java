/*
 * Keeps direct references to eight views of one inflated layout, so callers need no lookups of
 * their own. bind looks up each required child of the root in turn and fails on the first one that
 * is absent. The constructor only stores what bind found, and getRoot hands back the outer
 * ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding of matches_fragment (the Matches tab): the loading placeholder, the list of matches and
 * conversations under a pull-to-refresh, the empty message and the status line.
 */
public final class AudioPromptBinding implements ViewBinding {
  /**
   * This is the view given to bind itself, cast rather than looked up among the children.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout shimmerParent;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView matchesRv;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView statusText;

  public AudioPromptBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout shimmerParent, @NonNull ConstraintLayout contentLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView matchesRv,
      @NonNull TextView emptyMessage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.shimmerParent = shimmerParent;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.matchesRv = matchesRv;
    this.emptyMessage = emptyMessage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPromptBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name the view that was missing.
    int id;
    // Every lookup that finds nothing breaks out of this labelled block to the throw below. The
    // block is left normally only by returning the finished binding.
    missingId: {
      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.shimmerParent;
      LinearLayout shimmerParent = ViewBindings.findChildViewById(rootView, id);
      if (shimmerParent == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.matchesRv;
      RecyclerView matchesRv = ViewBindings.findChildViewById(rootView, id);
      if (matchesRv == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast expects the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new AudioPromptBinding((ConstraintLayout) rootView, loadingLayout, shimmerParent,
          contentLayout, swipeRefresh, matchesRv, emptyMessage, statusText);
    }
    // getResourceName returns the full name of the missing id, in package:type/entry form, so the
    // error names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
