/*
 * Passes the Discover list's reply and report/block requests on to DiscoverFragment. Each send
 * method hands openSendReply the ref of the profile now shown, a message type and the prompt's
 * content, in fixed slots; a slot that a given reply does not use gets an empty string or null.
 */
package app.actions

import app.profile.DiscoverFragment
import app.profile.ProfileActionListener
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.profile.DiscoverAdd
import java.io.File

/**
 * What the Discover profile list asks of its screen: a reply to one of the shown profile's prompts
 * opens the reply composer, and the report/block row opens the report/block sheet.
 */
class AdapterActionHandler(private val fragment: DiscoverFragment, private val kind: Int) :
    ProfileActionListener {

    /**
     * This is read on every call, so a reply always targets the profile shown at that moment.
     */
    private val ref: String
        get() = fragment.currentProfile.general_information.ref

    override fun sendSettleMessage(settleDown: String) {
        fragment.openSendReply(ref, MessageType.settle, "I'm planning to", settleDown, "", "", "", null, "", "", "")
    }

    override fun sendImageMessage(imageUrl: String, imagePrompt: String, promptId: String) {
        fragment.openSendReply(ref, MessageType.image_message, "", "", "", "", "", null, imageUrl, imagePrompt, promptId)
    }

    override fun sendStoryMessage(answer: String) {
        fragment.openSendReply(ref, MessageType.story, "My Story", answer, "", "", "", null, "", "", "")
    }

    override fun sendAudioPromptMessage(question: String, questionId: String, audioUrl: String, audioFile: File) {
        // The question id and audio URL go into slots that the other replies leave empty, and only
        // this reply passes a file.
        fragment.openSendReply(ref, MessageType.audio_prompt, question, "", "", questionId, audioUrl, audioFile, "", "", "")
    }

    override fun sendIcebreakerMessage(intQuestion: Int, question: String, answer: String) {
        // The icebreaker's question number travels as text, after the question and answer.
        fragment.openSendReply(ref, MessageType.icebreaker, question, answer, intQuestion.toString(), "", "", null, "", "", "")
    }

    override fun showImageZoom(image: String) {
    }

    override fun openDiscoverAdd(add: DiscoverAdd?) {
    }

    override fun openReportBlockSheet() {
        // The fragment's one action sheet is relabelled and rewired on each call, so Report and
        // Block always act on this fragment.
        fragment.actionSheetDialog.apply {
            firstActionText = "Report"
            onFirstAction = { fragment.openReport() }
            secondActionText = "Block"
            onSecondAction = { fragment.showBlockDialog() }
            thirdActionText = "Cancel"
        }
        app.chat.ProfileUtils.showDialogSafely(fragment.actionSheetDialog, fragment.childFragmentManager, "Report Block Action bottom sheet dialog")
    }

    override fun navigateToUrl() {
    }
}
