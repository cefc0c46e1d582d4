/*
 * Sends one invite from the discover screen after checking the user's note allowance. When no
 * notes remain and there is no premium subscription, it navigates to a purchase or likes
 * destination and stops. Otherwise it spends a note locally, drops the front discover card, and
 * builds a key/value map whose fields depend on the message type. The map is recorded in
 * interactions, the ref is marked viewed, and the send coroutine starts. Finally the loading state
 * shows and the note animation is launched on the fragment's lifecycle scope.
 */
package app.profile

import androidx.lifecycle.lifecycleScope
import app.chat.EventLogger
import app.nav.args.BroughtFromArgs
import app.nav.args.LikesTabArgs
import com.brirafen.app.data.enums.MessageType
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendInviteRunnable(val viewModel: DiscoverFragment, val ref:String?, val replyMessage:String?, val messageType: MessageType, val answerId:String?, val questionId:String?, val audioUrl:String?, val imageUrl:String?, val promptId:String?, val fromDestination:String?) : Runnable {

   override fun run() {
       // Every nullable constructor value must be non-null even when the message type does not use
       // it, because each !! here throws before any check runs.
       val ref = this.ref!!
       val replyMessage = this.replyMessage!!
       val messageType = this.messageType
       val answerId = this.answerId!!
       val questionId = this.questionId!!
       val audioUrl = this.audioUrl!!
       val imageUrl = this.imageUrl!!
       val promptId = this.promptId!!
       val fromDestination = this.fromDestination!!
       val viewModel = this.viewModel

            // A missing ownInfo counts as zero notes left, so it blocks non-premium users too.
            if ((viewModel.homeViewModel.ownInfo?.notes_left ?: 0) <= 0 && !viewModel.homeViewModel.hasPremiumSubscription) {
                // The purchase screen is chosen when ownInfo is absent, its popup flag is set, or
                // the user has a subscription. Otherwise the likes tab opens at index 1.
                if (viewModel.homeViewModel.ownInfo == null || viewModel.homeViewModel.ownInfo!!.show_buy_extra_invites_popup || viewModel.homeViewModel.hasSubscription) {
                    viewModel.eventLogger.logEvent("purchase_notes")
                    viewModel.navController.navigate(BroughtFromArgs("discover_tab"))
                } else {
                    viewModel.navController.navigate(LikesTabArgs("discover_tab", 1))
                }
                return
            }
            if (viewModel.homeViewModel.ownInfo != null) {
                val overviewData2 = viewModel.homeViewModel.ownInfo
                // Decrements only the local count. Example: 3 notes left becomes 2 before the
                // request is sent.
                overviewData2!!.notes_left = overviewData2!!.notes_left - 1
            }
            val discoverDataResponse = viewModel.homeViewModel.discoverResponse
            if (discoverDataResponse != null) {
                val users = discoverDataResponse.users
                if (users != null && !users.isEmpty()) {
                    val discoverDataResponse2 = viewModel.homeViewModel.discoverResponse
                    if (discoverDataResponse2 != null) {
                        val users2 = discoverDataResponse2.users
                        if (users2 != null) {
                            // Removes the first user, the card being acted on, so the next profile
                            // moves to the front.
                            users2.removeAt(0)
                        }
                    }
                }
            }

            // Log the destination before sending invite
            println("FROM DESTINATION ${fromDestination}")

            val hashMapOf = HashMap<String, String>()
            hashMapOf.put("ref", ref)
            hashMapOf.put("reply_message", replyMessage)
            hashMapOf.put("invitation_type", messageType.toString())
            // Message types are compared by their string form.
            if (messageType.toString() == MessageType.icebreaker.toString()) {
                hashMapOf.put("answer_id", answerId)
            }
            if (messageType.toString() == MessageType.audio_prompt.toString()) {
                hashMapOf.put("question_id", questionId)
                hashMapOf.put("audio_url", audioUrl)
            }
            if (messageType.toString() == MessageType.image_message.toString() && imageUrl.length != 0) {
                hashMapOf.put("image_url", imageUrl)
                // Example: promptId "7" adds prompt_id, while "0" adds only image_url. A
                // non-numeric value makes parseInt throw NumberFormatException.
                if (promptId.length != 0 && Integer.parseInt(promptId) > 0) {
                    hashMapOf.put("prompt_id", promptId)
                }
            }
            hashMapOf.put("status", "invite_sent")
            // The map is recorded and the ref marked viewed before sending, so both happen
            // whatever the outcome of the send.
            viewModel.interactions.add(hashMapOf)
            viewModel.viewedRefs.add(ref)
            SendNoteCoroutine(viewModel, hashMapOf, messageType, fromDestination, ref).send()
            viewModel.showLoadingState()
            // The launched job is stored in animationJob so it can be referenced later.
            viewModel.animationJob = viewModel.lifecycleScope.launch(block = NoteAnimationCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
    }
