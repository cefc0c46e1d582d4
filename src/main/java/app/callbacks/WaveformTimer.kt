/*
 * Moves waveform seek bars during audio playback by reading a MediaPlayer's position on every tick
 * and turning it into a 0–100 progress. The same percent is also stored on the owner, as
 * savedProgress on the activity or as audioPromptProgress on the adapter's answer or question
 * audio. When the countdown ends, each mode resets that progress and the player to the start and
 * stops playback if it is still running. It then calls the holder's loadAudioPrompt or the
 * activity's showAudioPreview.
 */
package app.callbacks

import android.media.MediaPlayer
import android.os.CountDownTimer
import app.ui.adapter.ProfileAdapter
import app.ui.adapter.AudioPromptViewHolder2
import app.ui.adapter.WaveformPromptViewHolder
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.utils.WaveformSeekBar

/**
 * Mode 0 means target is a MediaPlayer and context is a SendReplyActivity. Mode 1 means target is
 * a ProfileAdapter using answerAudio, with an AudioPromptViewHolder2. Any other mode uses
 * questionAudio with a WaveformPromptViewHolder. Every mode ticks every 50 ms.
 */
class WaveformTimer(
    val target: Any,
    val context: Any,
    countdownDuration: Long,
    val mode: Int
) : CountDownTimer(countdownDuration, 50) {

    override fun onFinish() {
        when (mode) {
            0 -> {
                val mediaPlayer = target as MediaPlayer
                val sendReplyActivity = context as SendReplyActivity
                // Mode 0 pauses before rewinding; the other modes rewind first and then stop only
                // if the player still reports playing.
                if (mediaPlayer.isPlaying) {
                    sendReplyActivity.pausePlayback()
                }
                sendReplyActivity.savedProgress = 0
                (sendReplyActivity.binding.waveformView as WaveformSeekBar).progress = 0f
                mediaPlayer.seekTo(0)
                sendReplyActivity.showAudioPreview()
            }

            1 -> {
                val aiAudioMessage = target as ProfileAdapter
                val audioPromptViewHolder2 = context as AudioPromptViewHolder2
                // Progress is cleared both on the adapter's stored value and on the seek bar, so
                // the two stay in step.
                aiAudioMessage.answerAudio.audioPromptProgress = 0f
                (audioPromptViewHolder2.binding.waveformSeekBar as WaveformSeekBar).progress = 0f
                aiAudioMessage.answerAudio.mediaPlayer!!.seekTo(0)
                if (aiAudioMessage.answerAudio.mediaPlayer!!.isPlaying) {
                    audioPromptViewHolder2.stopAudioPlayback()
                }
                audioPromptViewHolder2.loadAudioPrompt()
            }

            else -> {
                val aiAudioMessage = target as ProfileAdapter
                val waveformPromptViewHolder = context as WaveformPromptViewHolder
                aiAudioMessage.questionAudio.audioPromptProgress = 0f
                waveformPromptViewHolder.binding.waveformSeekBar.progress = 0f
                // Rewinds the question player so the next play starts at zero.
                aiAudioMessage.questionAudio.mediaPlayer!!.seekTo(0)
                if (aiAudioMessage.questionAudio.mediaPlayer!!.isPlaying) {
                    waveformPromptViewHolder.stopAudioPlayback()
                }
                waveformPromptViewHolder.loadAudioPrompt()
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                val mediaPlayer = target as MediaPlayer
                val sendReplyActivity = context as SendReplyActivity
                // Integer percent: at 4500 ms of a 9000 ms track, 4500/50*100 = 9000, and dividing
                // by 9000/50 = 180 gives 50.
                sendReplyActivity.savedProgress =
                    ((mediaPlayer.currentPosition / 50 * 100) / (mediaPlayer.duration / 50))
                (sendReplyActivity.binding.waveformView as WaveformSeekBar)
                    .progress = sendReplyActivity.savedProgress.toFloat()
            }

            1 -> {
                val aiAudioMessage = target as ProfileAdapter
                val audioPromptViewHolder2 = context as AudioPromptViewHolder2
                // Same percent as mode 0, computed as an Int and only then turned into a Float, so
                // progress moves in whole steps.
                aiAudioMessage.answerAudio.audioPromptProgress =
                    ((aiAudioMessage.answerAudio.mediaPlayer!!.currentPosition / 50 * 100) /
                        (aiAudioMessage.answerAudio.mediaPlayer!!.duration / 50)).toFloat()
                (audioPromptViewHolder2.binding.waveformSeekBar as WaveformSeekBar)
                    .progress = aiAudioMessage.answerAudio.audioPromptProgress
            }

            else -> {
                val aiAudioMessage = target as ProfileAdapter
                val waveformPromptViewHolder = context as WaveformPromptViewHolder
                // Question audio uses the same whole-percent step, stored on questionAudio before
                // it is set on the seek bar.
                aiAudioMessage.questionAudio.audioPromptProgress =
                    ((aiAudioMessage.questionAudio.mediaPlayer!!.currentPosition / 50 * 100) /
                        (aiAudioMessage.questionAudio.mediaPlayer!!.duration / 50)).toFloat()
                waveformPromptViewHolder.binding.waveformSeekBar
                    .progress = aiAudioMessage.questionAudio.audioPromptProgress
            }
        }
    }
}
