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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Field names are positional, not semantic: each constructor maps its own views onto them.
 * textView2 holds the chatBarBackBtn Button in variant 0 but callToAction in variant 1, and view2
 * is profileTopLayout in one and offlineStatus in the other. Check variant before relying on what
 * a field shows.
 */
public final class ProfileScreenBinding implements ViewBinding {
  public final int variant;

  /**
   * Holds the last constructor argument: the imageView argument in variant 0 and the
   * txtPreviewProgress TextView in variant 1. Cast only after checking variant.
   */
  @Nullable
  public final Object payload;

  /**
   * In variant 0 this is the root. In variant 1 it holds the profileSettingsable child, and the
   * root lives in relativeLayout instead.
   */
  @Nullable
  public final ConstraintLayout constraintLayout;

  @Nullable
  public final RelativeLayout relativeLayout;

  @Nullable
  public final TextView textView2;

  @Nullable
  public final View view11;

  @Nullable
  public final ViewGroup viewGroup2;

  @Nullable
  public final LinearLayout linearLayout;

  @Nullable
  public final RecyclerView recyclerView;

  @Nullable
  public final View view12;

  @Nullable
  public final TextView textView1;

  @Nullable
  public final TextView textView3;

  @Nullable
  public final ImageView imageView1;

  @Nullable
  public final View view1;

  @Nullable
  public final ViewGroup viewGroup1;

  @Nullable
  public final ImageView imageView2;

  @Nullable
  public final View view4;

  @Nullable
  public final View view5;

  @Nullable
  public final View view6;

  @Nullable
  public final View view7;

  @Nullable
  public final View view8;

  @Nullable
  public final View view9;

  @Nullable
  public final View view10;

  @Nullable
  public final View view2;

  @Nullable
  public final View view3;

  /**
   * Each constructor assigns every field, so the Nullable marks do not mean a field is skipped in
   * some variant; only its meaning changes.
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
      @NonNull com.google.firebase.messaging.p_2 imageView) {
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
    // In variant 0, relativeLayout holds viewItem2, a child, not the root.
    this.relativeLayout = viewItem2;
    this.recyclerView = viewItem3;
    this.view12 = viewItem4;
    this.view1 = viewItem5;
    this.viewGroup1 = viewItem6;
    this.view11 = viewItem7;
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

  @Override
  @NonNull
  public View getRoot() {
    // Choose the root by variant, not by which field is non-null. Both constructors fill
    // constraintLayout and relativeLayout, and only one of them is the root.
    switch (this.variant) {
      case 0: return constraintLayout;
      default: return relativeLayout;
    }
  }
}
