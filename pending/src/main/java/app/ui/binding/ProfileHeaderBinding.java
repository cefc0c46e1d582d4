package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

import prompt.AudioPromptBinding;

/**
 * Besides views, this binding holds two nested bindings, a ShapeStateBinding and an
 * AudioPromptBinding, which are passed in already built.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the shapeState argument.
   */
  @NonNull
  public final ShapeStateBinding innerBinding;

  @NonNull
  public final AudioPromptBinding stateBinding;

  @NonNull
  public final ShapeableImageView shapeableImage1;

  @NonNull
  public final ShapeableImageView shapeableImage2;

  @NonNull
  public final ShapeableImageView shapeableImage3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Arguments are not in field order, and their names shift: profileSettingsButton goes to
   * imageView, and profilePicCardSettingsBtn, the last argument, goes to imageView2. The three
   * ShapeableImageView arguments are interchangeable to the compiler, so keep their order.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileSettingsButton, @NonNull ShapeStateBinding shapeState,
      @NonNull ShapeableImageView profileAudioPlayer, @NonNull ShapeableImageView profileAudioPlayer2,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView profileRecordingText, @NonNull LinearLayout profileUsernameEditPreview,
      @NonNull ShapeableImageView profileAudioPlayer3, @NonNull ConstraintLayout constraintLayout3,
      @NonNull TextView profileTimeCounter, @NonNull TextView profileTimeCounterDuration,
      @NonNull AudioPromptBinding stateBinding, @NonNull ImageView profilePicCardSettingsBtn) {
    this.rootView = rootView;
    this.imageView = profileSettingsButton;
    this.innerBinding = shapeState;
    this.shapeableImage1 = profileAudioPlayer;
    this.shapeableImage2 = profileAudioPlayer2;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.textView1 = profileRecordingText;
    this.linearLayout = profileUsernameEditPreview;
    this.shapeableImage3 = profileAudioPlayer3;
    this.constraintLayout3 = constraintLayout3;
    this.textView2 = profileTimeCounter;
    this.textView3 = profileTimeCounterDuration;
    this.stateBinding = stateBinding;
    this.imageView2 = profilePicCardSettingsBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
