/*
 * Holds typed references to the rate-the-app dialog's views, so callers need no findViewById.
 * inflate builds rate_app_dialog and hands it to bind, which resolves all eleven children before
 * constructing the binding. A layout missing any of them fails at bind time with a
 * NullPointerException rather than leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for rate_app_dialog: five rating stars, the prompt texts and the two follow-up buttons (feedback, Play review).
 */
public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView panelFour;

  @NonNull
  public final TextView panelThree;

  /**
   * The five stars come from ids rate_1 to rate_5 in that order, so ratingStarN is star N.
   */
  @NonNull
  public final ImageView ratingStar1;

  @NonNull
  public final ImageView ratingStar2;

  @NonNull
  public final ImageView ratingStar3;

  @NonNull
  public final ImageView ratingStar4;

  @NonNull
  public final ImageView ratingStar5;

  /**
   * Typed as a plain View, so it can be any widget in the layout; only its presence is checked.
   */
  @NonNull
  public final View rateLine;

  @NonNull
  public final TextView rateMessage;

  @NonNull
  public final TextView rateTheApp;

  @NonNull
  public final TextView text;

  /**
   * Public, so a binding can also be assembled from views already at hand, skipping bind's checks.
   */
  public DialogRateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView panelFour, @NonNull TextView panelThree, @NonNull ImageView ratingStar1, @NonNull ImageView ratingStar2, @NonNull ImageView ratingStar3, @NonNull ImageView ratingStar4, @NonNull ImageView ratingStar5, @NonNull View rateLine, @NonNull TextView rateMessage, @NonNull TextView rateTheApp, @NonNull TextView text) {
    this.rootView = rootView;
    this.panelFour = panelFour;
    this.panelThree = panelThree;
    this.ratingStar1 = ratingStar1;
    this.ratingStar2 = ratingStar2;
    this.ratingStar3 = ratingStar3;
    this.ratingStar4 = ratingStar4;
    this.ratingStar5 = ratingStar5;
    this.rateLine = rateLine;
    this.rateMessage = rateMessage;
    this.rateTheApp = rateTheApp;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets the parent's layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.rate_app_dialog, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so it still names the failing view once a break leaves
    // the block. For example, if rate_3 is absent, the lookups stop right after rate_2 and the
    // message names rate_3.
    int id;
    missingId: {
      id = R.id.panel_four;
      TextView panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = R.id.panel_three;
      TextView panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.rate_1;
      ImageView ratingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar1 == null) {
        break missingId;
      }

      id = R.id.rate_2;
      ImageView ratingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar2 == null) {
        break missingId;
      }

      id = R.id.rate_3;
      ImageView ratingStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar3 == null) {
        break missingId;
      }

      id = R.id.rate_4;
      ImageView ratingStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar4 == null) {
        break missingId;
      }

      id = R.id.rate_5;
      ImageView ratingStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar5 == null) {
        break missingId;
      }

      id = R.id.rate_line;
      View rateLine = ViewBindings.findChildViewById(rootView, id);
      if (rateLine == null) {
        break missingId;
      }

      id = R.id.rate_message;
      TextView rateMessage = ViewBindings.findChildViewById(rootView, id);
      if (rateMessage == null) {
        break missingId;
      }

      id = R.id.rate_the_app;
      TextView rateTheApp = ViewBindings.findChildViewById(rootView, id);
      if (rateTheApp == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Every child was found; the cast requires the dialog's root to be a LinearLayout.
      return new DialogRateAppBinding((LinearLayout) rootView, panelFour, panelThree, ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5, rateLine, rateMessage, rateTheApp, text);
    }
    // Turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
