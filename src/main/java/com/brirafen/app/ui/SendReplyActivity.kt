/*
 * Shows a full-screen reply composer for one message, with every field read from the launching
 * intent's extras. The layout is chosen by MessageType: an image with an optional prompt, an audio
 * prompt with a waveform preview, or a question and answer as text. The Hilt component manager is
 * created lazily under a lock, and injectOnCreate must run before any view work so the saved-state
 * holder is ready. onDestroy clears that holder. Playback state lives in mediaPlayer,
 * playbackTimer and audioFile, which releasePlayer tears down on every onStop. Clicks and layout
 * changes go to ActivityClickListener and LayoutListener objects, each built with this activity
 * and an index.
 */
package com.brirafen.app.ui

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.EditText
import com.brirafen.app.utils.WaveformSeekBar
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActivityClickListener
import app.callbacks.ActivityInjector
import app.callbacks.LayoutListener
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.enums.MessageType
import com.google.android.material.imageview.ShapeableImageView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.binding.DetailScreenBinding
import dagger.hilt.android.internal.managers.ActivityComponentManager
import java.io.File

class SendReplyActivity : AppCompatActivity(R.layout.activity_send_reply), GeneratedComponentManager<Any> {

    /**
     * Volatile together with lock lets getComponentManager's double-checked creation hand a fully
     * built manager to any thread.
     */
    @Volatile private var componentManager: ActivityComponentManager? = null
    val lock = Any()
    @JvmField var injected = false

    var headerViewHolder: SavedStateHandleHolder? = null

    lateinit var binding: DetailScreenBinding

    var fromDestination: String? = null
   
    var invitesLeft: Int = 0
    var messageType: MessageType? = null
    var audioFile: File? = null
    var hasSelectSubscription: Boolean = false

    var question: String? = null
    var answer: String? = null
    var imageUrl: String? = null
    var imagePrompt: String? = null
    var imagePromptId: String? = null
    var savedProgress: Int = 0
    var hint: String? = null
    var refId: String? = null
    var answerId: String? = null
    var questionId: String? = null
    var audioUrl: String? = null

    var playbackTimer: CountDownTimer? = null
    var mediaPlayer: MediaPlayer? = null

    init {
        // The injector runs when the activity's context becomes available, before this class's own
        // setup in onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    override fun generatedComponent(): Any = getComponentManager()!!.generatedComponent()

    /**
     * The first null check skips the lock once the manager exists, and the second, inside the
     * lock, stops two threads from each creating one.
     */
    fun getComponentManager(): ActivityComponentManager? {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) componentManager = ActivityComponentManager(this)
            }
        }
        return componentManager
    }

    /**
     * Wraps the default factory in Hilt's, together with the parts taken from the activity
     * component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    // Runs super.onCreate and hands the retained holder its creation extras.
    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when the application is itself a component manager; otherwise headerViewHolder
        // stays null and onDestroy skips clear.
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponentManager()!!.savedStateHandleHolder
            headerViewHolder = holder
            // An invalid holder has no extras yet, so it is given the activity's default
            // view-model creation extras here.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26 exactly, the orientation is left unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        injectOnCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.nothing )
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launching without extras, or without SEND_REPLY_MESSAGETYPE or SEND_REPLY_AUDIOFILEPATH,
        // throws on these assertions; valueOf also throws if the type name matches no MessageType
        // constant.
        val extras        = intent.extras!!
        invitesLeft       = extras.getInt("SEND_REPLY_INVITESLEFT")
        messageType       = MessageType.valueOf(extras.getString("SEND_REPLY_MESSAGETYPE")!!)
        // An empty path leaves audioFile null, so the audio branch below shows no preview.
        extras.getString("SEND_REPLY_AUDIOFILEPATH")!!.takeIf { it.isNotEmpty() }?.let {
            audioFile = File(Uri.parse(it).toString())
        }

        this.window.setStatusBarColor(getResources().getColor(R.color.f_six))
        fromDestination = extras.getString("FROM_DESTINATION")

        question         = extras.getString("SEND_REPLY_QUESTION")
        answer           = extras.getString("SEND_REPLY_ANSWER")
        imageUrl         = extras.getString("SEND_REPLY_IMAGE")
        imagePrompt      = extras.getString("SEND_REPLY_IMAGE_PROMPT")
        imagePromptId    = extras.getString("SEND_REPLY_IMAGE_PROMPT_ID")
        hint             = extras.getString("SEND_REPLY_HINT")
        refId            = extras.getString("SEND_REPLY_REFID")
        answerId         = extras.getString("SEND_REPLY_ANSWERID")
        questionId       = extras.getString("SEND_REPLY_QUESTIONID")
        audioUrl         = extras.getString("SEND_REPLY_AUDIOURL")

        hasSelectSubscription = extras.getBoolean("HAS_SELECT_SUBSCRIPTION", false)
        binding.captionText.setText(invitesLeft.toString())
        // With 3 invites the caption shows 3 and the label reads Notes left; with 1 it reads Note
        // left; with 0 the caption is blanked and the label becomes Buy Notes.
        if (invitesLeft == 0) {
            binding.captionText.text = ""
            binding.priceText.text = "Buy Notes"
        } else {
            binding.priceText.text = if (invitesLeft == 1) "Note left" else "Notes left"
        }
        // Subscribers do not see the right pane, which carries click index 4.
        binding.rightPane.setVisibility(if (hasSelectSubscription) View.GONE else View.VISIBLE)
        binding.iconImage.setOnClickListener(ActivityClickListener(this, 0))

        // Types are compared by their names; any type other than image_message or audio_prompt
        // falls through to the last branch, which shows the question and answer as text.
        if (messageType.toString() == MessageType.image_message.toString()) {
            binding.loadingView.setVisibility(View.GONE)
            binding.leftPane.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.GONE)
            if (imagePrompt.isNullOrEmpty()) {
                binding.secondaryPanel.setVisibility(View.GONE)
            } else {
                binding.secondaryPanel.setVisibility(View.VISIBLE)
                binding.subtitleText.text = imagePrompt
            }
            loadImage(binding.avatarImage as ShapeableImageView, imageUrl)
        } else if (messageType.toString() == MessageType.audio_prompt.toString()) {
            binding.loadingView.setVisibility(View.GONE)
            binding.leftPane.setVisibility(View.GONE)
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.titleText.text = question
            // The waveform preview is shown only when a recorded file path came in the extras.
            audioFile?.let { showAudioPreview() }
            binding.trailingIcon.setOnClickListener(ActivityClickListener(this, 1))
            binding.leadingIcon.setOnClickListener(ActivityClickListener(this, 2))
        } else {
            binding.loadingView.setVisibility(View.VISIBLE)
            binding.leftPane.setVisibility(View.GONE)
            binding.progressBar.setVisibility(View.GONE)
            binding.infoText.text = question
            binding.dateText.text = answer
        }
        (binding.inputField as EditText).hint = " " + hint
        binding.inputField.requestFocus()
        binding.actionIcon.setOnClickListener(ActivityClickListener(this, 3))
        binding.rightPane.setOnClickListener(ActivityClickListener(this, 4))

        // A one-element array passes a mutable int, starting at -1, into the layout listener by
        // reference.
        val layoutState = intArrayOf(-1)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(0, this, layoutState))
    }

    override fun onDestroy() {
        super.onDestroy()
        headerViewHolder?.clear()
    }

    override fun onStop() {
        super.onStop()
        // Playback is released each time the activity stops, so on return there is neither a
        // player nor an audio file.
        releasePlayer()
    }

    fun releasePlayer() {
        // Stop and the timer cancel apply only while playing, but release always runs; nulling
        // both fields turns later calls into no-ops.
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                playbackTimer!!.cancel()
                player.stop()
            }
            player.release()
        }
        mediaPlayer = null
        audioFile = null
    }

    fun pausePlayback() {
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                // A player whose position is before its duration is paused and keeps its timer
                // cancelled; one at or past the end is released instead. A player that exists but
                // is not playing is left untouched.
                if (mp.currentPosition < mp.duration) {
                    mp.pause()
                    playbackTimer!!.cancel()
                    return
                }
                mp.release()
                mediaPlayer = null
            }
        }
    }

    fun showAudioPreview() {
        // The waveform is drawn from the file with seeking disabled and starts at savedProgress;
        // trailingIcon is shown and leadingIcon hidden.
        val file = audioFile ?: return

        (binding.waveformView as WaveformSeekBar).setSampleFrom(file)
        (binding.waveformView as WaveformSeekBar).setEnabled(false)
        (binding.waveformView as WaveformSeekBar).progress = savedProgress.toFloat()
        binding.trailingIcon.setVisibility(View.VISIBLE)
        binding.leadingIcon.setVisibility(View.GONE)
    }

    companion object {
        @JvmStatic
        fun loadImage(target: ShapeableImageView, url: String?) {
            // Picasso center-crops the image to the view's measured size; any exception while
            // building the request is recorded through ProfileUtils and logged rather than thrown.
            try {
                val request = Picasso.get().load(url)
                request.centerCrop()
                request.fit()
                request.into(target, null)
            } catch (e: Exception) {
                ProfileUtils.recordException(e)
                Log.i("Exception", "" + e)
            }
        }
    }
}
