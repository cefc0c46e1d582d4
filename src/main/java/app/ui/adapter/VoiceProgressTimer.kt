/*
 * Drives a voice message's waveform from the owning ChatAdapter's shared player, ticking every 50
 * ms. onTick turns the player's position and duration into a 0–100 value and writes it to both
 * playbackState.progress and the waveform. onFinish pauses the player if it is still playing,
 * resets the progress, seeks to 0 and calls showWaveform. Both mode branches do the same work in a
 * slightly different order. Every callback needs playbackState.player to be non-null.
 */
package app.ui.adapter

import android.os.CountDownTimer
import app.ui.binding.PlayerBinding

class VoiceProgressTimer(
  val owner: ChatAdapter,
  val binding: PlayerBinding,
  millisInFuture: Long,
  val mode: Int,
) : CountDownTimer(millisInFuture, 50L) {

  override fun onFinish() {
    when (mode) {
      0 -> {
        val owner = this.owner
        // The pause happens only while playing, but progress and position reset either way, so the
        // next play starts from the beginning.
        if (owner.playbackState.player!!.isPlaying()) {
          owner.pausePlayback()
        }
        owner.playbackState.progress = 0
        val binding = this.binding
        binding.waveform.progress = 0.0f
        owner.playbackState.player!!.seekTo(0)
        owner.showWaveform(binding)
      }
      else -> {
        val owner = this.owner
        if (owner.playbackState.player!!.isPlaying()) {
          owner.pausePlayback()
        }
        val binding = this.binding
        binding.waveform.progress = 0.0f
        owner.playbackState.player!!.seekTo(0)
        owner.playbackState.progress = 0
        owner.showWaveform(binding)
      }
    }
  }

  override fun onTick(millisUntilFinished: Long) {
    when (mode) {
      0 -> {
        val owner = this.owner
        val currentPosition = owner.playbackState.player!!.currentPosition / 50
        val duration = owner.playbackState.player!!.duration / 50
        // Both values are divided by 50 with integer division first. For example, position 3000
        // and duration 12000 give 60 * 100 / 240 = 25.
        val i = (currentPosition * 100) / duration
        owner.playbackState.progress = i
        binding.waveform.progress = i.toFloat()
      }
      else -> {
        val owner = this.owner
        val currentPosition = owner.playbackState.player!!.currentPosition / 50
        val duration = owner.playbackState.player!!.duration / 50
        val i = (currentPosition * 100) / duration
        owner.playbackState.progress = i
        binding.waveform.progress = i.toFloat()
      }
    }
  }
}
