/*
 * Turns a list of ChatMessage records into RecyclerView rows. getItemViewType picks one of twelve
 * integer view types from the message's type string and, for plain text, from whether neighbouring
 * messages share the sender. onCreateViewHolder inflates a layout and holder for that type, and
 * onBindViewHolder casts the holder back and fills it. Invitation rows of the audio_prompt kind
 * read one AudioState owned by the adapter, so releasePlayer and pausePlayback change what later
 * binds show. updateMessages swaps in a copied list and rebinds every row.
 */
package app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickListener
import app.chat.AppInfoProvider
import app.chat.ProfileUtils
import app.profile.ReactionListener
import app.ui.binding.PlayerBinding
import app.ui.chat.ChatAdapterInterface
import com.brirafen.app.R
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.home.ChatFragment
import com.squareup.picasso.Picasso

/**
 * RecyclerView adapter for chat messages.
 *
 * Handles multiple message types (text, date, server, invitation prompts, trivia missed calls).
 */
class ChatAdapter(
    val context: Context,
    var chatList: ArrayList<ChatMessage>,
    private val own_ref_id: String,
    private val partner_ref_id: String,
    val partnerName: String,
    userAvatar: String,
    ownAvatar: String,
    val useOwnAvatar: Boolean,
    val onReactionClicked: ReactionListener,
    val chatFragment: ChatFragment?,
    private val chatAdapterInterface: ChatAdapterInterface,
    val appInfo: AppInfoProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder must map
     * each id to the same holder class, since the bind step casts by this id.
     */
    companion object {
        private const val TYPE_DATE = 1
        private const val TYPE_SERVER = 2
        private const val TYPE_AUDIO = 3
        private const val TYPE_TEXT_LEFT_SINGLE = 4
        private const val TYPE_TEXT_LEFT_GROUP = 5
        private const val TYPE_TEXT_LEFT_LAST = 6
        private const val TYPE_TEXT_RIGHT_SINGLE = 7
        private const val TYPE_TEXT_RIGHT_GROUP = 8
        private const val TYPE_TEXT_RIGHT_LAST = 9
        private const val TYPE_INVITATION = 10
        private const val TYPE_TRIVIA_MISSED_CALL_LEFT = 11
        private const val TYPE_TRIVIA_MISSED_CALL_RIGHT = 12
    }

    /**
     * One playback state for the whole adapter, shared by every audio_prompt row; releasePlayer
     * and pausePlayback change it, and binds read its audioFile and progress.
     */
    val playbackState = AudioState()

    override fun getItemCount(): Int = chatList.size

    /**
     * Type strings are tested first, so date, server, trivia_missed_call, audio and the five
     * invitation kinds never become text rows; everything else is grouped by sender, and
     * neighbours are compared by sender_ref_id only, whatever their type.
     */
    override fun getItemViewType(position: Int): Int {
        val message = chatList[position]
        return when {
            message.type == "date" -> TYPE_DATE
            message.type == "server" -> TYPE_SERVER
            message.type == "trivia_missed_call" -> {
                // Missed-call rows sent by the own id take the LEFT id, which inflates the
                // own_trivia_missed_call layout.
                if (message.sender_ref_id == own_ref_id) TYPE_TRIVIA_MISSED_CALL_LEFT else TYPE_TRIVIA_MISSED_CALL_RIGHT
            }
            message.type == "audio" -> TYPE_AUDIO
            message.type == "image" ||
            message.type == "audio_prompt" ||
            message.type == "settle" ||
            message.type == "icebreaker" ||
            message.type == "story" -> TYPE_INVITATION
            // Own text is LAST when there is no next row or the next row is not own, GROUP when
            // the next and previous rows are own, and SINGLE otherwise; the previous row is
            // checked only from position 2 up. Example with rows 1 to 3 own and row 4 from the
            // partner: row 2 gives GROUP, row 3 gives LAST, and row 1 gives SINGLE whoever sent
            // row 0.
            message.sender_ref_id == own_ref_id -> {
                if (chatList.size > position + 1 && chatList[position + 1].sender_ref_id == own_ref_id) {
                    if (position - 1 > 0 && chatList[position - 1].sender_ref_id == own_ref_id) {
                        TYPE_TEXT_LEFT_GROUP
                    } else {
                        TYPE_TEXT_LEFT_SINGLE
                    }
                } else {
                    TYPE_TEXT_LEFT_LAST
                }
            }
            else -> {
                // Any non-own sender lands here, but its neighbours must match partner_ref_id
                // exactly, so a message from a third id followed by another from that same id
                // still gives RIGHT_LAST.
                if (chatList.size > position + 1 && chatList[position + 1].sender_ref_id == partner_ref_id) {
                    if (position - 1 > 0 && chatList[position - 1].sender_ref_id == partner_ref_id) {
                        TYPE_TEXT_RIGHT_GROUP
                    } else {
                        TYPE_TEXT_RIGHT_SINGLE
                    }
                } else {
                    TYPE_TEXT_RIGHT_LAST
                }
            }
        }
    }

    /**
     * Dispatches on the holder's itemViewType, the id it was created with; each cast relies on
     * onCreateViewHolder having built that class for that id.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val message = chatList[position]
        when (viewHolder.itemViewType) {
            TYPE_DATE -> {
                var dateTime = ""
                try {
                    // A millisecond timestamp wins when present, otherwise created_at is parsed as
                    // an ISO UTC date; any failure is recorded and the row shows an empty string.
                    dateTime = if (message.timestampCreated == null)
                        ProfileUtils.formatIsoDateUtc(message.created_at)
                    else
                        ProfileUtils.formatMillisDate(message.timestampCreated)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
                ((viewHolder as SimpleTextViewHolder).binding.payload as TextView).text = dateTime
            }
            // Server rows show the raw content, with null shown as empty text.
            TYPE_SERVER -> {
                ((viewHolder as SimpleTextViewHolder).binding.payload as TextView).text = message.content ?: ""
            }
            TYPE_INVITATION -> {
                val holder = viewHolder as InvitePromptViewHolder
                val inviteMessage = "Invite:- ${message.content_v1}"
                println(inviteMessage)
                val invitationContent = message.question
                val invitationType = message.type!!
                val invitationMessage = message.message
                // content_v1 takes priority over content; the chosen string is the time label
                // placed in the top or bottom bar further down.
                val duration = if (message.content_v1 != null) message.content_v1 else message.content
                val adapter = holder.adapter
                val binding = holder.binding
                println("invitationType:-$invitationType")
                println("Content:-$duration")
                println("Message: $invitationMessage")

                // controlsLayout is made visible on every invite bind, whatever the invitation
                // kind.
                binding.controlsLayout.visibility = View.VISIBLE

                // The tint is applied only when the app name equals this literal.
                if (adapter.appInfo.appName == "Anbe") {
                    binding.currentTime.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(adapter.context, R.color.chat_partner_message_background)
                    )
                }

                val imageInviteType = invitationType == "image"
                val leftPanel = binding.leftPanel
                val rightPanel = binding.rightPanel
                val waveContainer = binding.waveformContainer
                val bottomBar = binding.bottomBar
                val topBar = binding.topBar

                // For image invites the message field is the image source passed to Picasso and
                // question is an optional caption.
                if (imageInviteType) {
                    waveContainer.visibility = View.GONE
                    rightPanel.visibility = View.VISIBLE
                    leftPanel.visibility = View.GONE
                    // Shown again below only for a caption; a recycled holder may show another's.
                    binding.header.visibility = View.GONE
                    try {
                        // Picasso loads asynchronously; centerCrop needs fit or resize, so both
                        // are chained, and no callback is passed.
                        Picasso.get().load(invitationMessage)
                            .centerCrop()
                            .fit()
                            .into(binding.coverImage, null)

                        if (!invitationContent.isNullOrEmpty()) {
                            binding.header.visibility = View.VISIBLE
                            binding.titleText.text = invitationContent

                            // With a caption the top bar loses its end margin and the bottom bar
                            // its start margin; the params are assigned back so the view picks up
                            // the new margins.
                            val topLp = topBar.layoutParams as ViewGroup.MarginLayoutParams
                            topLp.setMarginEnd(0)
                            topBar.layoutParams = topLp

                            val bottomLp = bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                            bottomLp.setMarginStart(0)
                            bottomBar.layoutParams = bottomLp
                        }
                    } catch (e: Exception) {
                        // A failure anywhere in the image setup is recorded, and the rest of the
                        // bind still runs.
                        ProfileUtils.recordException(e)
                    }
                } else if (invitationType == "audio_prompt") {
                    // For audio_prompt, question becomes the artist line, and both buttons use
                    // PlayClickListener, told apart only by the codes 0 and 1.
                    waveContainer.visibility = View.GONE
                    rightPanel.visibility = View.GONE
                    leftPanel.visibility = View.VISIBLE

                    binding.artistText.text = invitationContent ?: ""

                    binding.playButton.setOnClickListener(PlayClickListener(adapter, binding, 0))
                    binding.nextButton.setOnClickListener(PlayClickListener(adapter, binding, 1))

                    // Because the state is shared, every audio_prompt row shows the waveform once
                    // any file is loaded, not only the row that loaded it.
                    if (adapter.playbackState.audioFile != null) {
                        adapter.showWaveform(binding)
                    } else {
                        binding.nextButton.visibility = View.GONE
                        binding.playButton.visibility = View.VISIBLE
                    }
                } else {
                    // The remaining kinds (settle, icebreaker, story) show the waveform container,
                    // with question and message as its two labels.
                    waveContainer.visibility = View.VISIBLE
                    rightPanel.visibility = View.GONE
                    leftPanel.visibility = View.GONE
                    binding.durationText.text = invitationContent
                    binding.statusText.text = invitationMessage
                }

                // useOwnAvatar decides which bar carries the time label; that bar is then hidden
                // when the label is null or empty, so the first VISIBLE here is only provisional.
                // Example: duration "0:45" with useOwnAvatar true shows topBar reading 0:45 and
                // hides bottomBar.
                if (adapter.useOwnAvatar) {
                    topBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.GONE
                    val playerDuration = binding.currentTime
                    playerDuration.text = duration
                    if (duration.isNullOrEmpty()) {
                        topBar.visibility = View.GONE
                    } else {
                        topBar.visibility = View.VISIBLE
                    }
                } else {
                    topBar.visibility = View.GONE
                    bottomBar.visibility = View.VISIBLE
                    binding.totalTime.text = duration
                    if (duration.isNullOrEmpty()) {
                        bottomBar.visibility = View.GONE
                    } else {
                        bottomBar.visibility = View.VISIBLE
                    }
                }
            }
            // The three own-text ids share one holder class and are told apart only by the type
            // passed to bindMessage.
            TYPE_TEXT_LEFT_SINGLE -> {
                (viewHolder as ChatMessageViewHolder).bindMessage(message, TYPE_TEXT_LEFT_SINGLE)
            }
            TYPE_TEXT_LEFT_GROUP -> {
                (viewHolder as ChatMessageViewHolder).bindMessage(message, TYPE_TEXT_LEFT_GROUP)
            }
            TYPE_TEXT_LEFT_LAST -> {
                (viewHolder as ChatMessageViewHolder).bindMessage(message, TYPE_TEXT_LEFT_LAST)
            }
            // Partner text ids likewise share a holder and pass their type to bind2.
            TYPE_TEXT_RIGHT_SINGLE -> {
                (viewHolder as ChatMessageViewHolder2).bind2(message, TYPE_TEXT_RIGHT_SINGLE)
            }
            TYPE_TEXT_RIGHT_GROUP -> {
                (viewHolder as ChatMessageViewHolder2).bind2(message, TYPE_TEXT_RIGHT_GROUP)
            }
            TYPE_TEXT_RIGHT_LAST -> {
                (viewHolder as ChatMessageViewHolder2).bind2(message, TYPE_TEXT_RIGHT_LAST)
            }
            // Both missed-call rows show only the formatted time, using the same fallback and
            // error handling as date rows.
            TYPE_TRIVIA_MISSED_CALL_LEFT -> {
                val holder = viewHolder as MissedCallViewHolder
                var timeString = ""
                try {
                    timeString = if (message.timestampCreated == null)
                        ProfileUtils.formatIsoDateUtc(message.created_at)
                    else
                        ProfileUtils.formatMillisDate(message.timestampCreated)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
                holder.binding.titleText.text = timeString
            }
            TYPE_TRIVIA_MISSED_CALL_RIGHT -> {
                val holder = viewHolder as MissedCallViewHolder2
                var timeString = ""
                try {
                    timeString = if (message.timestampCreated == null)
                        ProfileUtils.formatIsoDateUtc(message.created_at)
                    else
                        ProfileUtils.formatMillisDate(message.timestampCreated)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
                holder.binding.titleText.text = timeString
                // The call link appears only when the adapter was built with a ChatFragment; its
                // click goes to ClickListener with this adapter and code 1.
                holder.binding.textViewCall.visibility =
                    if (holder.adapter.chatFragment != null) View.VISIBLE else View.GONE
                holder.binding.textViewCall.setOnClickListener(ClickListener(holder.adapter, 1))
            }
        }
    }

    /**
     * Several ids share one layout: date and server use chat_server_message, the three own-text
     * ids use chat_own_message and the three partner ids use chat_partner_message; any id without
     * a branch falls back to an own-message holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DATE ->
                SimpleTextViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_server_message, parent, false))
            TYPE_SERVER ->
                SimpleTextViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_server_message, parent, false))
            TYPE_INVITATION ->
                InvitePromptViewHolder(
                    this,
                    LayoutInflater.from(context).inflate(R.layout.row_chat_invite_type, parent, false)
                )
            TYPE_TEXT_LEFT_SINGLE ->
                ChatMessageViewHolder(this, LayoutInflater.from(context).inflate(R.layout.chat_own_message, parent, false))
            TYPE_TEXT_LEFT_GROUP ->
                ChatMessageViewHolder(this, LayoutInflater.from(context).inflate(R.layout.chat_own_message, parent, false))
            TYPE_TEXT_LEFT_LAST ->
                ChatMessageViewHolder(this, LayoutInflater.from(context).inflate(R.layout.chat_own_message, parent, false))
            TYPE_TEXT_RIGHT_SINGLE ->
                ChatMessageViewHolder2(this, LayoutInflater.from(context).inflate(R.layout.chat_partner_message, parent, false))
            TYPE_TEXT_RIGHT_GROUP ->
                ChatMessageViewHolder2(this, LayoutInflater.from(context).inflate(R.layout.chat_partner_message, parent, false))
            TYPE_TEXT_RIGHT_LAST ->
                ChatMessageViewHolder2(this, LayoutInflater.from(context).inflate(R.layout.chat_partner_message, parent, false))
            TYPE_TRIVIA_MISSED_CALL_LEFT ->
                MissedCallViewHolder(LayoutInflater.from(context).inflate(R.layout.own_trivia_missed_call, parent, false))
            TYPE_TRIVIA_MISSED_CALL_RIGHT ->
                MissedCallViewHolder2(this, LayoutInflater.from(context).inflate(R.layout.partner_trivia_missed_call, parent, false))
            else ->
                ChatMessageViewHolder(this, LayoutInflater.from(context).inflate(R.layout.chat_own_message, parent, false))
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The position is read but not used.
        holder.adapterPosition
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The position is read but not used.
        holder.adapterPosition
    }

    // ==================== Audio helpers ====================

    fun releasePlayer() {
        // The timer is cancelled and the player stopped only while it is playing, but release
        // always runs. Clearing audioFile as well makes the next audio_prompt bind show the play
        // button instead of the waveform.
        playbackState.player?.apply {
            if (isPlaying) {
                playbackState.timer?.cancel()
                stop()
            }
            release()
        }
        playbackState.player = null
        playbackState.audioFile = null
    }

    fun showWaveform(binding: PlayerBinding) {
        // Requires a non-null audioFile, which the audio_prompt bind checks before calling,
        // otherwise the !! throws; the stored progress is converted to a float for the waveform.
        binding.waveform.setSampleFrom(playbackState.audioFile!!)
        binding.waveform.progress = playbackState.progress.toFloat()
        binding.nextButton.visibility = View.VISIBLE
        binding.playButton.visibility = View.GONE
    }

    fun pausePlayback() {
        // Does nothing unless a player exists and is playing. Before the end it pauses and keeps
        // the player; at or past the duration it releases and drops the player but leaves
        // audioFile, so rows still show the waveform.
        val player = playbackState.player
        if (player != null && player.isPlaying) {
            if (player.currentPosition < player.duration) {
                playbackState.player?.pause()
                playbackState.timer?.cancel()
            } else {
                playbackState.timer?.cancel()
                playbackState.player?.release()
                playbackState.player = null
            }
        }
    }

    fun updateMessages(messages: List<ChatMessage>) {
        // The messages are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the adapter; the full refresh also recomputes the grouping types of rows whose
        // neighbours changed.
        this.chatList = ArrayList(messages)
        notifyDataSetChanged()
    }
}
