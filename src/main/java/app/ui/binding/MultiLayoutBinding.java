/*
 * Holds one of six unrelated sets of objects in eight untyped Object slots, with variant naming
 * which constructor filled them. Constructors 0 to 4 store a root view in slot1 and seven child
 * views in slots 2 to 8, each in its own slot order; constructor 5 stores strings, a list and an
 * image-saved callback instead. Getters read a slot under a screen-specific name, and the casting
 * ones only succeed for the variant whose constructor put that type there. getRoot casts slot1
 * according to variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import androidx.camera.core.ImageCapture.OnImageSavedCallback;

public final class MultiLayoutBinding implements ViewBinding {
  /**
   * 0 to 5, fixed by the constructor used; it is the only way to tell what the slots hold.
   */
  public final int variant;

  /**
   * The root view in variants 0 to 4 (a RelativeLayout in variant 1, a ConstraintLayout in the
   * others) and the function name string in variant 5.
   */
  public final Object slot1;

  /**
   * slot2 to slot8 are typed Object so one field can hold a view in one variant and a String, list
   * or callback in another; a reader must cast, and the cast must match the variant: slot2 is a
   * ConstraintLayout in variant 0, a Button in variant 1 and an EditText in variant 2.
   */
  public final Object slot2;

  public final Object slot3;

  public final Object slot4;

  public final Object slot5;

  public final Object slot6;

  public final Object slot7;

  public final Object slot8;

  public MultiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogCloseBtn,
      @NonNull TextView dialogItemBtn, @NonNull TextView dialogMessageText,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView showAppVersion,
      @NonNull ConstraintLayout showLikeReceivedLayout, @NonNull TextView versionText) {
    this.variant = 0;
    this.slot1 = rootView;
    // Parameters are not stored in slot order: the close button goes to slot4 and the message text
    // to slot8, so where a view lands must be read from these assignments.
    this.slot4 = dialogCloseBtn;
    this.slot7 = dialogItemBtn;
    this.slot8 = dialogMessageText;
    this.slot2 = linearLayout;
    this.slot5 = showAppVersion;
    this.slot3 = showLikeReceivedLayout;
    this.slot6 = versionText;
  }

  public MultiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatBarBackBtn,
      @NonNull Button giftButton, @NonNull LinearLayout giftLayout,
      @NonNull RecyclerView giftRecyclerView, @NonNull EditText giftUserSearch,
      @NonNull ProgressBar giftsProgressBar, @NonNull TextView giftsText) {
    // These placements are what the variant 1 getters cast back: slot2 Button, slot3 LinearLayout,
    // slot4 ImageView, slot5 EditText, slot6 ProgressBar, slot7 TextView, slot8 RecyclerView.
    this.variant = 1;
    this.slot1 = rootView;
    this.slot4 = chatBarBackBtn;
    this.slot2 = giftButton;
    this.slot3 = giftLayout;
    this.slot8 = giftRecyclerView;
    this.slot5 = giftUserSearch;
    this.slot6 = giftsProgressBar;
    this.slot7 = giftsText;
  }

  public MultiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText adultBottomSheetEmail,
      @NonNull ImageView adultBottomSheetLogo, @NonNull TextView adultEmailTitle,
      @NonNull TextView adultSkipTitle, @NonNull RelativeLayout coinLayout,
      @NonNull TextView coinMessage, @NonNull TextView coinText) {
    this.variant = 2;
    this.slot1 = rootView;
    this.slot2 = adultBottomSheetEmail;
    this.slot4 = adultBottomSheetLogo;
    this.slot7 = adultEmailTitle;
    this.slot8 = adultSkipTitle;
    // coinLayout, a RelativeLayout, goes to slot3, which getLoaderLayout casts to RelativeLayout.
    this.slot3 = coinLayout;
    this.slot5 = coinMessage;
    this.slot6 = coinText;
  }

  public MultiLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull ImageView dialogCloseBtn,
      @NonNull ImageView closeProfileUpgradeAd, @NonNull ProgressBar progressBar,
      @NonNull ImageButton dialogItemBtn, @NonNull TextView dialogMessageText,
      @NonNull TextView dialogSubMessage) {
    this.variant = 3;
    this.slot1 = rootView;
    this.slot2 = dialogContentLayout;
    this.slot4 = dialogCloseBtn;
    // slot3 here is an ImageView and slot6 an ImageButton, where variant 4 stores a RelativeLayout
    // and an ImageView.
    this.slot3 = closeProfileUpgradeAd;
    this.slot5 = progressBar;
    this.slot6 = dialogItemBtn;
    this.slot7 = dialogMessageText;
    this.slot8 = dialogSubMessage;
  }

  public MultiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout innerLayout,
      @NonNull RelativeLayout logoImage, @NonNull ImageView profileUpgradeAdClose,
      @NonNull RelativeLayout profileUpgradeImage, @NonNull TextView profileUpgradeItem1,
      @NonNull TextView profileUpgradeItem2, @NonNull ImageView profileUpgradeItemIcon) {
    // The slots match the getters marked variant 4: slot6 receives the ImageView getProfileImage
    // returns, and slot5 the RelativeLayout getImagePromptLayout returns.
    this.variant = 4;
    this.slot1 = rootView;
    this.slot2 = innerLayout;
    this.slot3 = logoImage;
    this.slot4 = profileUpgradeAdClose;
    this.slot5 = profileUpgradeImage;
    this.slot7 = profileUpgradeItem1;
    this.slot8 = profileUpgradeItem2;
    this.slot6 = profileUpgradeItemIcon;
  }

  // Variant 5 holds plain values instead of views.
  public MultiLayoutBinding(@NonNull String functionName, @NonNull String fileName,
      @NonNull ArrayList data, @NonNull String bucket, @NonNull String tempPath,
      @NonNull String method, @NonNull String url, @NonNull OnImageSavedCallback imageSavedCallback) {
    // Nothing passed here is declared as a View, so the view getters do not apply; callers read
    // the slots directly and cast, for example slot6 to OnImageSavedCallback and slot3 to
    // ArrayList.
    this.variant = 5;
    this.slot1 = functionName;
    this.slot2 = fileName;
    this.slot3 = data;
    this.slot4 = bucket;
    this.slot7 = tempPath;
    this.slot8 = method;
    this.slot5 = url;
    this.slot6 = imageSavedCallback;
  }

  // The names below are the ones the screens use: variant 0 is the chat message row of
  // ChatMessageViewHolder2 (read with casts, so returned as stored), variant 1 the delete-account
  // screen of DeleteAccountFragment (cast here, so they throw on any other variant).

  /** Variant 0. */
  @NonNull
  public Object getAnimationView() {
    // Returned uncast, so this never throws; the caller casts, and in variant 0 slot4 holds the
    // ImageView passed as dialogCloseBtn.
    return slot4;
  }

  /** Variant 0. */
  @NonNull
  public Object getChatReplyMessage() {
    return slot7;
  }

  /** Variant 0. */
  @NonNull
  public Object getChatReplyName() {
    return slot8;
  }

  /** Variant 0. */
  @NonNull
  public Object getLayoutPartnerReply() {
    return slot2;
  }

  /** Variant 0. */
  @NonNull
  public Object getMessageContent() {
    return slot5;
  }

  /** Variant 0. */
  @NonNull
  public Object getMessagePartnerLayout() {
    return slot3;
  }

  /** Variant 0. */
  @NonNull
  public Object getMessageTime() {
    return slot6;
  }

  /** Variant 1. */
  @NonNull
  public ImageView getBackButton() {
    // slot4 holds an ImageView in variants 0 to 4 and the bucket string in variant 5, so this cast
    // fails only on variant 5.
    return (ImageView) slot4;
  }

  /** Variant 1. */
  @NonNull
  public Button getDeleteAccount() {
    // Only variant 1 stores a Button in slot2; on variant 0 it is a ConstraintLayout, so this cast
    // throws ClassCastException there.
    return (Button) slot2;
  }

  /** Variant 1. */
  @NonNull
  public LinearLayout getDeleteReasonsLayout() {
    return (LinearLayout) slot3;
  }

  /** Variant 1. */
  @NonNull
  public RecyclerView getDeleteReasonsLv() {
    return (RecyclerView) slot8;
  }

  /** Variant 1. */
  @NonNull
  public EditText getOptionalMessage() {
    return (EditText) slot5;
  }

  /** Variant 1 (DeleteAccountClickListener's name for optionalMessage). */
  @NonNull
  public EditText getReasonInput() {
    // Same slot and cast as getOptionalMessage, so both names return the one EditText.
    return (EditText) slot5;
  }

  /** Variant 1. */
  @NonNull
  public ProgressBar getProgressBar() {
    return (ProgressBar) slot6;
  }

  /** Variant 1. */
  @NonNull
  public TextView getTextviewActiveSub() {
    return (TextView) slot7;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public RelativeLayout getImage() {
    return (RelativeLayout) slot3;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public ImageView getProfileImage() {
    return (ImageView) slot6;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public RelativeLayout getImagePromptLayout() {
    return (RelativeLayout) slot5;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public TextView getTextViewHeader() {
    return (TextView) slot7;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public TextView getLocation() {
    return (TextView) slot8;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public ConstraintLayout getGradient() {
    return (ConstraintLayout) slot2;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public ImageView getImageHeader() {
    return (ImageView) slot4;
  }

  /** Variant 4 (ProfileAdapter's item_profile_image). */
  @NonNull
  public ImageView getActionButton() {
    // Same slot4 ImageView as getImageHeader, so both names return one view.
    return (ImageView) slot4;
  }

  /** Variant 2 (EditIceBreakerFragment: the loader over the form). */
  @NonNull
  public RelativeLayout getLoaderLayout() {
    return (RelativeLayout) slot3;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    // Variant 1 is the only case cast to RelativeLayout; variants 4 and 5 fall to default, and in
    // variant 5 slot1 is the function-name String, so the cast throws ClassCastException and there
    // is no root.
    switch (this.variant) {
      case 0: return (ConstraintLayout) slot1;
      case 1: return (RelativeLayout) slot1;
      case 2: return (ConstraintLayout) slot1;
      case 3: return (ConstraintLayout) slot1;
      default: return (ConstraintLayout) slot1;
    }
  }
}
