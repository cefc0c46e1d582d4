/*
 * Handles the clicks of the edit audio prompt screen, with one listener instance per button
 * selected by kind. The kinds drive a record, stop, play or resume, stop-playback, upload and
 * delete flow. That flow reads and writes state held on the fragment: its binding, audioFile,
 * mediaPlayer, playbackTimer and recordingState. Recording starts only when the storage and
 * microphone permissions are both granted; otherwise a permission request is launched. Uploading
 * hands the result stream to AudioPromptResponseObserver, and deleting shows the fragment's
 * confirm dialog.
 */
package app.nav.args2

import app.ui.adapter.OnPreparedHandler
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.View
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import com.brirafen.app.data.enums.RecordingState
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import app.profile.LambdaSwitch

class AudioPromptClickListener(
    private val fragment: EditAudioPromptFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Kind 0 pops the back stack; a null view makes the !! throw before any navigation
                // happens.
                ProfileUtils.disableViewBriefly(view!!)
                fragment.navController.popBackStack()
            }
            1 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // API 33 and above read audio through READ_MEDIA_AUDIO, while older releases fall
                // back to READ_EXTERNAL_STORAGE.
                val storagePermission =
                    if (sdkInt >= 33) {
                        "android.permission.READ_MEDIA_AUDIO"
                    } else {
                        "android.permission.READ_EXTERNAL_STORAGE"
                    }
                // A result of 0 equals PackageManager.PERMISSION_GRANTED, so recording needs both
                // the storage permission and RECORD_AUDIO to be granted.
                val permissionStatus =
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            storagePermission,
                        ) == 0 &&
                        ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            "android.permission.RECORD_AUDIO",
                        ) == 0
                    ) {
                        true
                    } else {
                        false
                    }
                System.out.println(permissionStatus)
                if (permissionStatus) {
                    val binding = fragment.binding!!
                    binding.linearLayout3.visibility = View.GONE
                    binding.linearLayout1.visibility = View.GONE
                    binding.view4.visibility = View.VISIBLE
                    fragment.startRecording()
                } else {
                    val permissionList =
                        if (sdkInt >= 33) {
                            arrayListOf(
                                "android.permission.RECORD_AUDIO",
                                "android.permission.READ_MEDIA_AUDIO",
                            )
                        } else {
                            arrayListOf(
                                "android.permission.RECORD_AUDIO",
                                "android.permission.READ_EXTERNAL_STORAGE",
                            )
                        }
                    // Below API 29, WRITE_EXTERNAL_STORAGE is appended, so an API 28 device builds
                    // a three-entry list.
                    if (sdkInt < 29) {
                        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    if (permissionList.isNotEmpty()) {
                        val recordAudioLauncher = fragment.recordAudioLauncher
                        if (recordAudioLauncher != null) {
                            // Only the first entry, RECORD_AUDIO, is passed to the launcher; a
                            // null launcher skips the request without any feedback.
                            recordAudioLauncher.launch(permissionList[0])
                        }
                    }
                }
            }
            2 -> fragment.stopRecording()
            3 -> {
                // Kind 3 does nothing until a recording exists in audioFile.
                if (fragment.audioFile != null) {
                    val mediaPlayer = fragment.mediaPlayer
                    // With no player yet, a new one is prepared synchronously from the file path
                    // and then stored; playback is not started in this branch.
                    if (mediaPlayer == null) {
                        val player = MediaPlayer()
                        try {
                            player.setDataSource(fragment.audioFile!!.path)
                            player.prepare()
                            player.setOnPreparedListener(
                                OnPreparedHandler(
                                    2,
                                    fragment,
                                    player,
                                ),
                            )
                            fragment.mediaPlayer = player
                        } catch (e: Exception) {
                            // On a failed prepare the error is logged and the player is
                            // released, not stored.
                            ProfileUtils.recordException(e)
                            Log.e("StartPlaying", "prepare() failed")
                            player.release()
                        }
                    } else {
                        // An existing player resumes, and the timer runs for the time left, e.g. a
                        // duration of 30000 ms at position 12000 ms gives an 18000 ms countdown.
                        val remainingTime =
                            (mediaPlayer.duration - fragment.mediaPlayer!!.currentPosition).toLong()
                        val playbackTimer = RecordingCountdownTimer(fragment, remainingTime, 1)
                        fragment.playbackTimer = playbackTimer
                        playbackTimer.start()
                        fragment.mediaPlayer?.start()

                        fragment.recordingState.setValue(RecordingState.PAUSE)
                    }
                    // Both branches, including a failed prepare, end by showing imageView2 and
                    // linearLayout1 and hiding view4, linearLayout3 and view1.
                    val binding = fragment.binding!!
                    binding.view4.visibility = View.GONE
                    binding.linearLayout3.visibility = View.GONE
                    binding.linearLayout1.visibility = View.VISIBLE
                    binding.view1.visibility = View.GONE
                    binding.imageView2.visibility = View.VISIBLE
                }
            }
            4 -> {
                // Kind 4 stops playback first and only then restores the playback controls.
                fragment.stopPlayback()
                fragment.showPlaybackControls()
            }
            5 -> {
                // Kind 5 uploads only when both the view binding and a recorded file exist; the
                // result stream is observed for the view lifecycle and handled by
                // AudioPromptResponseObserver kind 0.
                if (fragment.binding != null) {
                    val audioFile = fragment.audioFile
                    if (audioFile != null) {
                        val liveData =
                            (
                                fragment.editProfileViewModel.repository.uploadAudio(
                                    audioFile,
                                    "<AES_KEY>",
                                    "<AES_IV>",
                                    true,
                                )
                            ).asLiveData()
                        liveData.observe(
                            fragment.viewLifecycleOwner,
                            ObserverFunctionAdapter(
                                AudioPromptResponseObserver(fragment, 0),
                                13,
                            ),
                        )
                    }
                }
            }
            else -> {
                // Any other kind asks before deleting. deleteRecordingDialog must already be set
                // or the !! throws, and confirming runs the LambdaSwitch built with this fragment
                // and 3.
                val dialog = fragment.deleteRecordingDialog!!
                dialog.isCancelable = true
                dialog.message = "Would you like to delete this recording ?"
                dialog.cancelButtonText = "Cancel"
                dialog.confirmButtonText = "Okay"
                dialog.onConfirm = LambdaSwitch(fragment, 3)
                ProfileUtils.showDialogSafely(
                    dialog,
                    fragment.childFragmentManager,
                    "ShowDialog",
                )
            }
        }
    }
}
