package app.prompts

import app.ui.adapter.AudioPromptViewHolder2
import com.brirafen.app.ui.WebViewFragment

/**
 * Callback object shared by two call sites, picked by [kind]: 21 belongs to the web view's file
 * upload (its [target] is the WebViewFragment), 22 to an audio prompt row of the profile list (its
 * [target] is that row's AudioPromptViewHolder2).
 */
class PromptCallback(val target: Any?, val kind: Int) {

    /** The web view screen of a file upload (kind 21). */
    val fragment: WebViewFragment
        get() = target as WebViewFragment

    /** Stops the row's audio (kind 22). */
    fun stopPlayback() {
        (target as AudioPromptViewHolder2).stopAudioPlayback()
    }

    /** Shows the row's prompt again after playback paused (kind 22). */
    fun onPlaybackPaused() {
        (target as AudioPromptViewHolder2).loadAudioPrompt()
    }
}
