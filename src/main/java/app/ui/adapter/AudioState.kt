/*
 * Mutable holder for one voice playback session: the player, the audio file, the progress
 * countdown and a progress value. ChatAdapter's playbackState keeps one instance that
 * PlayClickListener and PlayerPreparedListener read and update.
 */
package app.ui.adapter

import android.media.MediaPlayer
import android.os.CountDownTimer
import java.io.File

class AudioState {

    var player: MediaPlayer? = null
    var audioFile: File? = null
    var timer: CountDownTimer? = null
    var progress: Int = 0

    /**
     * Equality and hash both cover all four fields, so changing any field also changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioState) return false
        if (player != other.player) return false
        if (audioFile != other.audioFile) return false
        if (timer != other.timer) return false
        if (progress != other.progress) return false
        return true
    }

    override fun hashCode(): Int {
        var result = player?.hashCode() ?: 0
        result = 31 * result + (audioFile?.hashCode() ?: 0)
        result = 31 * result + (timer?.hashCode() ?: 0)
        result = 31 * result + progress.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioHandler(" +
                "mediaPLayer=$player, " +
                "audioFile=$audioFile, " +
                "countDowntimer=$timer, " +
                "progress=$progress)"
    }

}
