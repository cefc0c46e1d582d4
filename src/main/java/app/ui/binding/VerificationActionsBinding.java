/*
 * Gives typed access to the views of the verification screen's bottom panel, so screen code can
 * show, hide and wire them without its own lookups. inflate builds the layout and hands it to
 * bind, and bind can also be called on an existing view. Both reach the constructor, which stores
 * every view in a final field. All nine child views are required, so a layout lacking any of them
 * fails in bind and no half-filled binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for layout_verification_actions, the bottom panel of the verification screen: the gesture and start buttons, the okay and retry buttons, their containers and the please-wait text.
 */
public final class VerificationActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final LinearLayout containerBig;

  @NonNull
  public final LinearLayout containerEnd;

  @NonNull
  public final LinearLayout containerStart;

  @NonNull
  public final TextView okay;

  @NonNull
  public final LinearLayout plsWait;

  @NonNull
  public final TextView start2;

  @NonNull
  public final TextView startGest;

  @NonNull
  public final TextView startVerification;

  public VerificationActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLayout, @NonNull LinearLayout containerBig, @NonNull LinearLayout containerEnd, @NonNull LinearLayout containerStart, @NonNull TextView okay, @NonNull LinearLayout plsWait, @NonNull TextView start2, @NonNull TextView startGest, @NonNull TextView startVerification) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.containerBig = containerBig;
    this.containerEnd = containerEnd;
    this.containerStart = containerStart;
    this.okay = okay;
    this.plsWait = plsWait;
    this.start2 = start2;
    this.startGest = startGest;
    this.startVerification = startVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params without adding the view. The
    // manual add below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_verification_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static VerificationActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_layout;
      // findChildViewById searches the root's children and below, not the root itself, so
      // cl_layout has to be a nested view distinct from the root.
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.container_big;
      LinearLayout containerBig = ViewBindings.findChildViewById(rootView, id);
      if (containerBig == null) {
        break missingId;
      }

      id = R.id.container_end;
      LinearLayout containerEnd = ViewBindings.findChildViewById(rootView, id);
      if (containerEnd == null) {
        break missingId;
      }

      id = R.id.container_start;
      LinearLayout containerStart = ViewBindings.findChildViewById(rootView, id);
      if (containerStart == null) {
        break missingId;
      }

      id = R.id.okay;
      // The lookup is generic, so a view with this id that is not a TextView throws
      // ClassCastException here instead of reaching the missing-id path.
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.pls_wait;
      LinearLayout plsWait = ViewBindings.findChildViewById(rootView, id);
      if (plsWait == null) {
        break missingId;
      }

      id = R.id.start2;
      TextView start2 = ViewBindings.findChildViewById(rootView, id);
      if (start2 == null) {
        break missingId;
      }

      id = R.id.start_gest;
      TextView startGest = ViewBindings.findChildViewById(rootView, id);
      if (startGest == null) {
        break missingId;
      }

      id = R.id.start_verification;
      TextView startVerification = ViewBindings.findChildViewById(rootView, id);
      if (startVerification == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new VerificationActionsBinding((ConstraintLayout) rootView, clLayout, containerBig, containerEnd, containerStart, okay, plsWait, start2, startGest, startVerification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
