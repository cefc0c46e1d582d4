/*
 * Gives typed access to the views of a chat screen whose root is a ConstraintLayout: one
 * constructor receives every child view already found and stores each in the public final field of
 * the same name. Nothing is looked up or checked here, so whoever builds the binding must pass
 * views of the declared types in the right positions. getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built for; a newly inflated tree needs a new binding.
 */
public final class ChatScreenLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout blockChatMessageLayout;

  @NonNull
  public final TextView blockMessageText;

  @NonNull
  public final TextView blockedChatText;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ImageView blurImage2;

  @NonNull
  public final ConstraintLayout chatFrameLayout;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final View divider;

  /**
   * Typed ConstraintLayout, not LinearLayout, so LinearLayout-only calls such as setOrientation
   * are not available on it.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Button messageButton1;

  @NonNull
  public final TextView messageButtonText1;

  @NonNull
  public final TextView messageButtonText2;

  @NonNull
  public final ImageView messageCooldownIcon;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final ProgressBar messageLoading;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final ImageView messageUrl;

  @NonNull
  public final EditText messageUserText;

  @NonNull
  public final TextView onlineStatus;

  @NonNull
  public final TextView profileProgress;

  @NonNull
  public final ImageView reportDialogBtn;

  @NonNull
  public final ImageView requestDiamond;

  @NonNull
  public final Button requestItem1;

  @NonNull
  public final ImageView requestItem2;

  @NonNull
  public final LinearLayout requestItemsLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final Button showInputError;

  @NonNull
  public final TextView showInputMessage;

  @NonNull
  public final TextView showMessageError;

  @NonNull
  public final LinearLayout showUserAvatarLayout;

  @NonNull
  public final Button unblockChatButton;

  /**
   * Takes the child views after the root in field order and copies each straight across; swapping
   * two arguments of the same type, such as blurImage and blurImage2 or messageButtonText1 and
   * messageButtonText2, still compiles but binds the wrong views.
   */
  public ChatScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout blockChatMessageLayout, @NonNull TextView blockMessageText,
      @NonNull TextView blockedChatText, @NonNull ImageView blurImage,
      @NonNull ImageView blurImage2, @NonNull ConstraintLayout chatFrameLayout,
      @NonNull TextView chatName, @NonNull ImageView contactImage, @NonNull View divider,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout linearLayout11,
      @NonNull ConstraintLayout mainLayout, @NonNull Button messageButton1,
      @NonNull TextView messageButtonText1, @NonNull TextView messageButtonText2,
      @NonNull ImageView messageCooldownIcon, @NonNull LinearLayout messageInputLayout,
      @NonNull ProgressBar messageLoading, @NonNull RecyclerView messageRecyclerView,
      @NonNull ImageView messageUrl, @NonNull EditText messageUserText,
      @NonNull TextView onlineStatus, @NonNull TextView profileProgress,
      @NonNull ImageView reportDialogBtn, @NonNull ImageView requestDiamond,
      @NonNull Button requestItem1, @NonNull ImageView requestItem2,
      @NonNull LinearLayout requestItemsLayout, @NonNull Button sendButton,
      @NonNull Button showInputError, @NonNull TextView showInputMessage,
      @NonNull TextView showMessageError, @NonNull LinearLayout showUserAvatarLayout,
      @NonNull Button unblockChatButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.blockChatMessageLayout = blockChatMessageLayout;
    this.blockMessageText = blockMessageText;
    this.blockedChatText = blockedChatText;
    this.blurImage = blurImage;
    this.blurImage2 = blurImage2;
    this.chatFrameLayout = chatFrameLayout;
    this.chatName = chatName;
    this.contactImage = contactImage;
    this.divider = divider;
    this.linearLayout = linearLayout;
    this.linearLayout11 = linearLayout11;
    this.mainLayout = mainLayout;
    this.messageButton1 = messageButton1;
    this.messageButtonText1 = messageButtonText1;
    this.messageButtonText2 = messageButtonText2;
    this.messageCooldownIcon = messageCooldownIcon;
    this.messageInputLayout = messageInputLayout;
    this.messageLoading = messageLoading;
    this.messageRecyclerView = messageRecyclerView;
    this.messageUrl = messageUrl;
    this.messageUserText = messageUserText;
    this.onlineStatus = onlineStatus;
    this.profileProgress = profileProgress;
    this.reportDialogBtn = reportDialogBtn;
    this.requestDiamond = requestDiamond;
    this.requestItem1 = requestItem1;
    this.requestItem2 = requestItem2;
    this.requestItemsLayout = requestItemsLayout;
    this.sendButton = sendButton;
    this.showInputError = showInputError;
    this.showInputMessage = showInputMessage;
    this.showMessageError = showMessageError;
    this.showUserAvatarLayout = showUserAvatarLayout;
    this.unblockChatButton = unblockChatButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView itself, the first constructor argument, as the ViewBinding contract
    // requires of getRoot.
    return rootView;
  }
}
