/*
 * Holds one invite prompt row and only resolves its views. The constructor looks up twenty child
 * views by id in a fixed order and throws as soon as one lookup comes back null. It keeps
 * seventeen of them plus the root in a PlayerBinding, and it checks three container ids for
 * presence without keeping them. There is no bind method here, so the adapter and binding are
 * exposed as properties for other code to fill.
 */
package app.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PlayerBinding
import com.brirafen.app.R
import com.brirafen.app.utils.WaveformSeekBar
import com.google.android.material.imageview.ShapeableImageView

/**
 * Takes the chat adapter and an inflated row view whose root must be a ConstraintLayout for
 * construction to succeed.
 */
class InvitePromptViewHolder(
    val adapter: ChatAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assigned once in init, and only after every lookup succeeds; otherwise construction throws,
     * so a constructed holder always has all eighteen binding fields.
     */
    val binding: PlayerBinding

    init {
        // Tracks the view id that was looked up last, for the error message
        var missingId = R.id.image_prompt_layout
        // missingId is reassigned just before each lookup, so when one returns null it holds that
        // lookup's id. For example, if invite_image is absent the message names invite_image
        // rather than invite_audio_question, the last id found.
        binding = run bind@{
            // Lookups run from the outermost check inward. The first absent view ends the chain,
            // so later ids are never checked and only one missing view is reported even if several
            // are absent.
            val imagePromptLayout = ViewBindings.findChildViewById<RelativeLayout>(itemView, R.id.image_prompt_layout)
            if (imagePromptLayout != null) {
                missingId = R.id.image_prompt_text
                val imagePromptText = ViewBindings.findChildViewById<TextView>(itemView, R.id.image_prompt_text)
                if (imagePromptText != null) {
                    missingId = R.id.invite_audio_question
                    val audioQuestion = ViewBindings.findChildViewById<TextView>(itemView, R.id.invite_audio_question)
                    if (audioQuestion != null) {
                        missingId = R.id.invite_image
                        val inviteImage = ViewBindings.findChildViewById<ShapeableImageView>(itemView, R.id.invite_image)
                        if (inviteImage != null) {
                            missingId = R.id.invite_message_parent
                            val messageParent = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.invite_message_parent)
                            if (messageParent != null) {
                                missingId = R.id.invite_message_top_parent
                                // invite_message_top_parent must exist but is not stored in the
                                // binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.invite_message_top_parent) != null) {
                                    missingId = R.id.invite_pause_recording
                                    val pauseRecording = ViewBindings.findChildViewById<ImageView>(itemView, R.id.invite_pause_recording)
                                    if (pauseRecording != null) {
                                        missingId = R.id.invite_play_recording
                                        val playRecording = ViewBindings.findChildViewById<ImageView>(itemView, R.id.invite_play_recording)
                                        if (playRecording != null) {
                                            missingId = R.id.invite_prompt_answer
                                            val promptAnswer = ViewBindings.findChildViewById<TextView>(itemView, R.id.invite_prompt_answer)
                                            if (promptAnswer != null) {
                                                missingId = R.id.invite_prompt_answer_left
                                                val promptAnswerLeft = ViewBindings.findChildViewById<TextView>(itemView, R.id.invite_prompt_answer_left)
                                                if (promptAnswerLeft != null) {
                                                    missingId = R.id.invite_waveformSeekBar
                                                    val waveformSeekBar = ViewBindings.findChildViewById<WaveformSeekBar>(itemView, R.id.invite_waveformSeekBar)
                                                    if (waveformSeekBar != null) {
                                                        missingId = R.id.invitelayoutAudio
                                                        // invitelayoutAudio and the following
                                                        // invitelayoutPlayAudio are required in the same way
                                                        // but are only checked, not stored.
                                                        if (ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.invitelayoutAudio) != null) {
                                                            missingId = R.id.invitelayoutPlayAudio
                                                            if (ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.invitelayoutPlayAudio) != null) {
                                                                // The remaining six lookups, from layout_invite to
                                                                // tv_invite_question, are all stored in the binding.
                                                                missingId = R.id.layout_invite
                                                                val layoutInvite = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.layout_invite)
                                                                if (layoutInvite != null) {
                                                                    missingId = R.id.layout_invite_answer
                                                                    val layoutInviteAnswer = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.layout_invite_answer)
                                                                    if (layoutInviteAnswer != null) {
                                                                        missingId = R.id.layout_invite_answer_left
                                                                        val layoutInviteAnswerLeft = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.layout_invite_answer_left)
                                                                        if (layoutInviteAnswerLeft != null) {
                                                                            missingId = R.id.layout_invite_audio
                                                                            val layoutInviteAudio = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.layout_invite_audio)
                                                                            if (layoutInviteAudio != null) {
                                                                                missingId = R.id.layout_invite_image
                                                                                val layoutInviteImage = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.layout_invite_image)
                                                                                if (layoutInviteImage != null) {
                                                                                    missingId = R.id.tv_invite_answer
                                                                                    val inviteAnswer = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_invite_answer)
                                                                                    if (inviteAnswer != null) {
                                                                                        missingId = R.id.tv_invite_question
                                                                                        val inviteQuestion = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_invite_question)
                                                                                        if (inviteQuestion != null) {
                                                                                            // The argument order must match PlayerBinding's
                                                                                            // constructor. The root cast to ConstraintLayout
                                                                                            // happens only here, after all twenty lookups have
                                                                                            // succeeded, and throws ClassCastException for any
                                                                                            // other root type.
                                                                                            return@bind PlayerBinding(
                                                                                                itemView as ConstraintLayout, imagePromptLayout, imagePromptText, audioQuestion,
                                                                                                inviteImage, messageParent, pauseRecording, playRecording,
                                                                                                promptAnswer, promptAnswerLeft, waveformSeekBar, layoutInvite,
                                                                                                layoutInviteAnswer, layoutInviteAnswerLeft, layoutInviteAudio,
                                                                                                layoutInviteImage, inviteAnswer, inviteQuestion
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Throws NullPointerException instead of returning a binding; getResourceName turns
            // the recorded id into its full resource name, such as package:id/invite_image.
            throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(missingId)}")
        }
    }
}
