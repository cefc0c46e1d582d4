/*
 * Gives typed access to a one-row layout whose single text child is found by id under a
 * LinearLayout root; inflate builds the tree and delegates to bind, which returns the binding or
 * throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** Binding of item_help_center. */
public final class ItemHelpCenterBinding implements ViewBinding {
  /**
   * This root is public, so callers can reach it directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView helpCenterName;

  public ItemHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView helpCenterName) {
    this.rootView = rootView;
    this.helpCenterName = helpCenterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpCenterBinding bind(@NonNull View rootView) {
    int id;
    // The only exit without a binding is the break, which leaves id set to help_center_name for
    // the error message.
    missingId: {
      id = R.id.help_center_name;
      TextView helpCenterName = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterName == null) {
        break missingId;
      }

      return new ItemHelpCenterBinding((LinearLayout) rootView, helpCenterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
