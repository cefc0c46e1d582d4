/*
 * Binds one of two screen layouts into a single set of fields: bind picks variant 0 when the root
 * is a ConstraintLayout and variant 1 otherwise, and each constructor spreads that layout's views
 * over the same fields in its own order. Named getters then read the fields for one variant, and
 * those that cast only match the types their variant stored. getRoot and getProgressBar consult
 * variant to pick the right field, and need turns any missing child id into an exception naming
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;
import com.google.firebase.messaging.p_2;

public final class ProfileScreenBinding implements ViewBinding {
  /**
   * 0 for the layout rooted in a ConstraintLayout, 1 for the one rooted in a RelativeLayout;
   * getRoot and getProgressBar switch on it.
   */
  public final int variant;

  @NonNull
  public final Object payload;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view11;

  @NonNull
  public final ViewGroup viewGroup2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view12;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final View view1;

  @NonNull
  public final ViewGroup viewGroup1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  @NonNull
  public final View view10;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Each constructor assigns every field; only a field's meaning changes with the variant.
   */
  public ProfileScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button chatBarBackBtn,
      @NonNull LinearLayout chatToolbar, @NonNull FrameLayout chatToolbarNativeAdUi,
      @NonNull ImageView homeBottomNavView, @NonNull ImageView homeToolbar,
      @NonNull TextView homeToolbarCoinTextView, @NonNull ImageView homeToolbarDiamond,
      @NonNull ImageView homeToolbarFilter, @NonNull ImageView homeToolbarLogoView,
      @NonNull ImageView homeToolbarStore, @NonNull ImageView brandLogo,
      @NonNull ImageView profileToolbarLogoView, @NonNull LinearLayout profileTopLayout,
      @NonNull LinearLayout profileUsernameEditPreview, @NonNull Button viewItem,
      @NonNull ImageView viewItem1, @NonNull RelativeLayout viewItem2,
      @NonNull RecyclerView viewItem3, @NonNull ProgressBar viewItem4, @NonNull Button viewItem5,
      @NonNull LinearLayout viewItem6, @NonNull ImageView viewItem7,
      @NonNull p_2 imageView) {
    // Parameter names do not describe what bind passes: homeToolbar receives first_photo and
    // brandLogo second_photo, and they land in imageView2 and view8, which getFirstPhoto and
    // getSecondPhoto cast back.
    this.variant = 0;
    this.constraintLayout = rootView;
    this.textView2 = chatBarBackBtn;
    this.linearLayout = chatToolbar;
    this.viewGroup2 = chatToolbarNativeAdUi;
    this.imageView1 = homeBottomNavView;
    this.imageView2 = homeToolbar;
    this.textView1 = homeToolbarCoinTextView;
    this.view4 = homeToolbarDiamond;
    this.view5 = homeToolbarFilter;
    this.view6 = homeToolbarLogoView;
    this.view7 = homeToolbarStore;
    this.view8 = brandLogo;
    this.view9 = profileToolbarLogoView;
    this.view2 = profileTopLayout;
    this.view3 = profileUsernameEditPreview;
    this.textView3 = viewItem;
    this.view10 = viewItem1;
    this.relativeLayout = viewItem2;
    this.recyclerView = viewItem3;
    this.view12 = viewItem4;
    this.view1 = viewItem5;
    this.viewGroup1 = viewItem6;
    this.view11 = viewItem7;
    // The p_2 parameter, named imageView, is stored in payload, not in an image field.
    this.payload = imageView;
  }

  public ProfileScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addOrEditPreviews, @NonNull TextView addOrEditPreviewsTxt,
      @NonNull TextView callToAction, @NonNull RecyclerView createFeedRecyclerView,
      @NonNull TextView editProfileBackButton, @NonNull ImageView editProfileSaveButton,
      @NonNull ImageView homeBottomNavView, @NonNull FragmentContainerView mapContainer,
      @NonNull SwitchCompat offlineStatus, @NonNull ShapeableImageView previewImage,
      @NonNull NestedScrollView previewParent, @NonNull RelativeLayout previewViewsParent,
      @NonNull TextView profileNameText, @NonNull ConstraintLayout profileSettingsable,
      @NonNull TextView profileSettingsableText, @NonNull TextView profileSettingsableTxt,
      @NonNull TextView profileSettingsableTxt1, @NonNull ConstraintLayout profileSettingsb1,
      @NonNull ConstraintLayout profileSettingsb2, @NonNull TextView profileSettingsb3,
      @NonNull ConstraintLayout profileSettingsb4, @NonNull TextView profileSettingsb5,
      @NonNull TextView txtPreviewProgress) {
    // Placed by position again: previewViewsParent, which bind fills from progress_bar, goes to
    // viewGroup2, so getLoaderLayout and getProgressBar both return that RelativeLayout on this
    // variant.
    this.variant = 1;
    this.relativeLayout = rootView;
    this.linearLayout = addOrEditPreviews;
    this.textView1 = addOrEditPreviewsTxt;
    this.textView2 = callToAction;
    this.recyclerView = createFeedRecyclerView;
    this.textView3 = editProfileBackButton;
    this.imageView1 = editProfileSaveButton;
    this.imageView2 = homeBottomNavView;
    this.view1 = mapContainer;
    this.view2 = offlineStatus;
    this.view3 = previewImage;
    this.viewGroup1 = previewParent;
    this.viewGroup2 = previewViewsParent;
    this.view4 = profileNameText;
    // story_layout takes the constraintLayout field here, which is why getRoot cannot return
    // constraintLayout for this variant.
    this.constraintLayout = profileSettingsable;
    this.view5 = profileSettingsableText;
    this.view6 = profileSettingsableTxt;
    this.view7 = profileSettingsableTxt1;
    this.view8 = profileSettingsb1;
    this.view9 = profileSettingsb2;
    this.view10 = profileSettingsb3;
    this.view11 = profileSettingsb4;
    this.view12 = profileSettingsb5;
    this.payload = txtPreviewProgress;
  }

  // The names below are the ones the screens use: variant 0 DiscoverFragment (which also reads
  // most fields under their own names), variant 1 EditProfileFragment. A getter that casts is
  // meant for its variant only.

  /** Variant 0. */
  @NonNull
  public View getHeaderIcon() {
    return view4;
  }

  /** Variant 0. */
  @NonNull
  public View getMenuIcon() {
    return view5;
  }

  /** Variant 0. */
  @NonNull
  public View getVerifiedBadge() {
    return view6;
  }

  /** Variant 0. */
  @NonNull
  public View getActionIcon() {
    return view7;
  }

  /** Variant 0. */
  @NonNull
  public View getNoticeBanner() {
    return view2;
  }

  /** Variant 0. */
  @NonNull
  public View getPlaceholderLayout() {
    return view3;
  }

  /** Variant 0. */
  @NonNull
  public View getLikeButton() {
    return view10;
  }

  /** Variant 0. */
  @NonNull
  public View getActionButton() {
    // Returns textView3, the Button bind found as action_button; in variant 1 the same field is
    // the back button.
    return textView3;
  }

  /** Variant 0. */
  @NonNull
  public View getSecondaryButton() {
    return view1;
  }

  /** Variant 0. */
  @NonNull
  public View getTertiaryButton() {
    return textView2;
  }

  /** Variant 0. */
  @NonNull
  public ImageView getFirstPhoto() {
    // In variant 1 imageView2 is the cancel icon, also an ImageView, so this cast succeeds there
    // too but gives a different view.
    return (ImageView) imageView2;
  }

  /** Variant 0. */
  @NonNull
  public ImageView getSecondPhoto() {
    // view8 is the voice_prompt ConstraintLayout in variant 1, so this cast throws
    // ClassCastException there.
    return (ImageView) view8;
  }

  /** Variant 0. */
  @NonNull
  public ImageView getThirdPhoto() {
    // view9 is the about_layout ConstraintLayout in variant 1, so the cast only succeeds on
    // variant 0.
    return (ImageView) view9;
  }

  /** Variant 0. */
  @NonNull
  public ImageView getFourthPhoto() {
    // view11 is the work_layout ConstraintLayout in variant 1, so the cast only succeeds on
    // variant 0.
    return (ImageView) view11;
  }

  /** Variant 0. */
  @NonNull
  public LinearLayout getNoProfilesLayout() {
    return linearLayout;
  }

  /** Variant 0. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // The same object as getRoot only in variant 0; in variant 1 this returns story_layout.
    return constraintLayout;
  }

  /** Variant 1: the blocking overlay (RelativeLayout). */
  @NonNull
  public View getLoaderLayout() {
    // The same object getProgressBar returns in variant 1.
    return viewGroup2;
  }

  /** Variant 1: the scrolling content (NestedScrollView). */
  @NonNull
  public ViewGroup getContentScrollView() {
    return viewGroup1;
  }

  /** Variant 1. */
  @NonNull
  public View getContainer() {
    return view1;
  }

  /** Variant 1. */
  @NonNull
  public SwitchCompat getHideFirstNameSwitch() {
    // view2 is the notice_banner LinearLayout in variant 0, so this cast only succeeds on variant
    // 1.
    return (SwitchCompat) view2;
  }

  /** Variant 1. */
  @NonNull
  public ImageView getImageView() {
    // On variant 1 view3 is a ShapeableImageView, an ImageView subclass; on variant 0 it is the
    // placeholder_layout LinearLayout and the cast throws.
    return (ImageView) view3;
  }

  /** Variant 1. */
  @NonNull
  public RecyclerView getAnswersRv() {
    return recyclerView;
  }

  /** Variant 1. */
  @NonNull
  public View getParent() {
    // Same viewGroup1 as getContentScrollView; in variant 0 viewGroup1 is the view_group1
    // LinearLayout instead.
    return viewGroup1;
  }

  /** The spinner: a ProgressBar in variant 0, the blocking overlay (RelativeLayout) in variant 1. */
  @NonNull
  public View getProgressBar() {
    // On variant 1 view12 is story_warning, so reading it unconditionally would return the wrong
    // view; checking variant picks viewGroup2 there.
    return variant == 0 ? view12 : viewGroup2;
  }

  /** Variant 1. */
  @NonNull
  public View getBackButton() {
    return textView3;
  }

  /** Variant 1. */
  @NonNull
  public View getSave() {
    return imageView1;
  }

  /** Variant 1. */
  @NonNull
  public View getViewProfile() {
    // Shares linearLayout with getNoProfilesLayout; the variant decides which view it is.
    return linearLayout;
  }

  /** Variant 1. */
  @NonNull
  public TextView getVoicePromptText() {
    // view5, view6, view7 and view10 hold ImageViews in variant 0, so this and the other TextView
    // getters reading them throw ClassCastException there.
    return (TextView) view5;
  }

  /** Variant 1. */
  @NonNull
  public TextView getAboutText() {
    return (TextView) view6;
  }

  /** Variant 1. */
  @NonNull
  public TextView getWorkText() {
    return (TextView) view7;
  }

  /** Variant 1. */
  @NonNull
  public TextView getStoryText() {
    return (TextView) view10;
  }

  /** Variant 1. */
  @NonNull
  public View getVoicePrompt() {
    return view8;
  }

  /** Variant 1. */
  @NonNull
  public View getAboutLayout() {
    return view9;
  }

  /** Variant 1. */
  @NonNull
  public View getWorkLayout() {
    return view11;
  }

  /** Variant 1. */
  @NonNull
  public View getStoryLayout() {
    // In variant 0 constraintLayout is the root, so this means the story section only on variant
    // 1.
    return constraintLayout;
  }

  /** Variant 1. */
  @NonNull
  public View getCancelIcon() {
    // Shares imageView2 with getFirstPhoto.
    return imageView2;
  }

  /** Variant 1. */
  @NonNull
  public View getAudioWarning() {
    return textView1;
  }

  /** Variant 1. */
  @NonNull
  public View getAboutWarning() {
    return textView2;
  }

  /** Variant 1. */
  @NonNull
  public View getWorkWarning() {
    return view4;
  }

  /** Variant 1. */
  @NonNull
  public View getStoryWarning() {
    // On variant 0 view12 is the ProgressBar found as progress_bar.
    return view12;
  }

  /** Variant 1. */
  @NonNull
  public TextView getStoryNewTag() {
    // On variant 0 payload holds the p_2 built by bind, so the TextView cast is meant for variant
    // 1 only.
    return (TextView) payload;
  }

  /**
   * Builds the binding for discover_fragment (ConstraintLayout root, variant 0) or
   * edit_profile_fragment (RelativeLayout root, variant 1). A missing view throws naming its id.
   */
  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // The root's class is the only signal for which layout was inflated; a RelativeLayout root, or
    // any other type that is not a ConstraintLayout, goes to the variant 1 branch, where a
    // non-RelativeLayout root fails the cast.
    if (rootView instanceof ConstraintLayout) {
      // Arguments follow the constructor's parameter order, not the field order; text_view2 comes
      // first and reaches the textView2 field through the chatBarBackBtn parameter.
      return new ProfileScreenBinding((ConstraintLayout) rootView,
          (Button) need(rootView, R.id.text_view2),
          (LinearLayout) need(rootView, R.id.linear_layout),
          (FrameLayout) need(rootView, R.id.view_group2),
          (ImageView) need(rootView, R.id.image_view1),
          (ImageView) need(rootView, R.id.first_photo),
          (TextView) need(rootView, R.id.text_view1),
          (ImageView) need(rootView, R.id.header_icon),
          (ImageView) need(rootView, R.id.menu_icon),
          (ImageView) need(rootView, R.id.verified_badge),
          (ImageView) need(rootView, R.id.action_icon),
          (ImageView) need(rootView, R.id.second_photo),
          (ImageView) need(rootView, R.id.third_photo),
          (LinearLayout) need(rootView, R.id.notice_banner),
          (LinearLayout) need(rootView, R.id.placeholder_layout),
          (Button) need(rootView, R.id.action_button),
          (ImageView) need(rootView, R.id.like_button),
          (RelativeLayout) need(rootView, R.id.relative_layout),
          (RecyclerView) need(rootView, R.id.recycler_view),
          (ProgressBar) need(rootView, R.id.progress_bar),
          (Button) need(rootView, R.id.secondary_button),
          (LinearLayout) need(rootView, R.id.view_group1),
          (ImageView) need(rootView, R.id.fourth_photo),
          p_2.bind(need(rootView, R.id.payload)));
    }
    // Evaluation is left to right, so view_profile is checked first and story_new_tag last, and
    // the first absent one is the id named in the exception.
    return new ProfileScreenBinding((RelativeLayout) rootView,
        (LinearLayout) need(rootView, R.id.view_profile),
        (TextView) need(rootView, R.id.audio_warning),
        (TextView) need(rootView, R.id.about_warning),
        (RecyclerView) need(rootView, R.id.answers_rv),
        (TextView) need(rootView, R.id.back_button),
        (ImageView) need(rootView, R.id.save),
        (ImageView) need(rootView, R.id.cancel_icon),
        (FragmentContainerView) need(rootView, R.id.container),
        (SwitchCompat) need(rootView, R.id.hide_first_name_switch),
        (ShapeableImageView) need(rootView, R.id.image_view),
        (NestedScrollView) need(rootView, R.id.parent),
        (RelativeLayout) need(rootView, R.id.progress_bar),
        (TextView) need(rootView, R.id.work_warning),
        (ConstraintLayout) need(rootView, R.id.story_layout),
        (TextView) need(rootView, R.id.voice_prompt_text),
        (TextView) need(rootView, R.id.about_text),
        (TextView) need(rootView, R.id.work_text),
        (ConstraintLayout) need(rootView, R.id.voice_prompt),
        (ConstraintLayout) need(rootView, R.id.about_layout),
        (TextView) need(rootView, R.id.story_text),
        (ConstraintLayout) need(rootView, R.id.work_layout),
        (TextView) need(rootView, R.id.story_warning),
        (TextView) need(rootView, R.id.story_new_tag));
  }

  @NonNull
  private static View need(@NonNull View rootView, int id) {
    // The message uses getResourceName, so it carries the id's full package:type/name form rather
    // than the raw integer.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variant 0 returns constraintLayout and any other value relativeLayout, matching the two
    // roots bind can receive; a binding made from a RelativeLayout root returns that root, not the
    // story_layout held in constraintLayout.
    switch (this.variant) {
      case 0: return constraintLayout;
      default: return relativeLayout;
    }
  }
}
