/*
 * Handles the click events of SendReplyActivity, with the action code given at construction
 * deciding what one click does. Playback clicks create or resume the activity's MediaPlayer and
 * start a timer that moves the waveform, storing both on the activity so later clicks and the
 * timers share them. Send and dismiss clicks set an activity result, release the player, then
 * close through onBackPressed.
 */
package app.callbacks

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import app.chat.ProfileUtils
import com.brirafen.app.ui.SendReplyActivity

class ActivityClickListener(
    val activity: SendReplyActivity,
    val action: Int
) : View.OnClickListener {

    // 0: back, 1: play audio, 2: pause audio, 3: send reply, else: return without a reply
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // With no recorded file nothing plays, yet the icons below still switch.
                if (activity.audioFile != null) {
                    // A null player means either the first play or a player dropped after a
                    // failure, so playback starts from zero with a new player.
                    if (activity.mediaPlayer == null) {
                        activity.savedProgress = 0
                        activity.mediaPlayer = MediaPlayer()
                        try {
                            activity.mediaPlayer!!.setDataSource(activity.audioFile!!.path)
                            activity.mediaPlayer!!.prepare()
                            activity.mediaPlayer!!.setOnPreparedListener(MediaPreparedListener(activity))
                            activity.mediaPlayer!!.start()
                        } catch (e: Exception) {
                            activity.mediaPlayer?.release()
                            activity.mediaPlayer = null
                            ProfileUtils.recordException(e)
                            e.printStackTrace()
                        }
                    } else {
                        // Resuming sets a timer for only the time left, e.g. a 30000 ms track at
                        // 12000 ms gives an 18000 ms timer that ticks every 50 ms.
                        val l =
                            (activity.mediaPlayer!!.duration - activity.mediaPlayer!!.currentPosition).toLong()
                        activity.playbackTimer = ProgressCountdownTimer(
                            activity,
                            l
                        )
                        activity.playbackTimer!!.start()
                        activity.mediaPlayer!!.start()
                    }
                }
                activity.binding.trailingIcon.visibility = View.GONE
                activity.binding.leadingIcon.visibility = View.VISIBLE
            }

            2 -> {
                activity.pausePlayback()
                activity.showAudioPreview()
            }

            3 -> {
                // Nothing is returned while the input box is empty; the trim below drops leading
                // and trailing characters up to and including the space character.
                if ((activity.binding.inputField as EditText).text.toString().isNotEmpty()) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("SEND_REPLY_REFID", activity.refId)
                    resultIntent.putExtra(
                        "SEND_REPLY_MESSAGE",
                        (activity.binding.inputField as EditText).text.toString().trim { it <= ' ' }
                    )
                    resultIntent.putExtra("FROM_DESTINATION", activity.fromDestination)
                    resultIntent.putExtra("SEND_REPLY_MESSAGETYPE", activity.messageType.toString())
                    resultIntent.putExtra("SEND_REPLY_QUESTIONID", activity.questionId)
                    resultIntent.putExtra("SEND_REPLY_ANSWERID", activity.answerId)
                    resultIntent.putExtra("SEND_REPLY_AUDIOURL", activity.audioUrl)
                    resultIntent.putExtra("SEND_REPLY_IMAGE", activity.imageUrl)
                    resultIntent.putExtra("SEND_REPLY_IMAGE_PROMPT_ID", activity.imagePromptId)
                    // Result code 100 marks a sent reply; it is set before onBackPressed so it is
                    // in place when the screen closes.
                    activity.setResult(100, resultIntent)
                    activity.releasePlayer()
                    activity.onBackPressed()
                }
            }

            else -> {
                // Any other action returns result code 101 carrying only FROM_DESTINATION, so the
                // caller can tell a dismissal from a reply.
                val resultIntent = Intent()
                resultIntent.putExtra("FROM_DESTINATION", activity.fromDestination)
                activity.setResult(101, resultIntent)
                activity.releasePlayer()
                activity.onBackPressed()
            }
        }
    }
}
