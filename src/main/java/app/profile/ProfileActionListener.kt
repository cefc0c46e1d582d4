package app.profile

import com.brirafen.app.data.model.profile.DiscoverAdd
import java.io.File

/**
 * What a profile list (ProfileAdapter) asks of its screen: sending a reply to one of the profile's
 * prompts, opening an image, an add card or the report/block sheet, and row attach events.
 */
interface ProfileActionListener {
    fun sendSettleMessage(settleDown: String)
    fun sendImageMessage(imageUrl: String, imagePrompt: String, promptId: String)
    fun sendStoryMessage(answer: String)
    fun sendAudioPromptMessage(question: String, questionId: String, audioUrl: String, audioFile: File)
    fun sendIcebreakerMessage(intQuestion: Int, question: String, answer: String)
    fun showImageZoom(image: String)
    fun openDiscoverAdd(add: DiscoverAdd?)
    fun openReportBlockSheet()
    fun navigateToUrl()

    /** A row was attached to or detached from the window; position is its adapter position. */
    fun onItemAttachStateChanged(position: Int) {}
    fun onFirstItemAttached() {}
    fun onFirstItemDetached() {}
}
