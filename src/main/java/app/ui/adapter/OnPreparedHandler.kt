/*
 * Reacts to a MediaPlayer finishing preparation, with kind choosing among three callers. For kinds
 * 0 and 1, player is a ProfileAdapter, and a PromptProgressTimer sized to the prepared duration is
 * stored on its answer or question audio state and started. For any other kind, player is an
 * EditAudioPromptFragment and holder is the MediaPlayer to start.
 */
package app.ui.adapter

import android.media.MediaPlayer
import app.nav.args2.RecordingCountdownTimer
import com.brirafen.app.data.enums.RecordingState
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment

class OnPreparedHandler(
    val kind: Int,
    val player: Any,
    val holder: Any
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mPlayer: MediaPlayer) {
        when (kind) {
            0 -> {
                val host = player as ProfileAdapter
                // The kind passed to the timer, 0 here and 1 below, must match the holder type,
                // because PromptProgressTimer casts the holder by that value.
                host.answerAudio.countDownTimer = PromptProgressTimer(
                    mPlayer,
                    host,
                    holder as AudioPromptViewHolder2,
                    mPlayer.duration.toLong(),
                    0
                )
                host.answerAudio.countDownTimer?.start()
            }
            1 -> {
                val host = player as ProfileAdapter
                host.questionAudio.countDownTimer = PromptProgressTimer(
                    mPlayer,
                    host,
                    holder as WaveformPromptViewHolder,
                    mPlayer.duration.toLong(),
                    1
                )
                host.questionAudio.countDownTimer?.start()
            }
            else -> {
                // The duration comes from the fragment's own mediaPlayer rather than mPlayer, so
                // that field must be non-null here; holder starts playing only after the timer is
                // running.
                val host = player as EditAudioPromptFragment
                // Initialize and start the timer
                host.playbackTimer = RecordingCountdownTimer(host, host.mediaPlayer!!.duration.toLong(), 0)
                host.playbackTimer!!.start()
                (holder as MediaPlayer).start()
                host.recordingState.value = RecordingState.PAUSE
            }
        }
    }

}
