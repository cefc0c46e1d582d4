package app.bridge

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.adapter.WaveformPromptViewHolder
import com.brirafen.app.ui.home.ViewProfileFragment

/**
 * A value tagged with the role it plays; kind picks the role:
 *  - 17: the binding of a screen's root layout (target is the root view);
 *  - 22: the audio callback of a ProfileAdapter row holding a recorded prompt (target is its
 *    WaveformPromptViewHolder);
 *  - 26: the profile screen a report was opened from (target is its ViewProfileFragment): once
 *    the report is sent, invoking it makes the screen move on to the next profile of its list;
 *  - any other kind only carries its target (for example the screen a callback belongs to).
 */
class TaggedDelegate(val target: Any?, val kind: Int) : ViewBinding, () -> Unit {

    override fun getRoot(): View = target as View

    /** Stops the row's prompt playback; the player is kept for resuming. */
    fun flushState() {
        if (kind == 22) (target as WaveformPromptViewHolder).stopAudioPlayback()
    }

    override fun invoke() {
        if (kind == 26) (target as ViewProfileFragment).pendingNext = true
    }

    /** Puts the row back in its paused state. */
    fun onPlaybackPaused() {
        if (kind == 22) (target as WaveformPromptViewHolder).loadAudioPrompt()
    }
}
