/*
 * Binds the invites grid screen. bind checks the header, swipe-refresh, scroll view and list by
 * id, and builds the binding once all four are present. Otherwise it throws a NullPointerException
 * with the missing id's name. bind works on a view inflated elsewhere, since it takes the root
 * view ready-made.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/** Binding of invites_fragment: the likes and invites grid of the Likes tab. */
public final class FragmentInvitesBinding implements ViewBinding {
  /**
   * Also returned by getRoot. The public constructor lets callers build the binding from views at
   * hand, bypassing bind's checks.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView invitesRv;

  public FragmentInvitesBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView headerTitle,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView invitesRv) {
    this.rootLayout = rootLayout;
    this.headerTitle = headerTitle;
    this.swipeRefresh = swipeRefresh;
    this.nestedScroll = nestedScroll;
    this.invitesRv = invitesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentInvitesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase like the field names, so R.id.headerTitle and the field share a
      // name.
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.invitesRv;
      RecyclerView invitesRv = ViewBindings.findChildViewById(rootView, id);
      if (invitesRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentInvitesBinding((ConstraintLayout) rootView, headerTitle, swipeRefresh,
          nestedScroll, invitesRv);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
