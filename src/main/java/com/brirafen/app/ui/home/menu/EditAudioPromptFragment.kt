/*
 * Records, plays back and discards one audio answer to a prompt question. The start button asks
 * for RECORD_AUDIO, and on grant startRecording writes AAC into a new file kept in audioFile.
 * stopRecording then either shows the playback controls or, if the recorder captured nothing,
 * discards the take through deleteRecording. Playback reuses one MediaPlayer across pause and
 * resume: playbackPosition carries the resume point, and a CountDownTimer refreshes the time text
 * and waveform every 100 ms. The recorder, player, timers and recordingState are shared between
 * button handlers and lifecycle callbacks. onStop releases the recorder and player, and
 * onDestroyView deletes the file.
 */
package com.brirafen.app.ui.home.menu

import app.callbacks.HiltBaseFragment
import androidx.fragment.app.Fragment
import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirafen.app.R
import app.chat.FileUtils
import app.chat.ProfileUtils
import com.brirafen.app.data.enums.RecordingState
import app.nav.args2.AudioPromptClickListener
import app.nav.args2.EditAudioPromptFragmentArgs
import app.nav.args2.RecordingCountdownTimer
import app.ui.binding.AudioMessageBinding
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.GenericTwoButtonDialog
import com.brirafen.app.utils.WaveformSeekBar
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

@Suppress("DEPRECATION")
@AndroidEntryPoint
class EditAudioPromptFragment : HiltBaseFragment(10) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    lateinit var navController: NavController
    /**
     * This is the current take, or null when none exists. startPlaying and showPlaybackControls do
     * nothing while it is null.
     */
    var audioFile: File? = null
    var totalDuration = 0
    private var mediaRecorder: MediaRecorder? = null
    var isRecording = false
    private var recordingTimer: RecordingCountdownTimer? = null
    var binding: AudioMessageBinding? = null
    var mediaPlayer: MediaPlayer? = null
    var playbackTimer: CountDownTimer? = null
    var hasSavedPrompt = false
    /**
     * This holds milliseconds as read from MediaPlayer.currentPosition and is where the next
     * startPlaying seeks to. It returns to 0 on completion and on deletion.
     */
    var playbackPosition = 0
    /**
     * This is set by the pause button and cleared by startPlaying, completion and deletion. While
     * true, showPlaybackControls reloads the waveform.
     */
    private var isPlaybackPaused = false

    /**
     * This stays null until a recording starts, which sets it to STOP. onStop turns STOP or PAUSE
     * into PLAY, and onDestroyView resets it to null.
     */
    val recordingState = MutableLiveData<RecordingState?>(null)
    var deleteRecordingDialog: GenericTwoButtonDialog? = null

    val homeViewModel: HomeViewModel by activityViewModels()
    val editProfileViewModel: EditProfileViewModel by viewModels()

    val audioPromptViewModel: EditAudioPromptFragmentArgs by navArgs()

    var permissionDialog: GenericBottomDialog? = null

    var isFirstLaunch = true
    /**
     * The launcher is registered as a property initializer, because registerForActivityResult must
     * be called before the fragment is created. A denied request does nothing.
     */
    val recordAudioLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startRecording()
        }

    companion object {

        /**
         * Both values are shown as seconds under a fixed minute part of 0, zero-padded to two
         * digits. For example, current 7 and total 30 give "0:07 / 0:30".
         */
        fun setDurationText(
            view: TextView,
            currentDuration: Int,
            totalDuration: Int
        ) {
            view.text = StringBuilder("")
                .append(String.format("%s:%02d", 0, currentDuration))
                .append(" / ")
                .append(String.format("%s:%02d", 0, totalDuration))
        }


    }


    /**
     * With no player, or with playback paused, the time text is reset to 0, the seek bar is
     * disabled and the waveform is reloaded from the file at the saved position. Otherwise the
     * current waveform is kept, and only the containers are switched to the play state.
     */
    fun showPlaybackControls() {
        if (audioFile == null) return

        val binding = this@EditAudioPromptFragment.binding!!
        if (mediaPlayer == null || isPlaybackPaused) {
            setDurationText(binding.playPauseTimer, 0, totalDuration)
            binding.waveformSeekBar.setEnabled(false)

            println("AudioPath:-$audioFile")
            binding.waveformSeekBar.setSampleFrom(audioFile!!)
            binding.waveformSeekBar.progress = playbackPosition.toFloat()
        }

        binding.startRecordingContainer.visibility = View.GONE
        binding.stopRecordingContainer.visibility = View.GONE
        binding.playPauseRecordingContainer.visibility = View.VISIBLE
        binding.playRecordingButton.visibility = View.VISIBLE
        binding.pauseRecordingButton.visibility = View.GONE

    }

    /**
     * A new countdown timer is created before the microphone check, so a muted microphone leaves a
     * timer that has not been started, and no file is created.
     */
    fun startRecording() {
        recordingTimer = RecordingCountdownTimer(this)

        // Check if microphone is busy
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isMicrophoneMute) {
            Log.e("StartRecording", "Microphone is already in use by another app")
            return
        }

        // The name uses the current epoch milliseconds, so each take goes to a new file.
        audioFile = FileUtils.createAudioFile(requireContext(), "Sound${Date().time}.3gp")

        // Ensure MediaRecorder is properly reset
        mediaRecorder?.apply {
            release()
        }

        val recorder = MediaRecorder()

        // Any exception from setup, prepare or start is recorded and logged. The UI then stays on
        // the start container, and isRecording stays false.
        try {
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(audioFile!!.path)
                prepare()
                start()
            }
            isRecording = true
            binding!!.startRecordingContainer.visibility = View.GONE
            binding!!.stopRecordingContainer.visibility = View.VISIBLE

            recordingState.value = RecordingState.STOP

            Glide.with(requireContext())
                .asGif()
                .load(R.drawable.audio_wave)
                .fitCenter()
                .into(binding!!.recordingGif)
                .let { binding!!.recordingGif.visibility = View.VISIBLE }
            recordingTimer?.start()

            // This coroutine only suspends, once per second, until isRecording is cleared. It is
            // tied to lifecycleScope, so it also ends when the fragment is destroyed.
            lifecycleScope.launch {
                while (isRecording) delay(1000)
            }
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            Log.e("StartRecording", "prepare() failed: " + e.message)
        }
        // The recorder is kept even after a failed start, so the next startRecording or onStop
        // releases it.
        mediaRecorder = recorder
    }


    /**
     * This only acts while the player is playing. It does not save the position itself, because
     * onTick keeps playbackPosition current. If playback has reached the end, the player is
     * released instead of paused, and the next start builds a new one.
     */
    fun stopPlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                playbackTimer?.cancel()
                val currentPosition = it.currentPosition
                if (currentPosition < it.duration) {
                    it.pause()
                } else {
                    it.release()
                    mediaPlayer = null
                }
            }
        }
    }

    /**
     * The early return lets onStop call this whether or not a take is in progress.
     * MediaRecorder.stop throws RuntimeException when no valid data was received. The recorder is
     * released in either case.
     */
    fun stopRecording() {
        if (!isRecording) return
        recordingTimer?.cancel()
        var captured = true
        mediaRecorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                // No data was captured, so the recording is discarded.
                captured = false
            }
            release()
        }
        mediaRecorder = null
        isRecording = false
        if (captured) showPlaybackControls() else deleteRecording()
    }

    /**
     * Deleting the file here means a take that was never saved does not stay on disk.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        audioFile?.delete()
        recordingState.value = null

    }


    /**
     * An active recording is finished through stopRecording, which shows the playback controls for
     * the captured take. The recorder and player are then released, so nothing holds the
     * microphone or audio output while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        recordingState.value?.let {
            if (recordingState.value == RecordingState.STOP) {
                recordingState.value = RecordingState.PLAY
                binding!!.recordingGif.visibility = View.GONE
                recordingTimer?.cancel()
            } else if (recordingState.value == RecordingState.PAUSE) {
                recordingState.value = RecordingState.PLAY
                playbackTimer?.cancel()
            }
        }
        stopRecording()
        // stopRecording returns early when isRecording is false, so a recorder left by a failed
        // start is released here instead.
        mediaRecorder?.release()
        mediaRecorder = null
        playbackTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every required view is looked up; the id of the first missing one is reported
        var missingId = R.id.back_button
        val newBinding: AudioMessageBinding? = run {
            val backButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.delete_recording
            val deleteRecording = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.edit_parent
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.pause_recording_button
            val pauseRecordingButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.play_pause_recording_container
            val playPauseRecordingContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.play_pause_timer
            val playPauseTimer = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.play_recording_button
            val playRecordingButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.question
            val question = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.recording_gif
            val recordingGif = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.save_recording
            val saveRecording = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.start_recording_button
            val startRecordingButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.start_recording_container
            val startRecordingContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.start_stop_timer
            val startStopTimer = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.stop_recording_button
            val stopRecordingButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.stop_recording_container
            val stopRecordingContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.voice_prompt
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.waveformSeekBar
            val waveformSeekBar = ViewBindings.findChildViewById<View>(view, missingId) as WaveformSeekBar? ?: return@run null
            AudioMessageBinding(
                view as RelativeLayout,
                backButton,
                deleteRecording,
                pauseRecordingButton,
                playPauseRecordingContainer,
                playPauseTimer,
                playRecordingButton,
                progressBar,
                question,
                recordingGif,
                saveRecording,
                startRecordingButton,
                startRecordingContainer,
                startStopTimer,
                stopRecordingButton,
                stopRecordingContainer,
                waveformSeekBar,
            )
        }
        if (newBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = newBinding

        navController = findNavController()

        homeViewModel.profileLoadState.observe(viewLifecycleOwner) {
            binding?.let { current -> current.progressBar.visibility = View.GONE }
        }


        hasSavedPrompt = audioPromptViewModel.isFromDiscover

        binding!!.question.text = audioPromptViewModel.question


        // Permission is requested on every tap. startRecording runs only from the launcher
        // callback, once access is granted.
        binding!!.startRecordingButton.setOnClickListener {
            recordAudioLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        binding!!.stopRecordingButton.setOnClickListener {
            stopRecording()
        }
        binding!!.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding!!.playRecordingButton.setOnClickListener {
            startPlaying()
        }
        // The flag is set after stopPlayback, so the next startPlaying resumes at playbackPosition
        // on the same player.
        binding!!.pauseRecordingButton.setOnClickListener {
            stopPlayback()
            isPlaybackPaused = true
            binding!!.pauseRecordingButton.visibility = View.GONE
            binding!!.playRecordingButton.visibility = View.VISIBLE
        }
        // The progress overlay stays up until profileLoadState emits, which hides it through the
        // observer in onViewCreated.
        binding!!.saveRecording.setOnClickListener {
            AudioPromptClickListener(this, 5).onClick(it)
            binding!!.progressBar.visibility = View.VISIBLE
        }
        binding!!.deleteRecording.setOnClickListener {
            deleteRecording()
        }
        // Swallows touches so the views beneath stay untouched
        binding!!.progressBar.setOnClickListener { }

    }

    /**
     * A paused player is reused. Otherwise a new one is created and prepared synchronously from
     * the file. Its completion listener releases it, rewinds the position to 0 and restores the
     * play button, using binding?.let in case the view is gone.
     */
    private fun startPlaying() {
        val file = audioFile ?: return
        val player = mediaPlayer ?: MediaPlayer().apply {
            setDataSource(file.path)
            prepare()
            isLooping = false
            setOnCompletionListener {
                playbackTimer?.cancel()
                release()
                this@EditAudioPromptFragment.mediaPlayer = null
                playbackPosition = 0
                isPlaybackPaused = false
                binding?.let { current ->
                    setDurationText(current.playPauseTimer, 0, totalDuration)
                    current.waveformSeekBar.progress = playbackPosition.toFloat()
                    current.pauseRecordingButton.visibility = View.GONE
                    current.playRecordingButton.visibility = View.VISIBLE
                }
            }
        }
        mediaPlayer = player
        // A fresh player seeks to 0. A paused one resumes from the last position saved by onTick.
        player.seekTo(playbackPosition)
        player.start()
        isPlaybackPaused = false
        binding!!.playRecordingButton.visibility = View.GONE
        binding!!.pauseRecordingButton.visibility = View.VISIBLE
        playbackTimer?.cancel()
        // Refreshes the timer text and the waveform while the recording plays
        playbackTimer = object : CountDownTimer((player.duration - playbackPosition).toLong(), 100) {
            override fun onTick(millisUntilFinished: Long) {
                val current = binding
                // The timer cancels itself once the fragment is detached, the view is destroyed,
                // or the player stops playing, so ticks after a pause never touch released views.
                if (!isAdded || current == null || !player.isPlaying) {
                    cancel()
                    return
                }
                playbackPosition = player.currentPosition
                setDurationText(current.playPauseTimer, playbackPosition / 1000, totalDuration)
                current.waveformSeekBar.progress = playbackPosition.toFloat()
            }

            // Nothing is needed here, because the player's completion listener resets the UI.
            override fun onFinish() {
            }
        }.start()
    }

    /**
     * This is called by the delete button, and by stopRecording when nothing was captured. It
     * frees the player, deletes the file and returns the UI to the start container. recordingState
     * is left unchanged.
     */
    fun deleteRecording() {
        playbackTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        audioFile?.delete()
        audioFile = null
        playbackPosition = 0
        isPlaybackPaused = false
        binding!!.startRecordingContainer.visibility = View.VISIBLE
        binding!!.stopRecordingContainer.visibility = View.GONE
        binding!!.playPauseRecordingContainer.visibility = View.GONE
    }



}
