/*
 * Binds a verification screen's ConstraintLayout root together with its child views and two nested
 * bindings made from subviews. bind finds each id under the root in argument order, building the
 * ShapeStateBinding and VerificationActionsBinding from their container views on the way, and
 * passes everything to the constructor, which only stores it. getBackButton, getBottomLayout and
 * getGuidelines return fields under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Besides views, this binding holds two nested bindings, a ShapeStateBinding and a
 * VerificationActionsBinding, which are passed in already built.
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
   * The ShapeStateBinding built from R.id.guidelines; getGuidelines returns it.
   */
  @NonNull
  public final ShapeStateBinding innerBinding;

  /**
   * The VerificationActionsBinding built from R.id.bottom_layout; getBottomLayout returns it.
   */
  @NonNull
  public final VerificationActionsBinding stateBinding;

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
   * Parameter names differ from field names: profileSettingsButton becomes imageView and
   * profileAudioPlayer becomes shapeableImage1; bind supplies the views in exactly this parameter
   * order.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileSettingsButton, @NonNull ShapeStateBinding shapeState,
      @NonNull ShapeableImageView profileAudioPlayer, @NonNull ShapeableImageView profileAudioPlayer2,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView profileRecordingText, @NonNull LinearLayout profileUsernameEditPreview,
      @NonNull ShapeableImageView profileAudioPlayer3, @NonNull ConstraintLayout constraintLayout3,
      @NonNull TextView profileTimeCounter, @NonNull TextView profileTimeCounterDuration,
      @NonNull VerificationActionsBinding stateBinding, @NonNull ImageView profilePicCardSettingsBtn) {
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

  // VerificationFragment's names for the back button and the two nested blocks; the other fields
  // it reads under their own names.
  @NonNull
  public ImageView getBackButton() {
    return imageView;
  }

  @NonNull
  public VerificationActionsBinding getBottomLayout() {
    return stateBinding;
  }

  @NonNull
  public ShapeStateBinding getGuidelines() {
    return innerBinding;
  }

  /** Builds the binding for verification_fragment; a missing view throws naming its id. */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so ids are checked in this order and the first
    // missing one is reported; an exception from ShapeStateBinding.bind surfaces before
    // shapeable_image1 is looked up. Each cast runs after need succeeds, so a view with the right
    // id but another type throws ClassCastException instead.
    return new ProfileHeaderBinding((ConstraintLayout) rootView,
        (ImageView) need(rootView, R.id.back_button),
        ShapeStateBinding.bind(need(rootView, R.id.guidelines)),
        (ShapeableImageView) need(rootView, R.id.shapeable_image1),
        (ShapeableImageView) need(rootView, R.id.shapeable_image2),
        (ConstraintLayout) need(rootView, R.id.constraint_layout1),
        (ConstraintLayout) need(rootView, R.id.constraint_layout2),
        (TextView) need(rootView, R.id.text_view1),
        (LinearLayout) need(rootView, R.id.linear_layout),
        (ShapeableImageView) need(rootView, R.id.shapeable_image3),
        (ConstraintLayout) need(rootView, R.id.constraint_layout3),
        (TextView) need(rootView, R.id.text_view2),
        (TextView) need(rootView, R.id.text_view3),
        VerificationActionsBinding.bind(need(rootView, R.id.bottom_layout)),
        (ImageView) need(rootView, R.id.image_view2));
  }

  @NonNull
  private static View need(@NonNull View rootView, int id) {
    // Turns a null lookup into a NullPointerException carrying the id's full resource name, so
    // each argument handed on in bind is non-null.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
