package app.nav.args2

import android.os.CountDownTimer
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment

/**
 * Timers of the voice prompt recorder, by kind: 0 counts a recording up to its 30-second limit,
 * showing the elapsed seconds, and stops the recording when the limit is reached; any other kind
 * follows playback of the recording for the given time, moving the waveform and the play timer.
 * Both tick every second.
 */
class RecordingCountdownTimer(
    val fragment: EditAudioPromptFragment,
    val millisInFuture: Long,
    val kind: Int,
) : CountDownTimer(millisInFuture, 1000L) {

    /** A recording timer (kind 0) for the full recording limit. */
    constructor(fragment: EditAudioPromptFragment) : this(fragment, MAX_RECORDING_MILLIS, 0)

    override fun onTick(millisUntilFinished: Long) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> {
                // For example, 12400 ms left of 30000 shows "0:17 / 0:30".
                val elapsed = ((MAX_RECORDING_MILLIS - millisUntilFinished) / 1000).toInt()
                EditAudioPromptFragment.setDurationText(binding.startStopTimer, elapsed, MAX_RECORDING_SECONDS)
            }
            else -> {
                val player = fragment.mediaPlayer ?: return
                EditAudioPromptFragment.setDurationText(
                    binding.playPauseTimer, player.currentPosition / 1000, fragment.totalDuration
                )
                binding.waveformSeekBar.progress = player.currentPosition.toFloat()
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            0 -> fragment.stopRecording()
            else -> {
                val binding = fragment.binding ?: return
                EditAudioPromptFragment.setDurationText(binding.playPauseTimer, fragment.totalDuration, fragment.totalDuration)
            }
        }
    }

    companion object {
        const val MAX_RECORDING_SECONDS = 30
        const val MAX_RECORDING_MILLIS = MAX_RECORDING_SECONDS * 1000L
    }
}
