/*
 * Collects typed references to every view the full profile screen touches: the list, progress
 * bars, header texts and icons, action buttons, and the images and overlays used for animations.
 * inflate builds the view_profile_fragment layout and forwards it to bind. bind looks each id up
 * under the root in a fixed order and throws at the first one absent; only when all are found does
 * it call the constructor. The constructor copies its arguments into final fields, so a binding
 * keeps the same views for its lifetime and a different layout needs a new bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** Binding of view_profile_fragment: the full profile, its header, action rows and the like/pass animation views. */
public final class ViewProfileBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers may reach the root either way; both give the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView profileRv;

  @NonNull
  public final LinearLayout profileActionLayout;

  @NonNull
  public final LinearLayout selectActionLayout;

  @NonNull
  public final ImageView selectLike;

  @NonNull
  public final ImageView selectPass;

  @NonNull
  public final ImageView match;

  @NonNull
  public final ImageView pass;

  @NonNull
  public final ImageView toolbarThreeDots;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView userNameTop;

  @NonNull
  public final ImageView userNameVerified;

  /**
   * Declared as plain View, so bind accepts any widget type under animation_background. The typed
   * fields around it instead need the exact class or a subclass.
   */
  @NonNull
  public final View animationBackground;

  @NonNull
  public final ImageView animationImage;

  @NonNull
  public final ImageView dummyImage1;

  @NonNull
  public final ImageView dummyImage2;

  @NonNull
  public final ImageView dummyImage3;

  @NonNull
  public final ImageView dummyImage4;

  @NonNull
  public final ProgressBar blockProgressBar;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView inviteButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView noteButton;

  @NonNull
  public final ImageView passButton;

  @NonNull
  public final ImageView reportButton;

  @NonNull
  public final FrameLayout profileContent;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final ImageView headerAction;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final View animationOverlay;

  @NonNull
  public final FrameLayout profileContainer;

  @NonNull
  public final FrameLayout profileLayout;

  @NonNull
  public final ImageView imageView1;

  public ViewProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView profileRv,
      @NonNull LinearLayout profileActionLayout,
      @NonNull LinearLayout selectActionLayout,
      @NonNull ImageView selectLike,
      @NonNull ImageView selectPass,
      @NonNull ImageView match,
      @NonNull ImageView pass,
      @NonNull ImageView toolbarThreeDots,
      @NonNull ImageView backButton,
      @NonNull TextView userNameTop,
      @NonNull ImageView userNameVerified,
      @NonNull View animationBackground,
      @NonNull ImageView animationImage,
      @NonNull ImageView dummyImage1,
      @NonNull ImageView dummyImage2,
      @NonNull ImageView dummyImage3,
      @NonNull ImageView dummyImage4,
      @NonNull ProgressBar blockProgressBar,
      @NonNull View emptyView,
      @NonNull ImageView inviteButton,
      @NonNull ImageView likeButton,
      @NonNull ImageView noteButton,
      @NonNull ImageView passButton,
      @NonNull ImageView reportButton,
      @NonNull FrameLayout profileContent,
      @NonNull TextView headerTitle,
      @NonNull ImageView verifiedIcon,
      @NonNull ImageView headerAction,
      @NonNull LinearLayout actionPanel,
      @NonNull View animationOverlay,
      @NonNull FrameLayout profileContainer,
      @NonNull FrameLayout profileLayout,
      @NonNull ImageView imageView1) {
    // Plain assignments with no checks. Only bind verifies that each view was found, so direct
    // callers of this public constructor must do so themselves.
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.profileRv = profileRv;
    this.profileActionLayout = profileActionLayout;
    this.selectActionLayout = selectActionLayout;
    this.selectLike = selectLike;
    this.selectPass = selectPass;
    this.match = match;
    this.pass = pass;
    this.toolbarThreeDots = toolbarThreeDots;
    this.backButton = backButton;
    this.userNameTop = userNameTop;
    this.userNameVerified = userNameVerified;
    this.animationBackground = animationBackground;
    this.animationImage = animationImage;
    this.dummyImage1 = dummyImage1;
    this.dummyImage2 = dummyImage2;
    this.dummyImage3 = dummyImage3;
    this.dummyImage4 = dummyImage4;
    this.blockProgressBar = blockProgressBar;
    this.emptyView = emptyView;
    this.inviteButton = inviteButton;
    this.likeButton = likeButton;
    this.noteButton = noteButton;
    this.passButton = passButton;
    this.reportButton = reportButton;
    this.profileContent = profileContent;
    this.headerTitle = headerTitle;
    this.verifiedIcon = verifiedIcon;
    this.headerAction = headerAction;
    this.actionPanel = actionPanel;
    this.animationOverlay = animationOverlay;
    this.profileContainer = profileContainer;
    this.profileLayout = profileLayout;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so parent, if given, only supplies layout params; the separate
    // add below attaches only on request.
    View root = inflater.inflate(R.layout.view_profile_fragment, parent, false);
    if (attachToParent) {
      // Dereferences parent, so passing attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional add, so a missing view fails with the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Checks the ids one by one in the order of the fields. A lookup that returns null jumps out of
   * the labeled block with id still naming that view, so the throw below reports the first absent
   * view and none after it are searched.
   */
  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and reaches the message
    // code.
    int id;
    missingId: {
      id = R.id.progress_bar;
      // findChildViewById looks only at the root's descendants, so the root view's own id never
      // satisfies any of these lookups.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.profile_rv;
      // The result type is inferred from the variable, so a profile_rv that is not a RecyclerView
      // throws ClassCastException on this line instead of breaking out.
      RecyclerView profileRv = ViewBindings.findChildViewById(rootView, id);
      if (profileRv == null) {
        break missingId;
      }

      id = R.id.profile_action_layout;
      LinearLayout profileActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileActionLayout == null) {
        break missingId;
      }

      id = R.id.select_action_layout;
      LinearLayout selectActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectActionLayout == null) {
        break missingId;
      }

      id = R.id.select_like;
      ImageView selectLike = ViewBindings.findChildViewById(rootView, id);
      if (selectLike == null) {
        break missingId;
      }

      id = R.id.select_pass;
      ImageView selectPass = ViewBindings.findChildViewById(rootView, id);
      if (selectPass == null) {
        break missingId;
      }

      id = R.id.match;
      ImageView match = ViewBindings.findChildViewById(rootView, id);
      if (match == null) {
        break missingId;
      }

      id = R.id.pass;
      ImageView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.toolbar_three_dots;
      ImageView toolbarThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (toolbarThreeDots == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.user_name_top;
      TextView userNameTop = ViewBindings.findChildViewById(rootView, id);
      if (userNameTop == null) {
        break missingId;
      }

      id = R.id.user_name_verified;
      ImageView userNameVerified = ViewBindings.findChildViewById(rootView, id);
      if (userNameVerified == null) {
        break missingId;
      }

      id = R.id.animation_background;
      View animationBackground = ViewBindings.findChildViewById(rootView, id);
      if (animationBackground == null) {
        break missingId;
      }

      id = R.id.animation_image;
      ImageView animationImage = ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.dummy_image1;
      // Each of the four dummy_image ids is required like the rest. If dummy_image3 were the first
      // absent id, the message would name it and dummy_image4 would not be searched.
      ImageView dummyImage1 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage1 == null) {
        break missingId;
      }

      id = R.id.dummy_image2;
      ImageView dummyImage2 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage2 == null) {
        break missingId;
      }

      id = R.id.dummy_image3;
      ImageView dummyImage3 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage3 == null) {
        break missingId;
      }

      id = R.id.dummy_image4;
      ImageView dummyImage4 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage4 == null) {
        break missingId;
      }

      id = R.id.block_progress_bar;
      ProgressBar blockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blockProgressBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Plain View like animationBackground, yet bind still throws if empty_view is absent, since
      // no lookup here is optional.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      ImageView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.note_button;
      ImageView noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.pass_button;
      ImageView passButton = ViewBindings.findChildViewById(rootView, id);
      if (passButton == null) {
        break missingId;
      }

      id = R.id.report_button;
      ImageView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.profile_content;
      // profile_content, profile_container and profile_layout are all bound as FrameLayout, so
      // each must be a FrameLayout or a subclass in the layout, or bind fails with
      // ClassCastException.
      FrameLayout profileContent = ViewBindings.findChildViewById(rootView, id);
      if (profileContent == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.verified_icon;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = R.id.header_action;
      ImageView headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) {
        break missingId;
      }

      id = R.id.action_panel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.animation_overlay;
      // Another plain View, so any widget type with the id animation_overlay passes the lookup.
      View animationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (animationOverlay == null) {
        break missingId;
      }

      id = R.id.profile_container;
      FrameLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      FrameLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      // Last lookup. If only image_view1 is absent, all earlier views were found and are then
      // discarded when the throw runs.
      if (imageView1 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast throws ClassCastException
      // if the root is not a ConstraintLayout, and the argument order must match the constructor's
      // parameters exactly.
      return new ViewProfileBinding((ConstraintLayout) rootView, progressBar, profileRv, profileActionLayout, selectActionLayout, selectLike, selectPass, match, pass, toolbarThreeDots, backButton, userNameTop, userNameVerified, animationBackground, animationImage, dummyImage1, dummyImage2, dummyImage3, dummyImage4, blockProgressBar, emptyView, inviteButton, likeButton, noteButton, passButton, reportButton, profileContent, headerTitle, verifiedIcon, headerAction, actionPanel, animationOverlay, profileContainer, profileLayout, imageView1);
    }
    // getResourceName gives the package:type/entry form, so a missing back_button yields a name
    // ending in id/back_button, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so callers catching other exception types
    // will not intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
