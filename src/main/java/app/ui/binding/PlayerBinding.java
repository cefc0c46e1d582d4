/*
 * Holds the views of a player screen in final fields: header, cover, play and next controls, time
 * and status labels, a waveform seek bar and the panels around them. There is no bind or inflate
 * here, so the caller finds every view itself and passes them in constructor order. getRoot then
 * returns the ConstraintLayout given first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.utils.WaveformSeekBar;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final RelativeLayout header;
  @NonNull public final TextView titleText;
  @NonNull public final TextView artistText;
  @NonNull public final ShapeableImageView coverImage;
  @NonNull public final LinearLayout controlsLayout;
  @NonNull public final ImageView playButton;
  @NonNull public final ImageView nextButton;

  /**
   * currentTime and totalTime are separate TextViews; nothing here formats them or links them to
   * the waveform.
   */
  @NonNull public final TextView currentTime;
  @NonNull public final TextView totalTime;

  @NonNull public final WaveformSeekBar waveform;
  @NonNull public final LinearLayout waveformContainer;

  @NonNull public final ConstraintLayout topBar;
  @NonNull public final ConstraintLayout bottomBar;
  @NonNull public final LinearLayout leftPanel;
  @NonNull public final LinearLayout rightPanel;

  @NonNull public final TextView statusText;
  @NonNull public final TextView durationText;

  public PlayerBinding(
      @NonNull ConstraintLayout root,
      @NonNull RelativeLayout header,
      @NonNull TextView titleText,
      @NonNull TextView artistText,
      @NonNull ShapeableImageView coverImage,
      @NonNull LinearLayout controlsLayout,
      @NonNull ImageView playButton,
      @NonNull ImageView nextButton,
      @NonNull TextView currentTime,
      @NonNull TextView totalTime,
      @NonNull WaveformSeekBar waveform,
      @NonNull LinearLayout waveformContainer,
      @NonNull ConstraintLayout topBar,
      @NonNull ConstraintLayout bottomBar,
      @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel,
      @NonNull TextView statusText,
      @NonNull TextView durationText) {
    this.root = root;
    this.header = header;
    this.titleText = titleText;
    this.artistText = artistText;
    this.coverImage = coverImage;
    this.controlsLayout = controlsLayout;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.currentTime = currentTime;
    this.totalTime = totalTime;
    this.waveform = waveform;
    this.waveformContainer = waveformContainer;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.statusText = statusText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // root is the ConstraintLayout passed first, and it is the only view returned as the binding's
    // root.
    return root;
  }

}
