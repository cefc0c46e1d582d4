/*
 * Binds the answer-side audio prompt of a ProfileAdapter row and controls its player. Both methods
 * read and write the shared host.answerAudio state rather than holder-local fields.
 * loadAudioPrompt draws the recorded file's waveform as a read-only bar at the saved progress. Any
 * exception it meets is logged rather than thrown.
 */
package app.ui.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.dispatch.CommonUtils
import app.ui.binding.AudioPromptBinding
import com.brirafen.app.utils.WaveformSeekBar
import androidx.recyclerview.widget.RecyclerView

class AudioPromptViewHolder2(val host: ProfileAdapter, val binding: AudioPromptBinding) : RecyclerView.ViewHolder(binding.root as RelativeLayout) {

    fun loadAudioPrompt() {
        try {
            val audioFile = host.answerAudio.promptAudioFile
            if (audioFile != null) {
                val audioPath = audioFile.path
                // A null file or an empty path only logs an error and leaves the waveform and
                // icons untouched.
                if (!audioPath.isNullOrEmpty()) {
                    (binding.waveformSeekBar as WaveformSeekBar).setSampleFrom(audioPath)
                    (binding.waveformSeekBar as WaveformSeekBar).isEnabled = false
                    (binding.waveformSeekBar as WaveformSeekBar).progress = host.answerAudio.audioPromptProgress
                    (binding.imageView1 as ImageView).visibility = View.VISIBLE
                    (binding.imageView2 as ImageView).visibility = View.GONE
                } else {
                    Log.e("AudioError", "Audio file path is null or empty")
                }
            } else {
                Log.e("AudioError", "Audio file is null")
            }
        } catch (e: Exception) {
            CommonUtils.logError("Unexpected error: ",e.message.toString(),"AudioError")
        }
    }

    fun stopAudioPlayback() {
        // This acts only while the player is playing. If it stopped before its duration, it is
        // paused and its countdown cancelled. If it is at or past its duration, it is released and
        // the shared field is set to null.
        if (host.answerAudio.mediaPlayer != null && host.answerAudio.mediaPlayer?.isPlaying == true) {
            if (host.answerAudio.mediaPlayer!!.currentPosition < host.answerAudio.mediaPlayer!!.duration) {
                host.answerAudio.mediaPlayer!!.pause()
                host.answerAudio.countDownTimer?.cancel()
            } else {
                host.answerAudio.mediaPlayer!!.release()
                host.answerAudio.mediaPlayer = null
            }
        }
    }
}
