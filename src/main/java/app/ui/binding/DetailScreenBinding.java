/*
 * Binds one of two screens that share a single set of view ids: activity_send_reply, whose
 * input_field is an EditText (variant 0), and select_sheet_dialog, whose input_field is a
 * RangeSlider (variant 1). bind reads input_field first and builds through the matching
 * constructor. Both constructors fill the same twenty fields plus the root, so every getter
 * returns a view in either variant. The getters hand the fields out by the screens' names, typed
 * as narrowly as both layouts allow.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.utils.WaveformSeekBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.RangeSlider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

public final class DetailScreenBinding implements ViewBinding {
    /**
     * variant records which constructor ran, 0 or 1. getRoot ignores it, so only callers that cast
     * the View-typed getters need to read it.
     */
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView lowValue;
    public final ImageView iconHand;
    /**
     * textCaption is typed View because it holds the EditText in variant 0 and a RangeSlider in
     * variant 1. The other View fields differ between the variants in the same way.
     */
    public final View textCaption;
    public final View iconLeftSide;
    public final TextView caption;
    public final View iconRightSide;
    public final TextView textInfo;
    public final View inputCaption;
    public final ConstraintLayout containerLeft;
    public final ConstraintLayout containerRight;
    public final ImageView timeValue;
    public final ImageView timeIcon;
    public final View containerNormalBottomContent;
    public final ImageView price;
    public final ConstraintLayout sideRight;
    public final TextView inputInfo;
    public final ConstraintLayout setsCaption;
    public final TextView sideLeftLayout;
    public final TextView buttonRight;
    public final View periodText;

    public DetailScreenBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView lowValue, @androidx.annotation.NonNull ImageView iconHand, @androidx.annotation.NonNull EditText textCaption, @androidx.annotation.NonNull RelativeLayout iconLeftSide, @androidx.annotation.NonNull TextView caption, @androidx.annotation.NonNull ShapeableImageView iconRightSide, @androidx.annotation.NonNull TextView textInfo, @androidx.annotation.NonNull LinearLayout inputCaption, @androidx.annotation.NonNull ConstraintLayout containerLeft, @androidx.annotation.NonNull ConstraintLayout containerRight, @androidx.annotation.NonNull ImageView timeValue, @androidx.annotation.NonNull ImageView timeIcon, @androidx.annotation.NonNull LinearLayout containerNormalBottomContent, @androidx.annotation.NonNull ImageView price, @androidx.annotation.NonNull ConstraintLayout sideRight, @androidx.annotation.NonNull TextView inputInfo, @androidx.annotation.NonNull ConstraintLayout setsCaption, @androidx.annotation.NonNull TextView sideLeftLayout, @androidx.annotation.NonNull TextView buttonRight, @androidx.annotation.NonNull WaveformSeekBar periodText) {
        variant = 0;
      this.rootView = rootView;
      this.lowValue = lowValue;
      this.iconHand = iconHand;
      this.textCaption = textCaption;
      this.iconLeftSide = iconLeftSide;
      this.caption = caption;
      this.iconRightSide = iconRightSide;
      this.textInfo = textInfo;
      this.inputCaption = inputCaption;
      this.containerLeft = containerLeft;
      this.containerRight = containerRight;
      this.timeValue = timeValue;
      this.timeIcon = timeIcon;
      this.containerNormalBottomContent = containerNormalBottomContent;
      this.price = price;
      this.sideRight = sideRight;
      this.inputInfo = inputInfo;
      this.setsCaption = setsCaption;
      this.sideLeftLayout = sideLeftLayout;
      this.buttonRight = buttonRight;
      this.periodText = periodText;
    }

    /**
     * Parameter names here do not describe the views: incrementView is input_field, waveform is
     * footer_layout, and so on. What counts is the field each parameter fills, since bind passes
     * ids in this order so that each id lands in the field its getter reads.
     */
    public DetailScreenBinding(
          @NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull RangeSlider incrementView, @NonNull ImageView footerInputLayout, @NonNull ConstraintLayout imageContainer, @NonNull ImageView playButton, @NonNull ImageView nextButton, @NonNull ImageView itemsArray, @NonNull ImageView footerLayout, @NonNull ConstraintLayout secPlayer, @NonNull TextView label, @NonNull RangeSlider modeText, @NonNull ConstraintLayout progressView, @NonNull TextView durationView, @NonNull TextView currentTime, @NonNull TextView rightControls, @NonNull TextView statusView, @NonNull ProgressBar leftControls, @NonNull TextView previewView, @NonNull TextView playButtonText, @NonNull ConstraintLayout waveform) {
        variant = 1;
      this.rootView = rootView;
      // titleView fills lowValue, the same field variant 0 uses for title_text. Each assignment
      // below keeps that pairing between id, field and getter.
      this.lowValue = titleView;
      this.textCaption = incrementView;
      this.iconHand = footerInputLayout;
      this.containerLeft = imageContainer;
      this.timeValue = playButton;
      this.timeIcon = nextButton;
      this.price = itemsArray;
      this.iconLeftSide = footerLayout;
      this.containerRight = secPlayer;
      this.caption = label;
      this.iconRightSide = modeText;
      this.sideRight = progressView;
      this.textInfo = durationView;
      this.inputInfo = currentTime;
      this.sideLeftLayout = rightControls;
      this.buttonRight = statusView;
      this.inputCaption = leftControls;
      this.containerNormalBottomContent = previewView;
      this.periodText = playButtonText;
      this.setsCaption = waveform;
    }

    // The names below are the ones the screens use (SendReplyActivity for variant 0,
    // SelectPreferenceDialog and its listeners for variant 1) and the ids of both layouts. A
    // view whose type differs between the variants is returned as View; cast it by variant.

    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public final TextView getTitleText() {
        // getTitleText through getInfoText return TextViews in both layouts, because both place a
        // TextView under each of those ids.
        return lowValue;
    }

    @NonNull
    public final TextView getSubtitleText() {
        return caption;
    }

    @NonNull
    public final TextView getPriceText() {
        return textInfo;
    }

    @NonNull
    public final TextView getDateText() {
        return inputInfo;
    }

    @NonNull
    public final TextView getCaptionText() {
        return sideLeftLayout;
    }

    @NonNull
    public final TextView getInfoText() {
        return buttonRight;
    }

    @NonNull
    public final ImageView getTrailingIcon() {
        // getTrailingIcon, getActionIcon, getLeadingIcon and getSecondaryPanel return ImageViews
        // in both variants, so they need no cast.
        return iconHand;
    }

    @NonNull
    public final ImageView getActionIcon() {
        return timeValue;
    }

    @NonNull
    public final ImageView getLeadingIcon() {
        return timeIcon;
    }

    @NonNull
    public final ImageView getSecondaryPanel() {
        return price;
    }

    @NonNull
    public final ConstraintLayout getLeftPane() {
        // The four pane getters return ConstraintLayouts in both layouts.
        return containerLeft;
    }

    @NonNull
    public final ConstraintLayout getRightPane() {
        return containerRight;
    }

    @NonNull
    public final ConstraintLayout getBottomPane() {
        return sideRight;
    }

    @NonNull
    public final ConstraintLayout getFooterLayout() {
        return setsCaption;
    }

    /** RelativeLayout in variant 0, ImageView in variant 1. */
    @NonNull
    public final View getIconImage() {
        return iconLeftSide;
    }

    /** LinearLayout in variant 0, ProgressBar in variant 1. */
    @NonNull
    public final View getProgressBar() {
        return inputCaption;
    }

    /** LinearLayout in variant 0, TextView in variant 1. */
    @NonNull
    public final View getLoadingView() {
        return containerNormalBottomContent;
    }

    /** EditText in variant 0, RangeSlider in variant 1. */
    @NonNull
    public final View getInputField() {
        return textCaption;
    }

    /** ShapeableImageView in variant 0, RangeSlider in variant 1. */
    @NonNull
    public final View getAvatarImage() {
        // Example: for select_sheet_dialog, avatar_image is a RangeSlider, so it goes into
        // iconRightSide and getAvatarImage returns that slider, while getInputField returns the
        // input_field slider.
        return iconRightSide;
    }

    /** WaveformSeekBar in variant 0, TextView in variant 1. */
    @NonNull
    public final View getWaveformView() {
        return periodText;
    }

    /**
     * Builds the binding for activity_send_reply (input_field is an EditText: variant 0) or for
     * select_sheet_dialog (variant 1). Both layouts use the same ids; a missing view throws
     * naming its id.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // input_field is looked up before everything else, so a layout without it fails naming
        // input_field. Its runtime type alone picks the variant.
        View inputField = need(rootView, R.id.input_field);
        if (inputField instanceof EditText) {
            // The root is cast before any further lookup runs, since Java evaluates arguments left
            // to right. After that, the first id missing in this argument order is the one the
            // exception names.
            return new DetailScreenBinding((ConstraintLayout) rootView,
                    (TextView) need(rootView, R.id.title_text),
                    (ImageView) need(rootView, R.id.trailing_icon),
                    (EditText) inputField,
                    (RelativeLayout) need(rootView, R.id.icon_image),
                    (TextView) need(rootView, R.id.subtitle_text),
                    (ShapeableImageView) need(rootView, R.id.avatar_image),
                    (TextView) need(rootView, R.id.price_text),
                    (LinearLayout) need(rootView, R.id.progress_bar),
                    (ConstraintLayout) need(rootView, R.id.left_pane),
                    (ConstraintLayout) need(rootView, R.id.right_pane),
                    (ImageView) need(rootView, R.id.action_icon),
                    (ImageView) need(rootView, R.id.leading_icon),
                    (LinearLayout) need(rootView, R.id.loading_view),
                    (ImageView) need(rootView, R.id.secondary_panel),
                    (ConstraintLayout) need(rootView, R.id.bottom_pane),
                    (TextView) need(rootView, R.id.date_text),
                    (ConstraintLayout) need(rootView, R.id.footer_layout),
                    (TextView) need(rootView, R.id.caption_text),
                    (TextView) need(rootView, R.id.info_text),
                    (WaveformSeekBar) need(rootView, R.id.waveform_view));
        }
        // Any input_field that is not an EditText is cast to RangeSlider. A third widget type
        // throws ClassCastException here rather than the missing-view exception.
        return new DetailScreenBinding((ConstraintLayout) rootView,
                (TextView) need(rootView, R.id.title_text),
                (RangeSlider) inputField,
                (ImageView) need(rootView, R.id.trailing_icon),
                (ConstraintLayout) need(rootView, R.id.left_pane),
                (ImageView) need(rootView, R.id.action_icon),
                (ImageView) need(rootView, R.id.leading_icon),
                (ImageView) need(rootView, R.id.secondary_panel),
                (ImageView) need(rootView, R.id.icon_image),
                (ConstraintLayout) need(rootView, R.id.right_pane),
                (TextView) need(rootView, R.id.subtitle_text),
                (RangeSlider) need(rootView, R.id.avatar_image),
                (ConstraintLayout) need(rootView, R.id.bottom_pane),
                (TextView) need(rootView, R.id.price_text),
                (TextView) need(rootView, R.id.date_text),
                (TextView) need(rootView, R.id.caption_text),
                (TextView) need(rootView, R.id.info_text),
                (ProgressBar) need(rootView, R.id.progress_bar),
                (TextView) need(rootView, R.id.loading_view),
                (TextView) need(rootView, R.id.waveform_view),
                (ConstraintLayout) need(rootView, R.id.footer_layout));
    }

    /** Inflates activity_send_reply (variant 0), as SendReplyActivity does. */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the returned root is
        // unattached and the caller adds it. Which variant results still depends on the type of
        // input_field in activity_send_reply.
        return bind(inflater.inflate(R.layout.activity_send_reply, null, false));
    }

    @NonNull
    private static View need(@NonNull View rootView, int id) {
        // A null from the lookup becomes an exception, so bind never returns a binding with a null
        // view.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id's full package:type/entry name, so the message names
            // the id as it appears in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same ConstraintLayout, the root both layouts share.
        switch (variant) {
            case 0: return rootView;
            default: return rootView;
        }
    }

}
