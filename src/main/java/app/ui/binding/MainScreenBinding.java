/*
 * Binds the profile menu screen: a RelativeLayout root, a nested subscription carousel binding,
 * the menu rows, and the profile name, completion text, avatar, verified badge and select button.
 * bind looks up each id under the root, wraps the included rows in their own bindings, and passes
 * everything to the constructor. The getters then hand the results out under the menu's names. All
 * fields are final, so the views fixed at bind time stay for the binding's life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

public final class MainScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout root;

  @androidx.annotation.NonNull
  public final SubscriptionCarouselBinding contentContainerBinding;

  @Nullable
  public final LayoutSection artColumn;

  @Nullable
  public final LayoutSection detailPanel;

  @Nullable
  public final LayoutSection metaStack;

  @Nullable
  public final LayoutSection rightPanel;

  @Nullable
  public final TextView subtitleLabel;

  @Nullable
  public final LayoutSection infoPanel;

  @Nullable
  public final ImageView windowBackground;

  @Nullable
  public final TextView titleLabel;

  @Nullable
  public final ImageView overlay;

  @Nullable
  public final LayoutSection controlsPanel;

  @Nullable
  public final LayoutSection priceStack;

  @Nullable
  public final ImageView footerImage;

  public MainScreenBinding(
      @androidx.annotation.NonNull RelativeLayout root,
      @androidx.annotation.NonNull SubscriptionCarouselBinding contentContainerBinding,
      @Nullable LayoutSection artColumn,
      @Nullable LayoutSection detailPanel,
      @Nullable LayoutSection metaStack,
      @Nullable LayoutSection rightPanel,
      @Nullable TextView subtitleLabel,
      @Nullable LayoutSection infoPanel,
      @Nullable ImageView windowBackground,
      @Nullable TextView titleLabel,
      @Nullable ImageView overlay,
      @Nullable LayoutSection controlsPanel,
      @Nullable LayoutSection priceStack,
      @Nullable ImageView footerImage) {
    this.root = root;
    this.contentContainerBinding = contentContainerBinding;
    this.artColumn = artColumn;
    this.detailPanel = detailPanel;
    this.metaStack = metaStack;
    this.rightPanel = rightPanel;
    this.subtitleLabel = subtitleLabel;
    this.infoPanel = infoPanel;
    this.windowBackground = windowBackground;
    this.titleLabel = titleLabel;
    this.overlay = overlay;
    this.controlsPanel = controlsPanel;
    this.priceStack = priceStack;
    this.footerImage = footerImage;
  }

  // The names below are the ones ProfileMenuFragment and its listeners use, and the ids of
  // menu_fragment. The seven menu rows are LayoutSection rows, in the order the menu lists them.

  @androidx.annotation.NonNull
  public final SubscriptionCarouselBinding getBuySubscription() {
    return contentContainerBinding;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getGetVerified() {
    return artColumn;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getEditProfile() {
    return detailPanel;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getPreferences() {
    return metaStack;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getRequested() {
    return rightPanel;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getRecentPass() {
    return infoPanel;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getInstagram() {
    return controlsPanel;
  }

  @androidx.annotation.NonNull
  public final LayoutSection getHelpCenter() {
    return priceStack;
  }

  @androidx.annotation.NonNull
  public final TextView getPercentComplete() {
    return subtitleLabel;
  }

  @androidx.annotation.NonNull
  public final TextView getProfileName() {
    return titleLabel;
  }

  @androidx.annotation.NonNull
  public final ImageView getProfileAvatar() {
    return windowBackground;
  }

  @androidx.annotation.NonNull
  public final ImageView getProfileVerified() {
    return overlay;
  }

  @androidx.annotation.NonNull
  public final ImageView getSelectButton() {
    return footerImage;
  }

  @androidx.annotation.NonNull
  public final RelativeLayout getRootLayout() {
    return root;
  }

  /** Builds the binding for menu_fragment; a missing view throws naming its id. */
  @androidx.annotation.NonNull
  public static MainScreenBinding bind(@androidx.annotation.NonNull View rootView) {
    // The root cast comes first in argument order, so a root that is not a RelativeLayout throws
    // ClassCastException before any id is looked up. The ids are then searched left to right, so
    // the first missing one in this list is the one reported.
    return new MainScreenBinding((RelativeLayout) rootView,
        SubscriptionCarouselBinding.bind(need(rootView, R.id.buy_subscription)),
        LayoutSection.bind(need(rootView, R.id.get_verified)),
        LayoutSection.bind(need(rootView, R.id.edit_profile)),
        LayoutSection.bind(need(rootView, R.id.preferences)),
        LayoutSection.bind(need(rootView, R.id.requested)),
        (TextView) need(rootView, R.id.percent_complete),
        LayoutSection.bind(need(rootView, R.id.recent_pass)),
        (ImageView) need(rootView, R.id.profile_avatar),
        (TextView) need(rootView, R.id.profile_name),
        (ImageView) need(rootView, R.id.profile_verified),
        LayoutSection.bind(need(rootView, R.id.instagram)),
        LayoutSection.bind(need(rootView, R.id.help_center)),
        (ImageView) need(rootView, R.id.select_button));
  }

  @androidx.annotation.NonNull
  private static View need(@androidx.annotation.NonNull View rootView, int id) {
    // A null from the lookup becomes an exception here, so no caller sees a half-built binding.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the int id into its full package:type/entry name, so the message
      // reads the id as written in the layout rather than as a number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return root;
  }
}
