/*
 * Works like AudioPromptViewHolder2 but uses host.questionAudio. It draws the waveform straight
 * from the file and does nothing when the file is null. It shows imageView2 and hides imageView1,
 * the reverse of the answer holder.
 */
package app.ui.adapter

import android.view.View
import app.ui.binding.AudioMessageBinding
import androidx.recyclerview.widget.RecyclerView

class WaveformPromptViewHolder(val host: ProfileAdapter, val binding: AudioMessageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun loadAudioPrompt() {
        if (host.questionAudio.promptAudioFile != null) {
            binding.waveformSeekBar.setSampleFrom(host.questionAudio.promptAudioFile!!)
            binding.waveformSeekBar.isEnabled = false
            binding.waveformSeekBar.progress = host.questionAudio.audioPromptProgress
            binding.imageView2.visibility = View.VISIBLE
            binding.imageView1.visibility = View.GONE
        }
    }

    fun stopAudioPlayback() {
        // A playing player is paused and its countdown cancelled if it has not reached its
        // duration; otherwise it is released and the shared field is cleared.
        if (host.questionAudio.mediaPlayer != null && host.questionAudio.mediaPlayer!!.isPlaying) {
            if (host.questionAudio.mediaPlayer!!.currentPosition < host.questionAudio.mediaPlayer!!.duration) {
                host.questionAudio.mediaPlayer!!.pause()
                host.questionAudio.countDownTimer?.cancel()
            } else {
                host.questionAudio.mediaPlayer!!.release()
                host.questionAudio.mediaPlayer = null
            }
        }
    }
}
