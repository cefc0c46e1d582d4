/*
 * Once the player is prepared, starts the activity's waveform timer in mode 0 for the full track.
 */
package app.callbacks

import android.media.MediaPlayer
import com.brirafen.app.ui.SendReplyActivity

class MediaPreparedListener(val activity: SendReplyActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        activity.playbackTimer = WaveformTimer(mp, activity, mp.duration.toLong(), 0)
        activity.playbackTimer!!.start()
    }
}
