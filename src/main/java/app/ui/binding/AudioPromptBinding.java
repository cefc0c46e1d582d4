package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;
import com.brirafen.app.utils.WaveformSeekBar;

/**
 * One binding class for four row layouts, told apart by variant; the fields of the other variants
 * are null:
 * 1 chat_own_message (own chat bubble), 3 item_profile_audio_prompt (a profile's voice prompt),
 * 4 item_recent_pass (a user row of the recent-pass and requested lists, built by bind),
 * 6 payment_perk_item (a subscription perk with its plus/premium/select ticks).
 */
public final class AudioPromptBinding implements ViewBinding {
  public final int variant;
  public final ViewGroup rootView;

  // variant 3
  public ImageView discoverSettleDownInvite;
  public RelativeLayout layout;
  public ImageView pauseRecording;
  public ImageView playRecording;
  public TextView questionText;
  public WaveformSeekBar waveformSeekBar;

  // variant 1
  public ImageView animationView;
  public TextView replyMessage;
  public TextView replyName;
  public ConstraintLayout ownReplyLayout;
  public TextView messageContent;
  public TextView messageTime;

  // variant 4
  public RelativeLayout cardLayout;
  public ImageView avatarImage;
  public TextView nameText;
  public TextView locationText;
  public View onlineDot;
  public ImageView requestIcon;
  public View newBadge;

  // variant 6
  public ImageView plusTick;
  public TextView premiumMessage;
  public ImageView premiumTick;
  public TextView selectMessage;
  public ImageView selectTick;
  public TextView title;

  public AudioPromptBinding(RelativeLayout rootView, ImageView discoverSettleDownInvite,
      RelativeLayout layout, ImageView pauseRecording, ImageView playRecording,
      TextView questionText, WaveformSeekBar waveformSeekBar, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.discoverSettleDownInvite = discoverSettleDownInvite;
    this.layout = layout;
    this.pauseRecording = pauseRecording;
    this.playRecording = playRecording;
    this.questionText = questionText;
    this.waveformSeekBar = waveformSeekBar;
  }

  public AudioPromptBinding(ConstraintLayout rootView, ImageView animationView,
      TextView replyMessage, TextView replyName, ConstraintLayout ownReplyLayout,
      TextView messageContent, TextView messageTime, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.animationView = animationView;
    this.replyMessage = replyMessage;
    this.replyName = replyName;
    this.ownReplyLayout = ownReplyLayout;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
  }

  public AudioPromptBinding(RelativeLayout rootView, ImageView avatarImage, TextView nameText,
      TextView locationText, View onlineDot, ImageView requestIcon, View newBadge) {
    this.variant = 4;
    this.rootView = rootView;
    this.cardLayout = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.locationText = locationText;
    this.onlineDot = onlineDot;
    this.requestIcon = requestIcon;
    this.newBadge = newBadge;
  }

  public AudioPromptBinding(RelativeLayout rootView, ImageView plusTick, TextView premiumMessage,
      ImageView premiumTick, TextView selectMessage, ImageView selectTick, TextView title,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.plusTick = plusTick;
    this.premiumMessage = premiumMessage;
    this.premiumTick = premiumTick;
    this.selectMessage = selectMessage;
    this.selectTick = selectTick;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Variant 3: the prompt's question. */
  public TextView getTextViewHeader() {
    return questionText;
  }

  /** Variant 3: the play button (shown while paused). */
  public ImageView getImageView1() {
    return playRecording;
  }

  /** Variant 3: the pause button (shown while playing). */
  public ImageView getImageView2() {
    return pauseRecording;
  }

  /** Variant 3: the play button. */
  public ImageView getPlayIcon() {
    return playRecording;
  }

  /** Variant 3: the pause button. */
  public ImageView getPauseIcon() {
    return pauseRecording;
  }

  /** Variant 3: the waveform of the prompt. */
  public WaveformSeekBar getWaveform() {
    return waveformSeekBar;
  }

  /** Variant 3: the invite button, which sends an answer to the prompt. */
  public ImageView getPlayButton() {
    return discoverSettleDownInvite;
  }

  /** Variant 4: the request (heart) button. */
  public ImageView getHeartIcon() {
    return requestIcon;
  }

  /** Variant 4: the divider badge under the row, hidden on the last row. */
  public View getActionContainer() {
    return newBadge;
  }

  /** Binds an item_recent_pass row (variant 4). */
  public static AudioPromptBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) break missingId;
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) break missingId;
      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) break missingId;
      id = R.id.online_dot;
      View onlineDot = ViewBindings.findChildViewById(rootView, id);
      if (onlineDot == null) break missingId;
      id = R.id.request_icon;
      ImageView requestIcon = ViewBindings.findChildViewById(rootView, id);
      if (requestIcon == null) break missingId;
      id = R.id.new_badge;
      View newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) break missingId;
      return new AudioPromptBinding((RelativeLayout) rootView, avatarImage, nameText,
          locationText, onlineDot, requestIcon, newBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
