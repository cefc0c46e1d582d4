/*
 * Holds typed references to the views of the chat_fragment layout, so callers skip repeated
 * findViewById calls. inflate builds the view tree and hands its root to bind. bind looks up
 * thirty-five child ids in turn, and only if every one is found does it call the private
 * constructor, which stores them in final fields. The root is kept separately and returned by
 * getRoot. A binding belongs to one inflated tree and its fields never change, so a newly inflated
 * tree needs its own bind call.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/** View binding for R.layout.chat_fragment (written by hand, as the generated one would be). */
public final class ChatFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the child view fields; callers reach it only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Typed ImageView, so an ImageButton at back_button would also satisfy bind, since ImageButton
   * extends ImageView.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView partnerName;

  @NonNull
  public final ImageView videoChatIcon;

  @NonNull
  public final ImageView playTrivia;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final LinearLayout connectionMessage;

  @NonNull
  public final TextView connectionText;

  @NonNull
  public final LinearLayout videoChatParent;

  @NonNull
  public final TextView textViewCallTitle;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final LinearLayout videoViewBottom;

  @NonNull
  public final TextView videoTextTop;

  @NonNull
  public final TextView videoTextBottom;

  /**
   * Declared as Button, so the view at video_yes must be a Button or a subclass; a different
   * widget type fails with ClassCastException at its assignment in bind rather than yielding null.
   */
  @NonNull
  public final Button videoYes;

  @NonNull
  public final Button videoNotNow;

  @NonNull
  public final TextView videoClose;

  @NonNull
  public final TextView videoChangeAnswer;

  /**
   * Plain View type: any widget placed at empty_view passes bind, because every widget is a View.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout chatInfoLayout;

  @NonNull
  public final ImageView partnerProfileImage;

  @NonNull
  public final TextView messageInfo;

  /**
   * Uses the id progress_bar, which BottomProgressViewBinding and CustomProgressBarBinding also
   * look up; each binding searches only the tree it was given, so the shared id does not mix them
   * up.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout getPremiumLayout;

  @NonNull
  public final TextView footer;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final TextView chatReplyName;

  @NonNull
  public final TextView chatReplyMessage;

  @NonNull
  public final ImageView closeReplyLayout;

  /**
   * EditText extends TextView, so an EditText at send_message_tv (typed TextView below) would
   * still pass bind, while a plain TextView at send_message_et would fail the EditText cast.
   */
  @NonNull
  public final EditText sendMessageEt;

  @NonNull
  public final TextView sendMessageTv;

  @NonNull
  public final ImageView sendButton;

  private ChatFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerLayout, @NonNull ImageView backButton, @NonNull ImageView userImage, @NonNull TextView partnerName, @NonNull ImageView videoChatIcon, @NonNull ImageView playTrivia, @NonNull ImageView threeDots, @NonNull LinearLayout connectionMessage, @NonNull TextView connectionText, @NonNull LinearLayout videoChatParent, @NonNull TextView textViewCallTitle, @NonNull ImageView downIcon, @NonNull LinearLayout videoViewBottom, @NonNull TextView videoTextTop, @NonNull TextView videoTextBottom, @NonNull Button videoYes, @NonNull Button videoNotNow, @NonNull TextView videoClose, @NonNull TextView videoChangeAnswer, @NonNull View emptyView, @NonNull LinearLayout chatInfoLayout, @NonNull ImageView partnerProfileImage, @NonNull TextView messageInfo, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull LinearLayout getPremiumLayout, @NonNull TextView footer, @NonNull Button learnMoreButton, @NonNull LinearLayout layoutReply, @NonNull TextView chatReplyName, @NonNull TextView chatReplyMessage, @NonNull ImageView closeReplyLayout, @NonNull EditText sendMessageEt, @NonNull TextView sendMessageTv, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.userImage = userImage;
    this.partnerName = partnerName;
    this.videoChatIcon = videoChatIcon;
    this.playTrivia = playTrivia;
    this.threeDots = threeDots;
    this.connectionMessage = connectionMessage;
    this.connectionText = connectionText;
    this.videoChatParent = videoChatParent;
    this.textViewCallTitle = textViewCallTitle;
    this.downIcon = downIcon;
    this.videoViewBottom = videoViewBottom;
    this.videoTextTop = videoTextTop;
    this.videoTextBottom = videoTextBottom;
    this.videoYes = videoYes;
    this.videoNotNow = videoNotNow;
    this.videoClose = videoClose;
    this.videoChangeAnswer = videoChangeAnswer;
    this.emptyView = emptyView;
    this.chatInfoLayout = chatInfoLayout;
    this.partnerProfileImage = partnerProfileImage;
    this.messageInfo = messageInfo;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.getPremiumLayout = getPremiumLayout;
    this.footer = footer;
    this.learnMoreButton = learnMoreButton;
    this.layoutReply = layoutReply;
    this.chatReplyName = chatReplyName;
    this.chatReplyMessage = chatReplyMessage;
    this.closeReplyLayout = closeReplyLayout;
    this.sendMessageEt = sendMessageEt;
    this.sendMessageTv = sendMessageTv;
    this.sendButton = sendButton;
  }

  /**
   * Returns the exact View that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to resolve
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies the layout params for the root element. attachToRoot stays
   * false in the inflate call, and addView is done here instead, so bind always receives the
   * inflated root rather than parent. With attachToParent true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id and then searches the children of rootView; a rootView
   * that is not a ViewGroup has no children, so the first lookup fails. On the first null, break
   * missingId leaves the labelled block with id still holding the failing id, which the code after
   * the block turns into the exception message. For example, if only send_button is absent,
   * thirty-four lookups succeed and the message ends in id/send_button.
   */
  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value is still readable after the break.
    int id;
    missingId: {
      // Lookups run in field order; if several ids are missing, only the first one in this
      // sequence is reported, so adding it back may expose the next.
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }
      id = R.id.partner_name;
      TextView partnerName = ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }
      id = R.id.video_chat_icon;
      ImageView videoChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoChatIcon == null) {
        break missingId;
      }
      id = R.id.play_trivia;
      ImageView playTrivia = ViewBindings.findChildViewById(rootView, id);
      if (playTrivia == null) {
        break missingId;
      }
      id = R.id.three_dots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }
      id = R.id.connection_message;
      LinearLayout connectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectionMessage == null) {
        break missingId;
      }
      id = R.id.connection_text;
      TextView connectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectionText == null) {
        break missingId;
      }
      id = R.id.video_chat_parent;
      LinearLayout videoChatParent = ViewBindings.findChildViewById(rootView, id);
      if (videoChatParent == null) {
        break missingId;
      }
      id = R.id.text_view_call_title;
      TextView textViewCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallTitle == null) {
        break missingId;
      }
      id = R.id.down_icon;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }
      id = R.id.video_view_bottom;
      LinearLayout videoViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBottom == null) {
        break missingId;
      }
      id = R.id.video_text_top;
      TextView videoTextTop = ViewBindings.findChildViewById(rootView, id);
      if (videoTextTop == null) {
        break missingId;
      }
      id = R.id.video_text_bottom;
      TextView videoTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoTextBottom == null) {
        break missingId;
      }
      id = R.id.video_yes;
      Button videoYes = ViewBindings.findChildViewById(rootView, id);
      if (videoYes == null) {
        break missingId;
      }
      id = R.id.video_not_now;
      Button videoNotNow = ViewBindings.findChildViewById(rootView, id);
      if (videoNotNow == null) {
        break missingId;
      }
      id = R.id.video_close;
      TextView videoClose = ViewBindings.findChildViewById(rootView, id);
      if (videoClose == null) {
        break missingId;
      }
      id = R.id.video_change_answer;
      TextView videoChangeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (videoChangeAnswer == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.chat_info_layout;
      LinearLayout chatInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoLayout == null) {
        break missingId;
      }
      id = R.id.partner_profile_image;
      ImageView partnerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerProfileImage == null) {
        break missingId;
      }
      id = R.id.message_info;
      TextView messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.get_premium_layout;
      LinearLayout getPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (getPremiumLayout == null) {
        break missingId;
      }
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.learn_more_button;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }
      id = R.id.layout_reply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }
      id = R.id.chat_reply_name;
      TextView chatReplyName = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyName == null) {
        break missingId;
      }
      id = R.id.chat_reply_message;
      TextView chatReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyMessage == null) {
        break missingId;
      }
      id = R.id.close_reply_layout;
      ImageView closeReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyLayout == null) {
        break missingId;
      }
      id = R.id.send_message_et;
      EditText sendMessageEt = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageEt == null) {
        break missingId;
      }
      id = R.id.send_message_tv;
      TextView sendMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTv == null) {
        break missingId;
      }
      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      // Reached only when all thirty-five lookups found a view; the cast requires the layout root
      // to be a ConstraintLayout, else ClassCastException.
      return new ChatFragmentBinding((ConstraintLayout) rootView, headerLayout, backButton, userImage, partnerName, videoChatIcon, playTrivia, threeDots, connectionMessage, connectionText, videoChatParent, textViewCallTitle, downIcon, videoViewBottom, videoTextTop, videoTextBottom, videoYes, videoNotNow, videoClose, videoChangeAnswer, emptyView, chatInfoLayout, partnerProfileImage, messageInfo, progressBar, recyclerView, getPremiumLayout, footer, learnMoreButton, layoutReply, chatReplyName, chatReplyMessage, closeReplyLayout, sendMessageEt, sendMessageTv, sendButton);
    }
    // Turns the numeric id left by the failing lookup into its resource name, so the message shows
    // which view the layout lacks.
    String missingIdName = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout missing a view fails at bind
    // instead of producing a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
