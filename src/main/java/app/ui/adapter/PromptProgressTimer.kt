/*
 * Drives an audio prompt's waveform progress while it plays, ticking every 50 ms for the given
 * duration. kind 0 updates the adapter's answer audio state and an AudioPromptViewHolder2. Any
 * other kind updates the question audio state and a WaveformPromptViewHolder. On finish it resets
 * progress to zero, rewinds the stored player, stops it through the holder if still playing and
 * reloads the prompt.
 */
package app.ui.adapter

import android.media.MediaPlayer
import android.os.CountDownTimer
import com.brirafen.app.utils.WaveformSeekBar
import androidx.recyclerview.widget.RecyclerView

// Implement CountDownTimer to keep track of the audio prompt progress.
class PromptProgressTimer(
    val mediaPlayer: MediaPlayer,
    val player: ProfileAdapter,
    val holder: RecyclerView.ViewHolder,
    duration: Long,
    val kind: Int
) : CountDownTimer(duration, 50) {

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                // Both positions are divided by 50 in integer math before the percentage is taken,
                // so the result is whole: at 2500 of 10000 ms, 50 * 100 / 200 gives 25f.
                val timeElapsed = mediaPlayer.currentPosition / 50
                val fullTime = mediaPlayer.duration / 50
                player.answerAudio.audioPromptProgress = (timeElapsed * 100 / fullTime).toFloat()
                // Set progress to progress bar
                ((holder as AudioPromptViewHolder2).binding.waveformSeekBar as WaveformSeekBar).progress = player.answerAudio.audioPromptProgress
            }
            else -> {
                // Same calculation as kind 0, stored on the question audio state.
                val timeElapsed = mediaPlayer.currentPosition / 50
                val fullTime = mediaPlayer.duration / 50
                player.questionAudio.audioPromptProgress = (timeElapsed * 100 / fullTime).toFloat()
                (holder as WaveformPromptViewHolder).binding.promptWaveform.progress = player.questionAudio.audioPromptProgress
            }
        }
    }

    /**
     * Resets the stored progress and the waveform to 0, so a later play starts drawing from the
     * beginning.
     */
    override fun onFinish() {
        when (kind) {
            0 -> {
                player.answerAudio.audioPromptProgress = 0f
                // Set progress to progress bar
                ((holder as AudioPromptViewHolder2).binding.waveformSeekBar as WaveformSeekBar).progress = 0f
                // Rewinds the player held on the adapter's answer audio state, not the mediaPlayer
                // field, and stops playback through the holder only if it is still playing.
                player.answerAudio.mediaPlayer!!.seekTo(0)
                if (player.answerAudio.mediaPlayer!!.isPlaying) {
                    holder.stopAudioPlayback()
                }
                // The prompt is reloaded through the holder whether or not playback had to be
                // stopped.
                holder.loadAudioPrompt()
            }
            else -> {
                player.questionAudio.audioPromptProgress = 0f
                // Set progress to progress bar
                (holder as WaveformPromptViewHolder).binding.promptWaveform.progress = 0f
                // As for kind 0, the question audio state's player is rewound and stopped only if
                // still playing, then the prompt is reloaded.
                player.questionAudio.mediaPlayer!!.seekTo(0)
                if (player.questionAudio.mediaPlayer!!.isPlaying) {
                    holder.stopAudioPlayback()
                }
                holder.loadAudioPrompt()
            }
        }
    }

}
