package com.brirafen.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by two ice breaker rows, told apart by variant: 9 is a profile's ice breaker card
 * (item_profile_icebreaker, a CardView with an invite button), 8 is an editable answer slot
 * (item_ice_breaker, a ConstraintLayout with an edit icon and an "add answer" label). Fields of the
 * other variant are null.
 */
public final class ItemProfileIcebreakerBinding implements ViewBinding {
  public final int variant;
  public final ViewGroup rootView;
  public final TextView answerText;
  public final TextView questionText;
  // variant 9
  public final ImageView icebreakerInvite;
  public final RelativeLayout layout;
  // variant 8
  public final ImageView cancelIcon;
  public final TextView iceBreakerWarning;

  public ItemProfileIcebreakerBinding(CardView rootView, TextView answerText,
      ImageView icebreakerInvite, RelativeLayout layout, TextView questionText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.answerText = answerText;
    this.icebreakerInvite = icebreakerInvite;
    this.layout = layout;
    this.questionText = questionText;
    this.cancelIcon = null;
    this.iceBreakerWarning = null;
  }

  public ItemProfileIcebreakerBinding(ConstraintLayout rootView, TextView answerText,
      ImageView cancelIcon, TextView iceBreakerWarning, TextView questionText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.answerText = answerText;
    this.cancelIcon = cancelIcon;
    this.iceBreakerWarning = iceBreakerWarning;
    this.questionText = questionText;
    this.icebreakerInvite = null;
    this.layout = null;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** The question label of either row. */
  public TextView getTextViewHeader() {
    return questionText;
  }

  /** Variant 9: the invite button. */
  public ImageView getImage() {
    return icebreakerInvite;
  }

  /** Variant 8: the edit icon. */
  public ImageView getEditIcon() {
    return cancelIcon;
  }

  /** Variant 8: the "add answer" label. */
  public TextView getAddAnswerText() {
    return iceBreakerWarning;
  }

  /** Variant 8: the whole slot, which takes the tap. */
  public ViewGroup getAnswerContainer() {
    return rootView;
  }
}
