/*
 * Handles taps for several chat and profile list items with one listener class. Its integer kind
 * picks the branch, and its four untyped slots are cast to whatever that branch expects. Kind 0
 * toggles a message like and reports it to the chat adapter. Kinds 1 to 5 send an audio,
 * icebreaker, image, settle or story message through the profile adapter's listener, kind 6 opens
 * the subscription cancel dialog, and any other kind selects a payment option. Kinds 1 to 5 use a
 * boolean ref as a busy flag that a tap sets and a delayed callback clears, so further taps on the
 * same listener send nothing until then.
 */
package app.ui.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.brirafen.app.R
import com.brirafen.app.data.model.AudioPrompt
import com.brirafen.app.data.model.IceBreaker
import com.brirafen.app.data.model.profile.ProfileImageRV
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.home.menu.ManageSubscriptionFragment
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption
import com.google.android.material.card.MaterialCardView
import app.ui.binding.MultiLayoutBinding
import app.chat.ProfileUtils
import app.callbacks.ResponseDispatcher
import payment.PaymentOptionItem
import payment.PaymentOptionPresenter
import kotlin.jvm.internal.Ref

/**
 * Each slot's meaning depends on kind. A value of the wrong type for the chosen kind is not caught
 * here; it fails with a ClassCastException at the matching cast inside onClick.
 */
class ChatActionClickListener(
    val kind: Int,
    val state: Any?,
    val item: Any?,
    val host: Any?,
    val extra: Any?
) : View.OnClickListener {

    /**
     * A null view throws at the !! in kinds 0 to 6, while the payment branch never reads view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val message = item as ChatMessage
                val adapter = host as ChatAdapter
                // The chosen icon shows the state after this tap. For a message with
                // has_receiver_liked true the icon becomes like_grey and the flag below flips to
                // false; a false or null flag gives like and becomes true.
                val drawable = if (message.has_receiver_liked == true) {
                    adapter.context.resources.getDrawable(
                        R.drawable.like_grey,
                        null
                    )
                } else {
                    adapter.context.resources.getDrawable(R.drawable.like, null)
                }
                (state as Ref.ObjectRef<Drawable>).element = drawable
                ((extra as MultiLayoutBinding).animationView as ImageView).setImageDrawable(drawable)
                message.has_receiver_liked = message.has_receiver_liked != true
                // The callback receives the message with its flag already flipped, so it sees the
                // new like state.
                adapter.onReactionClicked.invoke(message)
            }
            1 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val ref = state as Ref.BooleanRef
                // The ref is a busy flag shared by every tap on this listener; while it is true a
                // tap does nothing beyond the brief disable above.
                if (!ref.element) {
                    ref.element = true
                    val adapter = item as ProfileAdapter
                    // audioCallback is nullable, so flushState is skipped when none is set.
                    adapter.audioCallback?.flushState()
                    val audioHandler = adapter.answerAudio
                    val mediaPlayer = audioHandler.mediaPlayer
                    val viewHolder = host as AudioPromptViewHolder2
                    // Stops any prompt audio that is still playing before a new message is sent.
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        viewHolder.stopAudioPlayback()
                    }
                    // Sending needs a local prompt audio file, and question and audio_url must be
                    // non-null or the !! throws.
                    if (audioHandler.promptAudioFile != null) {
                        viewHolder.loadAudioPrompt()
                        val audioPrompt = extra as AudioPrompt
                        adapter.listener.sendAudioPromptMessage(
                            audioPrompt.question!!,
                            audioPrompt.question_id.toString(),
                            audioPrompt.audio_url!!,
                            audioHandler.promptAudioFile!!
                        )
                        // The play button stays disabled for 1000 ms; the delayed block re-enables
                        // it and clears the busy flag so the next tap can send again.
                        viewHolder.binding.playButton.isEnabled = false
                        viewHolder.binding.playButton.postDelayed({
                            viewHolder.binding.playButton.isEnabled = true
                            ref.element = false
                        }, 1000L)
                    }
                }
            }
            2 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val ref = state as Ref.BooleanRef
                if (!ref.element) {
                    ref.element = true
                    val listener = (item as ProfileAdapter).listener
                    val iceBreaker = host as IceBreaker
                    // Sends the icebreaker's answer id, question and answer together as one
                    // message.
                    listener.sendIcebreakerMessage(
                        iceBreaker.answer_id,
                        iceBreaker.question,
                        iceBreaker.answer
                    )
                    val viewHolder = extra as CardViewHolder
                    // Same guard as the audio branch, but it disables the card image for 500 ms.
                    viewHolder.binding.image.isEnabled = false
                    viewHolder.binding.image.postDelayed({
                        viewHolder.binding.image.isEnabled = true
                        ref.element = false
                    }, 500L)
                }
            }
            3 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val ref = state as Ref.BooleanRef
                if (!ref.element) {
                    ref.element = true
                    val profileImageRV = item as ProfileImageRV
                    val question = profileImageRV.question
                    // Without a question no image message is sent, yet the action button is still
                    // disabled and the flag cleared only after 1000 ms.
                    if (question != null) {
                        (extra as ProfileAdapter).listener.sendImageMessage(
                            profileImageRV.image,
                            question,
                            profileImageRV.question_id ?: ""
                        )
                    }
                    val viewHolder = host as ConstraintViewHolder
                    viewHolder.binding.actionButton.isEnabled = false
                    viewHolder.binding.actionButton.postDelayed({
                        viewHolder.binding.actionButton.isEnabled = true
                        ref.element = false
                    }, 1000L)
                }
            }
            4 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val ref = state as Ref.BooleanRef
                if (!ref.element) {
                    // host must be a String here and is forwarded unchanged to sendSettleMessage.
                    ref.element = true
                    (item as ProfileAdapter).listener.sendSettleMessage(host as String)
                    val viewHolder = extra as UpiViewHolder
                    viewHolder.binding.actionButton.isEnabled = false
                    viewHolder.binding.actionButton.postDelayed({
                        viewHolder.binding.actionButton.isEnabled = true
                        ref.element = false
                    }, 1000L)
                }
            }
            5 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val ref = state as Ref.BooleanRef
                if (!ref.element) {
                    ref.element = true
                    (item as ProfileAdapter).listener.sendStoryMessage(host as String)
                    // The story branch uses the prompt card's image with a 500 ms guard, and host
                    // is again passed through as a String.
                    val viewHolder = extra as PromptViewHolder
                    viewHolder.binding.image.isEnabled = false
                    viewHolder.binding.image.postDelayed({
                        viewHolder.binding.image.isEnabled = true
                        ref.element = false
                    }, 500L)
                }
            }
            6 -> {
                ProfileUtils.disableViewBriefly(view!!)
                val fragment = state as ManageSubscriptionFragment
                // The cancel event is logged before the dialog is configured and shown.
                fragment.eventLogger.logEvent("cancel_subscription")
                val dialog = fragment.cancelSubscriptionDialog
                val info = item as OwnInfo
                // Fills the fragment's dialog from OwnInfo and two String slots; subCancelled gets
                // a ResponseDispatcher built with 10, the same info and this fragment.
                dialog.isCancelled = info.is_phonepe_sub_active
                dialog.message = host as String
                dialog.subscriptionId = extra as String
                dialog.subCancelled = ResponseDispatcher(10, info, fragment)
                // The tag string names the dialog inside the fragment's child fragment manager.
                ProfileUtils.showDialogSafely(
                    dialog,
                    fragment.childFragmentManager,
                    "CancelSubBottomSheetDialog"
                )
            }
            else -> {
                // Every kind not matched above lands here, so any value outside 0 to 6 acts as
                // payment option selection.
                val presenter = state as PaymentOptionPresenter
                val optionItem = item as PaymentOptionItem
                presenter.selectOption(optionItem.option)
                // Color.parseColor throws IllegalArgumentException if the configured colour string
                // cannot be parsed.
                val color = Color.parseColor(presenter.config.navigationBarBackgroundColor)
                (host as MaterialCardView).strokeColor = color
                val event = UserEvents.cfevent_payment_method_select
                val params = HashMap<String, String>()
                // payment_mode is fixed to NET_BANKING in this event; payment_method comes from
                // the option's display text.
                params.put("payment_mode", PaymentMode.NET_BANKING.name)
                params.put("payment_method", (extra as PaymentOption).display)
                AnalyticsUtil.addEvent(event, params)
                val optionView = presenter.optionView
                // Stores the selected item as the option view's tag and then enables that view.
                optionView.setTag(optionItem)
                optionView.isEnabled = true
            }
        }
    }
}
