/*
 * Handles taps on a voice message's controls for a ChatAdapter. Action 0 pauses playback and shows
 * the waveform. Any other action starts or resumes the shared playback state's player and its
 * progress countdown, then swaps the next button for the play button. Starting a fresh player
 * hands off to PlayerPreparedListener, while resuming builds the countdown here.
 */
package app.ui.adapter

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import app.chat.ProfileUtils
import app.ui.binding.PlayerBinding

class PlayClickListener : View.OnClickListener {

    val owner: ChatAdapter
    val item: PlayerBinding
    /**
     * 0 selects pause; every other value selects play or resume.
     */
    val action: Int

    constructor(owner: ChatAdapter, item: PlayerBinding, action: Int) {
        this.owner = owner
        this.item = item
        this.action = action
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                owner.pausePlayback()
                owner.showWaveform(item)
            }

            else -> {
                ProfileUtils.disableViewBriefly(view)
                val state = owner.playbackState
                val audioFile = state.audioFile
                // Nothing plays without an audioFile, but the buttons below are still swapped.
                if (audioFile != null) {
                    val audioUrl = state.player
                    // audioUrl holds the existing player; null means no session has started yet.
                    if (audioUrl == null) {
                        // A new session restarts progress at zero.
                        state.progress = 0
                        val player = MediaPlayer()
                        try {
                            player.setDataSource(audioFile.path)
                            player.prepare()

                            // Starts playback and the progress timer once prepared
                            player.setOnPreparedListener(
                                PlayerPreparedListener(
                                    owner,
                                    player,
                                    item
                                )
                            )
                            // Stored only once preparation succeeded, so the next tap takes the
                            // resume branch.
                            state.player = player
                        } catch (e: Exception) {
                            // On failure the player is released and state.player stays null, so
                            // the next tap builds a new one.
                            ProfileUtils.recordException(e)
                            Log.e("StartPlaying", "prepare() failed")
                            player.release()
                        }
                    } else {
                        // The countdown covers only the remaining time; for example, a 30000 ms
                        // duration at position 12000 ms gives 18000 ms.
                        val countDownTimer = VoiceProgressTimer(owner, item,
                            (audioUrl.duration - audioUrl.currentPosition).toLong(), 1
                        )
                        state.timer = countDownTimer
                        countDownTimer.start()
                        state.player?.start()
                    }
                }
                item.nextButton.visibility = View.GONE
                item.playButton.visibility = View.VISIBLE
            }
        }
    }
}
