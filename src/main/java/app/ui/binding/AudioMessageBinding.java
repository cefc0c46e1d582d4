/*
 * Holds the views of two different layouts in one set of typed fields: the first constructor
 * records variant 0, the second variant 1, and each places its views into the same fields in its
 * own order. Two groups of getters read those fields back under layout-specific names, so which
 * group gives a meaningful view depends on variant. Some recorder getters cast a View field to
 * ImageView or LinearLayout, and those casts only match the types the variant 0 constructor
 * stores. getRoot returns rootView whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.utils.WaveformSeekBar;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class AudioMessageBinding implements ViewBinding {
  /**
   * 0 when built by the first constructor and 1 by the second; it is the only record of which
   * layout the fields describe.
   */
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * view1 to view4 are typed View because the variants store different widgets there: view1 is an
   * ImageView in variant 0 but a RelativeLayout in variant 1.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View view4;

  public AudioMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView audioMessage,
      @NonNull TextView audioMessageCounter, @NonNull ImageView audioMessageItem,
      @NonNull LinearLayout audioMessageLl, @NonNull TextView audioMessageTextview,
      @NonNull ImageView audioMesssageProgressbar, @NonNull LinearLayout audioMsgItem,
      @NonNull TextView audioSendMessageTime, @NonNull ImageView imageView2,
      @NonNull TextView imageView3, @NonNull ImageView item1,
      @NonNull LinearLayout messageContentView, @NonNull TextView receiverMessageTime,
      @NonNull ImageView senderImg, @NonNull LinearLayout time, @NonNull WaveformSeekBar waveformSeekbar) {
    // Fields are filled by position, not by name: for example the audioMesssageProgressbar
    // ImageView goes into view1, which getPlayRecordingButton later casts back to ImageView.
    this.variant = 0;
    this.rootView = rootView;
    this.imageView1 = audioMessage;
    this.textView1 = audioMessageCounter;
    this.imageView2 = audioMessageItem;
    this.linearLayout1 = audioMessageLl;
    this.textView2 = audioMessageTextview;
    this.view1 = audioMesssageProgressbar;
    this.linearLayout2 = audioMsgItem;
    this.textView3 = audioSendMessageTime;
    // The ImageView parameter named imageView2 goes to imageView3, and on the next line the
    // TextView parameter named imageView3 goes to textView4.
    this.imageView3 = imageView2;
    this.textView4 = imageView3;
    this.view2 = item1;
    this.linearLayout3 = messageContentView;
    this.textView5 = receiverMessageTime;
    this.view3 = senderImg;
    this.view4 = time;
    this.waveformSeekBar = waveformSeekbar;
  }

  public AudioMessageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout audioMsgItem,
      @NonNull TextView audioSendMessageTime, @NonNull TextView callDuration,
      @NonNull TextView imageView2, @NonNull ShapeableImageView imageView3,
      @NonNull ImageView item1, @NonNull ImageView messageContentView,
      @NonNull TextView receiverMessageTime, @NonNull WaveformSeekBar senderImg,
      @NonNull LinearLayout time, @NonNull ConstraintLayout unMessage,
      @NonNull LinearLayout unMessageCallMissed, @NonNull LinearLayout unMessageGiftGuidelines,
      @NonNull ConstraintLayout unMessageReport, @NonNull TextView unMessageText,
      @NonNull TextView unMessageTime) {
    // Variant 1 reuses the same fields with other types: time, a LinearLayout, goes to
    // linearLayout1, and view4 takes unMessageTime, a TextView, where variant 0 stores a
    // LinearLayout.
    this.variant = 1;
    this.rootView = rootView;
    this.view1 = audioMsgItem;
    this.textView1 = audioSendMessageTime;
    this.textView2 = callDuration;
    this.textView3 = imageView2;
    this.imageView3 = imageView3;
    this.imageView1 = item1;
    this.imageView2 = messageContentView;
    this.textView4 = receiverMessageTime;
    this.waveformSeekBar = senderImg;
    this.linearLayout1 = time;
    this.view2 = unMessage;
    this.linearLayout2 = unMessageCallMissed;
    this.linearLayout3 = unMessageGiftGuidelines;
    this.view3 = unMessageReport;
    this.textView5 = unMessageText;
    this.view4 = unMessageTime;
  }

  /*
   * Variant 0 also binds the voice prompt recorder (edit_audio_prompt), whose views take the
   * same positions; these getters give them the recorder's names.
   */
  public ImageView getBackButton() {
    return imageView1;
  }

  public TextView getDeleteRecording() {
    return textView1;
  }

  public ImageView getPauseRecordingButton() {
    return imageView2;
  }

  public LinearLayout getPlayPauseRecordingContainer() {
    return linearLayout1;
  }

  public TextView getPlayPauseTimer() {
    return textView2;
  }

  public ImageView getPlayRecordingButton() {
    // Call only on variant 0, where view1 holds an ImageView; on variant 1 view1 is a
    // RelativeLayout and this cast throws ClassCastException.
    return (ImageView) view1;
  }

  public LinearLayout getProgressBar() {
    return linearLayout2;
  }

  public TextView getQuestion() {
    return textView3;
  }

  public ImageView getRecordingGif() {
    return imageView3;
  }

  public TextView getSaveRecording() {
    return textView4;
  }

  public ImageView getStartRecordingButton() {
    // Same rule as getPlayRecordingButton: view2 is a ConstraintLayout in variant 1, so this cast
    // only succeeds on variant 0.
    return (ImageView) view2;
  }

  public LinearLayout getStartRecordingContainer() {
    return linearLayout3;
  }

  public TextView getStartStopTimer() {
    return textView5;
  }

  public ImageView getStopRecordingButton() {
    // view3 is a ConstraintLayout in variant 1, so only variant 0 yields an ImageView here.
    return (ImageView) view3;
  }

  public LinearLayout getStopRecordingContainer() {
    // view4 is a TextView in variant 1, so this LinearLayout cast only succeeds on variant 0.
    return (LinearLayout) view4;
  }

  /** The recorder of this layout has no microphone-permission notice or button: always null. */
  @Nullable
  public View getPermissionView() {
    return null;
  }

  @Nullable
  public View getPermissionAction() {
    // Also returns null unconditionally, so any caller has to check before attaching a listener or
    // changing visibility.
    return null;
  }

  /*
   * Variant 1 is the received-invite row of a profile (item_recieved_invite_message); these
   * getters give its views the row's names.
   */
  public View getImagePromptLayout() {
    // Returns the field without a cast, so it never throws; on variant 0 the same field is the
    // recorder's play button.
    return view1;
  }

  public TextView getImagePromptText() {
    return textView1;
  }

  public TextView getInviteAnswer() {
    return textView2;
  }

  public TextView getInviteAudioQuestion() {
    return textView3;
  }

  public ImageView getInviteImage() {
    return imageView3;
  }

  /**
   * The invite's pause and play buttons come from the item1 and messageContentView parameters of
   * the second constructor, stored in imageView1 and imageView2.
   */
  public ImageView getInvitePauseRecording() {
    return imageView1;
  }

  public ImageView getInvitePlayRecording() {
    return imageView2;
  }

  public TextView getInvitePromptAnswer() {
    return textView4;
  }

  public LinearLayout getLayoutInvite() {
    return linearLayout1;
  }

  public View getLayoutInviteAnswer() {
    return view2;
  }

  public LinearLayout getLayoutInviteAudio() {
    return linearLayout2;
  }

  public LinearLayout getLayoutInviteImage() {
    return linearLayout3;
  }

  public View getLayoutOldInvite() {
    return view3;
  }

  public TextView getTvInviteAnswer() {
    return textView5;
  }

  public View getTvInviteQuestion() {
    return view4;
  }

  /** The invite's audio waveform (also waveformSeekBar). */
  public WaveformSeekBar getPromptWaveform() {
    return waveformSeekBar;
  }

  /**
   * Returns the same object as getPromptWaveform.
   */
  public WaveformSeekBar getWaveform() {
    return waveformSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both cases return rootView, the RelativeLayout passed to whichever constructor ran, so the
    // variant does not change the result.
    switch (this.variant) {
      case 0: return rootView;
      default: return rootView;
    }
  }
}
