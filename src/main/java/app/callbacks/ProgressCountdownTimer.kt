/*
 * Counts down for one of four screens, chosen by which secondary constructor is used, each setting
 * the tick interval and sometimes the duration. The private primary constructor keeps target to
 * those four types, and onTick and onFinish dispatch on its runtime type. The four cases are the
 * payment countdown text and bar, a chat loading timeout, reply audio progress, and hiding an
 * empty location box.
 */
package app.callbacks

import android.os.CountDownTimer
import android.view.View
import app.ui.binding.ChatScreenLayoutBinding
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.brirafen.app.utils.WaveformSeekBar
import com.brirafen.app.ui.SendReplyActivity

class ProgressCountdownTimer private constructor(
    val target: Any,
    countdownDuration: Long,
    countdownInterval: Long
): CountDownTimer(
    countdownDuration,
    countdownInterval
) {

    constructor(binding: ChatScreenLayoutBinding) : this(
        binding,
        7 * 1000,
        1 * 1000
    )

    /**
     * Eight minutes, 480000 ms, the same total that onTick divides by for the payment progress
     * bar.
     */
    constructor(fragment: PhonePeFragment) : this(
        fragment,
        8 * 60 * 1000,
        100
    )

    constructor(fragment: SendReplyActivity,
                duration: Long) : this(
        fragment,
        duration,
        50
    )

    constructor(fragment: BasicInfoFragment,
        duration: Long) : this(
        fragment,
        duration,
        1000
    )

    override fun onFinish() {
        when (target) {
            is PhonePeFragment -> {
                target.binding!!.progressBar.progress = 0
                target.binding!!.timerText.text = "Approve payment within: 00:00"
                // The fragment's own progress runnable is removed so it no longer runs once the
                // timeout layout shows.
                target.progressHandler.removeCallbacks(target.progressRunnable)
                target.binding!!.apply {
                    layoutPaymentProcessing.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    layoutTransactionPendingFailed.visibility = View.GONE
                    layoutTransactionTimeout.visibility = View.VISIBLE
                    layoutPaymentSuccess.visibility = View.GONE
                    detailsLayout.visibility = View.GONE
                }
            }
            is ChatScreenLayoutBinding -> {
                target.messageLoading.visibility = View.GONE
                target.showMessageError.text = "Something went wrong. Our team is working on a solution, please come back later."
            }
            is SendReplyActivity -> {
                // Pauses only if the player is still playing, then rewinds the player, saved
                // progress and waveform to zero before the preview view returns.
                if (target.mediaPlayer!!.isPlaying) {
                    target.pausePlayback()
                }
                target.savedProgress = 0
                (target.binding.waveformView as WaveformSeekBar).progress = 0f
                target.mediaPlayer!!.seekTo(0)
                target.showAudioPreview()
            }
            is BasicInfoFragment -> {
                // The location box is hidden only when it is shown and its text is blank, so an
                // entered location stays visible.
                if (target.binding?.locationContainer?.visibility == View.VISIBLE && target.getLocationText().isBlank()) {
                    target.hideLocationContainer()
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (target) {
            is PhonePeFragment -> {
                val image = target.binding!!
                // Time left as a percent, e.g. 240000 ms left gives 50, so the bar empties as time
                // runs out.
                image.progressBar.progress = ((millisUntilFinished / (8 * 60 * 1000).toFloat()) * 100).toInt()
                val minutes = (millisUntilFinished / 60000).toInt()
                // For example, 125500 ms left gives 2 minutes and 5 seconds, shown as 02:05.
                val seconds = ((millisUntilFinished % 60000) / 1000).toInt()
                target.binding!!.timerText.text = String.format("Approve payment within: %02d:%02d", minutes, seconds)
            }
            is ChatScreenLayoutBinding -> {}
            is SendReplyActivity -> {
                // Integer percent played: at 2000 ms of a 10000 ms track, 2000/50*100 = 4000, and
                // dividing by 10000/50 = 200 gives 20.
                target.savedProgress =
                    ((target.mediaPlayer!!.currentPosition / 50 * 100) / (target.mediaPlayer!!.duration / 50))
                (target.binding.waveformView as WaveformSeekBar).progress = target.savedProgress.toFloat()
            }
            is BasicInfoFragment -> {}
        }
    }

}
