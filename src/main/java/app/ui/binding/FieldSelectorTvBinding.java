/*
 * Wraps field_selector_tv, a selector text and a divider under a LinearLayout root. inflate builds
 * the layout, and bind looks up both children, failing with the missing id's name.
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

/** Binding of field_selector_tv. */
public final class FieldSelectorTvBinding implements ViewBinding {
  /**
   * Public here, so callers can reach the root either directly or through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView selectorTv;

  @NonNull
  public final View divider;

  public FieldSelectorTvBinding(@NonNull LinearLayout rootView, @NonNull TextView selectorTv, @NonNull View divider) {
    this.rootView = rootView;
    this.selectorTv = selectorTv;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSelectorTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSelectorTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.field_selector_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSelectorTvBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so the message below names the absent view.
    int id;
    missingId: {
      id = R.id.selector_tv;
      TextView selectorTv = ViewBindings.findChildViewById(rootView, id);
      if (selectorTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout for the cast.
      return new FieldSelectorTvBinding((LinearLayout) rootView, selectorTv, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
