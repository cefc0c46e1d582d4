/*
 * Drives a RecyclerView profile screen from a list of typed items. getItemViewType hands each
 * item's viewType to onCreateViewHolder, which inflates that type's layout, looks up its child
 * views by hand and wraps them in a binding and holder. onBindViewHolder then casts the holder
 * back and fills it from the single item field that type uses. Most holders are built with this
 * adapter, so binding code reads showActions, context and the whole viewList through them and
 * installs click listeners carrying the adapter plus an integer code. The questionAudio and
 * answerAudio handlers hold playback state shared across rows: setPromptAudioFile stores a file
 * and rebinds every row, and stopAudioPlayback either pauses both players or releases them.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AudioPromptBinding
import app.ui.binding.AudioMessageBinding
import app.ui.binding.CardRowBinding
import app.ui.binding.IconBinding
import app.ui.binding.MessageBinding
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.TagsBinding
import app.ui.binding.ProfileRowBinding
import app.bridge.TaggedDelegate
import app.callbacks.ClickListener
import com.brirafen.app.R
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.profile.AudioHandler
import com.brirafen.app.data.model.profile.RecyclerViewType
import com.brirafen.app.utils.WaveformSeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.squareup.picasso.Picasso
import com.google.android.material.imageview.ShapeableImageView
import com.nex3z.flowlayout.FlowLayout
import com.brirafen.app.databinding.ItemProfileIcebreakerBinding
import app.dispatch.TaggedWrapper
import kotlin.jvm.internal.Ref
import app.prompts.PromptCallback
import app.profile.ProfileActionListener
import app.profile.ui.ProfileEventHandler
import app.chat.ProfileUtils
import java.io.File

/**
 * Item fields per viewType: 0 requestObject, 1 and 12 profileNameRV, 2 profileImageRV, 3 basics, 4
 * report_block, 5 work, 6 audioPromptRV, 8 settleDown, 9 icebreaker, 10 add_detail, 13 addStory.
 * Type 7 has no case in either onBindViewHolder or onCreateViewHolder.
 */
class ProfileAdapter(
    val context: Context,
    val viewList: ArrayList<RecyclerViewType>,
    val showActions: Boolean,
    val listener: ProfileActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced on every bind of a type-0 row with a delegate for that row's holder, so only the
     * most recently bound invite row gets the onPlaybackPaused call that stopAudioPlayback makes
     * when pausing.
     */
    var audioCallback: TaggedDelegate? = null
    /**
     * Replaced on every bind of a type-6 row, so the last bound audio prompt row is the only one
     * stopAudioPlayback notifies with onPlaybackPaused when pausing.
     */
    var promptCallback: PromptCallback? = null
    /**
     * Playback state read by type-0 audio_prompt invite rows; setPromptAudioFile writes into it
     * when isQuestion is true, and stopAudioPlayback pauses it or releases and clears it.
     */
    val questionAudio = AudioHandler()
    /**
     * Playback state read by type-6 audio prompt rows; setPromptAudioFile writes into it when
     * isQuestion is false, and stopAudioPlayback pauses it or releases and clears it.
     */
    val answerAudio = AudioHandler()

    /**
     * The count is read live from the public, mutable viewList, so any code that edits the list
     * must notify the adapter afterwards, or RecyclerView positions and the list drift apart.
     */
    override fun getItemCount() = viewList.size

    /**
     * The item's own viewType is returned unchanged, so these values are the keys of the when
     * blocks below; a value with no branch in onCreateViewHolder makes it throw
     * IllegalArgumentException when the row is created.
     */
    override fun getItemViewType(position: Int) = viewList[position].viewType

    /**
     * Each case casts the holder to the class its viewType was created with in onCreateViewHolder() and reads one
     * nullable field of the item with !!. So an item whose matching field is null throws
     * NullPointerException. Type 11 reads no field, and types without a case bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read again from viewList rather than from the holder. It matches the
        // holder's class only while the list has not changed since getItemViewType ran, which is
        // why every edit needs a notify first.
        when (viewList[position].viewType) {
            0 -> {
                val inviteHolder = holder as WaveformPromptViewHolder
                val requestObject = viewList[position].requestObject!!
                val adapter = inviteHolder.host
                // This bind captures the holder in a new delegate and makes it the adapter's
                // audioCallback, so binding another invite row moves the pause notification to
                // that row.
                adapter.audioCallback = TaggedDelegate(inviteHolder, 22)
                val binding = inviteHolder.binding
                (binding.layoutInviteAnswer as ConstraintLayout).visibility = View.VISIBLE
                // invitation_type is compared case-sensitively with MessageType names in a fixed
                // order: image, then audio_prompt, then the icebreaker, settle and story group.
                // Any other value falls to the old-invite layout.
                val isImage = requestObject.invitation_type.equals(
                    MessageType.image_message.toString(),
                    ignoreCase = false
                )
                val layoutOldInvite: View = binding.layoutOldInvite as ConstraintLayout
                val layoutInviteAudio = binding.layoutInviteAudio
                val layoutInviteImage = binding.layoutInviteImage
                val layoutInvite = binding.layoutInvite
                val inviteAnswer = binding.inviteAnswer
                val layoutInviteAnswer: View = binding.layoutInviteAnswer as ConstraintLayout
                // Exactly one of the four invite layouts is made visible in each branch, and every
                // branch returns or ends, so a recycled holder never shows two layouts at once.
                if (isImage) {
                    layoutInvite.visibility = View.GONE
                    layoutInviteImage.visibility = View.VISIBLE
                    layoutInviteAudio.visibility = View.GONE
                    layoutOldInvite.visibility = View.GONE
                    // Image loading and the question overlay share one try. Any exception thrown
                    // here is only recorded, and the rest of that block is skipped, but the reply
                    // bubble below is still filled.
                    try {
                        // The message field is used as the image location here, while the story
                        // and icebreaker branch further down shows the same field as text.
                        val request = Picasso.get().load(requestObject.message)
                        request.centerCrop()
                        request.fit()
                        request.into(binding.inviteImage as ShapeableImageView, null)
                        val question = requestObject.question
                        // The overlay is shown only for a non-empty question; in that case the
                        // answer's start margin is also set to 0 so it lines up with the image.
                        if (question != null && question.length != 0) {
                            (binding.imagePromptLayout as RelativeLayout).visibility = View.VISIBLE
                            binding.imagePromptText.text = requestObject.question
                            val params = layoutInviteAnswer.layoutParams as ViewGroup.MarginLayoutParams
                            params.marginStart = 0
                            layoutInviteAnswer.layoutParams = params
                        } else {
                            (binding.imagePromptLayout as RelativeLayout).visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        ProfileUtils.recordException(e)
                    }
                    val reply_message = requestObject.reply_message
                    // The answer layout shows only for a non-empty reply, but the text is assigned
                    // either way, so a recycled view holds no stale reply even while hidden.
                    layoutInviteAnswer.visibility =
                        if (reply_message != null && reply_message.length != 0) View.VISIBLE else View.GONE
                    inviteAnswer.text = requestObject.reply_message
                    val screenWidth = ProfileUtils.screenWidth
                    // The maximum width is three quarters of the screen, with the quarter
                    // truncated: a screenWidth of 1080 gives 1080 - 270 = 810, and 1081 gives 1081
                    // - 270 = 811.
                    inviteAnswer.maxWidth = screenWidth - (screenWidth * .25).toInt()
                    return
                }
                // audio_prompt invites show the audio layout. This branch is the only one that
                // installs play and pause listeners and may start loading audio.
                if (requestObject.invitation_type.equals(MessageType.audio_prompt.toString(), ignoreCase = false)) {
                    layoutInvite.visibility = View.GONE
                    layoutInviteImage.visibility = View.GONE
                    layoutInviteAudio.visibility = View.VISIBLE
                    layoutOldInvite.visibility = View.GONE
                    // A null question becomes an empty string, so the label is always overwritten
                    // and a recycled holder cannot keep the previous row's question.
                    var s1 = ""
                    if (requestObject.question != null) s1 = requestObject.question
                    binding.inviteAudioQuestion.text = s1
                    // Pause goes through ClickListener with code 4 and the holder, and play
                    // through GenericListDialog with code 3, the adapter and the holder. The codes
                    // are passed as they stand.
                    binding.invitePauseRecording.setOnClickListener(
                        ClickListener(
                            inviteHolder,
                            4
                        )
                    )
                    binding.invitePlayRecording.setOnClickListener(
                        GenericListDialog(
                            3,
                            adapter,
                            inviteHolder
                        )
                    )
                    val reply_message1 = requestObject.reply_message
                    layoutInviteAnswer.visibility =
                        if (reply_message1 != null && reply_message1.length != 0) View.VISIBLE else View.GONE
                    inviteAnswer.text = requestObject.reply_message
                    val screenWidth = ProfileUtils.screenWidth
                    inviteAnswer.maxWidth = screenWidth - (screenWidth * .25).toInt()
                    // questionAudio is shared by every invite row. If a file is set and its player
                    // is playing, the row shows pause instead of play and stops here. If a file is
                    // set but nothing is playing, the holder loads the prompt. With no file,
                    // nothing is loaded.
                    if (adapter.questionAudio.promptAudioFile != null) {
                        val mediaPlayer = adapter.questionAudio.mediaPlayer
                        if (mediaPlayer != null && mediaPlayer.isPlaying) {
                            binding.invitePlayRecording.visibility = View.GONE
                            binding.invitePauseRecording.visibility = View.VISIBLE
                            return
                        }
                        inviteHolder.loadAudioPrompt()
                    }
                    return
                }
                // Invitation types outside image, audio_prompt, icebreaker, settle and story all
                // land here and show only the old-invite layout with the reply text.
                if (!requestObject.invitation_type.equals(MessageType.icebreaker.toString(), ignoreCase = false)
                    && !requestObject.invitation_type.equals(MessageType.settle.toString(), ignoreCase = false)
                    && !requestObject.invitation_type.equals(MessageType.story.toString(), ignoreCase = false)
                ) {
                    layoutInvite.visibility = View.GONE
                    layoutInviteImage.visibility = View.GONE
                    layoutInviteAudio.visibility = View.GONE
                    layoutOldInvite.visibility = View.VISIBLE
                    binding.invitePromptAnswer.text = requestObject.reply_message
                    // The reply is shown inside the old-invite layout itself, so the separate
                    // answer bubble is hidden for these rows.
                    layoutInviteAnswer.visibility = View.GONE
                    return
                }
                // Only icebreaker, settle and story invites reach this point; they show the
                // question-and-answer layout.
                layoutInvite.visibility = View.VISIBLE
                layoutInviteImage.visibility = View.GONE
                layoutInviteAudio.visibility = View.GONE
                layoutOldInvite.visibility = View.GONE
                // Story invites get the fixed title "My Story" in place of a question. For
                // example, an invitation_type equal to MessageType.story.toString() shows "My
                // Story", while a settle invite shows its question.
                val s2 =
                    if (requestObject.invitation_type.equals(MessageType.story.toString(), ignoreCase = false)) {
                        "My Story"
                    } else {
                        requestObject.question
                    }
                (binding.tvInviteQuestion as TextView).text = s2
                // For these types the message field is the answer text, and reply_message goes
                // into the separate answer bubble as in the other branches.
                binding.tvInviteAnswer.text = requestObject.message
                val reply_message2 = requestObject.reply_message
                layoutInviteAnswer.visibility =
                    if (reply_message2 != null && reply_message2.length != 0) View.VISIBLE else View.GONE
                inviteAnswer.text = requestObject.reply_message
            }

            1 -> {
                // Type 1 holders are created without the adapter, so this branch works only with
                // the item and the binding assigned in onCreateViewHolder.
                val nameHolder = holder as ProfileNameViewHolder
                val profileNameRV = viewList[position].profileNameRV!!
                val binding = nameHolder.binding
                (binding.e as TextView).visibility = if (profileNameRV.isVerified) View.VISIBLE else View.GONE
                val textViewDesignation = binding.d as TextView
                // Designation and college are each cleared first and then hidden when null or
                // empty, so recycling a holder never leaves the previous profile's text showing.
                textViewDesignation.text = ""
                val designation = profileNameRV.designation
                if (designation != null && designation.length != 0) {
                    textViewDesignation.text = profileNameRV.designation
                    textViewDesignation.visibility = View.VISIBLE
                } else textViewDesignation.visibility = View.GONE
                val textViewCollege = binding.c as TextView
                textViewCollege.text = ""
                val collegeString = profileNameRV.collegeString
                if (collegeString != null && collegeString.length != 0) {
                    textViewCollege.text = profileNameRV.collegeString
                    textViewCollege.visibility = View.VISIBLE
                } else textViewCollege.visibility = View.GONE
            }

            2 -> {
                val imageHolder = holder as ConstraintViewHolder
                val imageRV = viewList[position].profileImageRV!!
                // Reached through the holder, so the scan below looks at the adapter's full list,
                // not only this item.
                val adapter = imageHolder.adapter
                // Only the first image item gets the gradient and location
                var imageType = -1
                // Finds the index of the first type-2 item. For a list typed [1, 2, 2] the result
                // is 1. It cannot stay -1 here, because the item being bound is itself type 2.
                for (i in adapter.viewList.indices) {
                    if (adapter.viewList[i].viewType == 2) {
                        imageType = i
                        break
                    }
                }
                // Image rows are always half the screen height, truncated to an int; a
                // screenHeight of 2401 gives 1200.
                val height = (ProfileUtils.screenHeight * 0.5).toInt()
                val u = imageHolder.binding
                val layoutParams = (u.image as RelativeLayout).layoutParams
                // A new BooleanRef, starting false, is created on every bind and shared only with
                // the header's click listener, so rebinding resets that flag for the row.
                val imageSelected = Ref.BooleanRef()
                layoutParams.height = height
                (u.image as RelativeLayout).layoutParams = layoutParams
                val context = adapter.context
                val profileImage = u.profileImage as ImageView
                // The placeholder is shown until the load finishes. Center crop runs before the
                // corner rounding, so the 25 corner radius (converted through ProfileUtils.dpToPx)
                // applies to the cropped image.
                Glide.with(context).load(imageRV.image)
                    .placeholder(R.drawable.background_image_radius_25)
                    .transform(CenterCrop(), RoundedCorners(ProfileUtils.dpToPx(context, 25)))
                    .listener(ImageLoadListener())
                    .into(profileImage)
                // Tapping the photo uses GenericListDialog with code 2, the adapter and this row's
                // image item.
                profileImage.setOnClickListener(GenericListDialog(2, adapter, imageRV))
                val question = imageRV.question
                val imagePromptLayout = u.imagePromptLayout as RelativeLayout
                if (question != null && question.length != 0) {
                    imagePromptLayout.visibility = View.VISIBLE
                    (u.textViewHeader as TextView).text = imageRV.question
                } else imagePromptLayout.visibility = View.GONE
                // The holder's current adapter position is used rather than the bind argument.
                // During layout changes it can be RecyclerView.NO_POSITION (-1), which never
                // matches a real index, so such a row gets the transparent style.
                val row = imageHolder.bindingAdapterPosition
                val location = u.location as TextView
                val gradient = u.gradient as ConstraintLayout
                // Only the row whose bindingAdapterPosition equals the first image index gets the gradient and a
                // visible location; every other image row is reset to transparent.
                if (imageType == row) {
                    gradient.setBackgroundResource(R.drawable.background_image_gradient_radius_25)
                    location.visibility = View.VISIBLE
                } else {
                    gradient.setBackgroundResource(android.R.color.transparent)
                    location.visibility = View.GONE
                }
                // Location text is assigned on every image row, but only the first image row makes
                // it visible.
                location.text = imageRV.location
                val imageHeader = u.imageHeader as ImageView
                // The header's visibility follows showActions, but its click listener is attached
                // either way.
                imageHeader.visibility = if (adapter.showActions) View.VISIBLE else View.GONE
                // The listener receives code 3, the per-bind selection flag, the item, the holder
                // and the adapter.
                imageHeader.setOnClickListener(
                    ChatActionClickListener(
                        3,
                        imageSelected,
                        imageRV, imageHolder, adapter
                    )
                )
            }

            3 -> {
                val basicHolder = holder as BasicViewHolder
                val basics = viewList[position].basics!!
                val binding = basicHolder.binding
                // Previous views are removed first, so rebinding a recycled holder replaces its
                // rows instead of appending to them.
                binding.generalLinearLayout.removeAllViews()
                // Each pair makes one inflated row: the first value is a drawable resource id and
                // the second its text. An empty list leaves the container empty.
                for (pair in basics) {
                    val container: ViewGroup = binding.generalLinearLayout
                    val iconRes = pair.first
                    val text = pair.second
                    val adapter = basicHolder.adapter
                    // Inflated without a parent, so the layout root's XML layout params are not
                    // applied; addView below gives the row the container's default params.
                    val view = LayoutInflater.from(adapter.context).inflate(R.layout.profile_generalinfo_layout, null)
                    val textView = view.findViewById<TextView>(R.id.profile_general_text)
                    val imageView = view.findViewById<View>(R.id.general_image) as ImageView
                    val resources = adapter.context.resources
                    imageView.setImageDrawable(resources.getDrawable(iconRes, null))
                    // The second value must be a CharSequence or null; any other type throws
                    // ClassCastException during binding.
                    textView.text = text as CharSequence?
                    container.addView(view)
                }
            }

            4 -> {
                val breakerHolder = holder as BreakerViewHolder
                val report_block = viewList[position].report_block!!
                val u = breakerHolder.binding
                (u.payload as LinearLayout).visibility = if (report_block[0].second) View.VISIBLE else View.GONE
                val adapter = breakerHolder.adapter
                (u.payload as LinearLayout).setOnClickListener(ViewClickAction3(adapter, 2))
                // The bottom padding comes from converting 80 through ProfileUtils.dpToPx and is
                // applied on every bind.
                val padding = ProfileUtils.dpToPx(adapter.context, 80)
                (u.target as RelativeLayout).setPadding(0, 0, 0, padding)
            }

            5 -> {
                val partnerHolder = holder as PartnerViewHolder
                val work = viewList[position].work!!
                val binding = partnerHolder.binding
                // Same steps as type 3, fed from the work list: views are cleared, then one row is
                // inflated and filled per pair.
                binding.generalLinearLayout.removeAllViews()
                for (pair in work) {
                    val container: ViewGroup = binding.generalLinearLayout
                    val iconRes = pair.first
                    val text = pair.second
                    val adapter = partnerHolder.adapter
                    val view = LayoutInflater.from(adapter.context).inflate(R.layout.profile_generalinfo_layout, null)
                    val textView = view.findViewById<TextView>(R.id.profile_general_text)
                    val imageView = view.findViewById<View>(R.id.general_image) as ImageView
                    val resources = adapter.context.resources
                    imageView.setImageDrawable(resources.getDrawable(iconRes, null))
                    textView.text = text as CharSequence?
                    container.addView(view)
                }
            }

            6 -> {
                val promptHolder = holder as AudioPromptViewHolder2
                val audioPromptRV1 = viewList[position].audioPromptRV!!
                val imageSelected = Ref.BooleanRef()
                val adapter = promptHolder.host
                val binding = promptHolder.binding
                // With actions on, the invite icon shows and bottom padding is 0; with actions
                // off, the icon is hidden and the padding becomes 20 converted through dpToPx.
                // Types 8, 9 and 13 follow the same pattern.
                if (adapter.showActions) {
                    (binding.discoverSettleDownInvite as ImageView).visibility = View.VISIBLE
                    (binding.layout as RelativeLayout).setPadding(0, 0, 0, 0)
                } else {
                    (binding.discoverSettleDownInvite as ImageView).visibility = View.GONE
                    (binding.layout as RelativeLayout).setPadding(0, 0, 0, ProfileUtils.dpToPx(adapter.context, 20))
                }
                // Each bind of a type-6 row replaces promptCallback, so with several audio prompts
                // only the last one bound is notified by stopAudioPlayback.
                adapter.promptCallback = PromptCallback(promptHolder, 22)
                val question = audioPromptRV1.question
                (binding.textViewHeader as TextView).text = question ?: ""
                (binding.playRecording as ImageView).setOnClickListener(
                    GenericListDialog(
                        1,
                        adapter,
                        promptHolder
                    )
                )
                (binding.pauseRecording as ImageView).setOnClickListener(ClickListener(promptHolder, 3))
                (binding.discoverSettleDownInvite as ImageView).setOnClickListener(
                    ChatActionClickListener(
                        1,
                        imageSelected, adapter, promptHolder,
                        audioPromptRV1
                    )
                )
                // This mirrors the type-0 audio branch but reads answerAudio. A playing player
                // gives the pause icon, a stopped player with a file makes the row load it, and no
                // file skips loading.
                if (adapter.answerAudio.promptAudioFile != null) {
                    val mediaPlayer = adapter.answerAudio.mediaPlayer
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        val binding1 = promptHolder.binding
                        (binding1.playRecording as ImageView).visibility = View.GONE
                        (binding1.pauseRecording as ImageView).visibility = View.VISIBLE
                        return
                    }
                    promptHolder.loadAudioPrompt()
                    return
                }
            }

            8 -> {
                val upiHolder = holder as UpiViewHolder
                val settleDown1 = viewList[position].settleDown!!
                val imageSelected = Ref.BooleanRef()
                val binding = upiHolder.binding
                // The item's settleDown value is the text; the invite icon passes it to
                // ChatActionClickListener with code 4 below.
                binding.tvPromptAnswer.text = settleDown1
                val adapter = upiHolder.adapter
                if (adapter.showActions) {
                    binding.iconContainer.visibility = View.VISIBLE
                    binding.storyInvite.setPadding(0, 0, 0, 0)
                } else {
                    binding.iconContainer.visibility = View.GONE
                    binding.storyInvite.setPadding(
                        0,
                        0,
                        0,
                        ProfileUtils.dpToPx(adapter.context, 20)
                    )
                }
                binding.iconContainer.setOnClickListener(
                    ChatActionClickListener(
                        4,
                        imageSelected, adapter, settleDown1, upiHolder
                    )
                )
            }

            9 -> {
                val iceBreakerHolder = holder as CardViewHolder
                val icebreaker1 = viewList[position].icebreaker!!
                val imageSelected = Ref.BooleanRef()
                val u = iceBreakerHolder.binding
                (u.textViewHeader as TextView).text = icebreaker1.question
                (u.answerText as TextView).text = icebreaker1.answer
                val adapter = iceBreakerHolder.adapter
                val icebreakerInvite = u.icebreakerInvite as ImageView
                val layout: View = u.layout as RelativeLayout
                if (adapter.showActions) {
                    icebreakerInvite.visibility = View.VISIBLE
                    layout.setPadding(0, 0, 0, 0)
                } else {
                    icebreakerInvite.visibility = View.GONE
                    layout.setPadding(0, 0, 0, ProfileUtils.dpToPx(adapter.context, 20))
                }
                // The invite icon passes code 2, the selection flag, the adapter, the item and the
                // holder.
                icebreakerInvite.setOnClickListener(
                    ChatActionClickListener(
                        2,
                        imageSelected, adapter, icebreaker1, iceBreakerHolder
                    )
                )
            }

            10 -> {
                val detailsHolder = holder as AudioPromptViewHolder
                val add_detail = viewList[position].add_detail!!
                // A new inner adapter, and further down a new layout manager, are created on every
                // bind, so the nested list never reuses state from a previous bind of this holder.
                val answerAdapter = MultiTypeAdapter()
                val adapter = detailsHolder.adapter
                // The inner adapter is given a TaggedWrapper around this adapter with code 19.
                answerAdapter.payload = TaggedWrapper(adapter, 19)
                // The list is shown only while some detail is still missing
                var show = false
                // The list is shown as soon as any pair has false. For [(a, true), (b, false)]
                // show becomes true; if every pair is true, or the list is empty, it stays hidden.
                // A null Boolean throws NullPointerException.
                for (pair in add_detail) if (!pair.second!!) {
                    show = true
                }
                val u = detailsHolder.binding
                if (show) {
                    (u.payload as RecyclerView).visibility = View.VISIBLE
                    // The inner adapter's data is cast to an ArrayList and refilled with every
                    // pair, including those already marked true, so completed items are still
                    // listed.
                    val prompts = answerAdapter.data as ArrayList<Pair<Any?, Boolean>>
                    prompts.clear()
                    prompts.addAll(add_detail)
                    answerAdapter.notifyDataSetChanged()
                    val recyclerView = u.payload as RecyclerView
                    // Horizontal and not reversed, so items run left to right in list order.
                    recyclerView.layoutManager = LinearLayoutManager(
                        adapter.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    recyclerView.adapter = answerAdapter
                } else (u.payload as RecyclerView).visibility = View.GONE
            }

            11 -> {
                val contentHolder = holder as ContentViewHolder
                // Type 11 takes no data from its item; binding only attaches ViewClickAction3 with
                // code 0 to the reel icon.
                contentHolder.binding.reelIcon.setOnClickListener(ViewClickAction3(contentHolder.adapter, 0))
            }

            12 -> {
                val answerHolder = holder as AnswerViewHolder
                val profileName = viewList[position].profileNameRV!!
                val binding = answerHolder.binding
                // Type 12 reads the same profileNameRV field as type 1, but fills name and age
                // into a different layout.
                binding.name.text = profileName.name
                binding.age.text = profileName.age
                // INVISIBLE rather than GONE keeps the menu icon's space, so the name row lays out
                // the same whether or not report and block are offered; the click listener is
                // attached either way.
                binding.toolbarThreeDots.visibility =
                    if (profileName.showReportBlock) View.VISIBLE else View.INVISIBLE
                binding.toolbarThreeDots.setOnClickListener(
                    ViewClickAction3(
                        answerHolder.adapter, 1
                    )
                )
            }

            13 -> {
                val storyHolder = holder as PromptViewHolder
                val addStory = viewList[position].addStory!!
                val imageSelected = Ref.BooleanRef()
                val binding = storyHolder.binding
                // Same structure as type 8, but the text is addStory and the listener gets code 5.
                binding.tvPromptAnswer.text = addStory
                val adapter = storyHolder.adapter
                if (adapter.showActions) {
                    binding.iconContainer.visibility = View.VISIBLE
                    binding.storyInvite.setPadding(0, 0, 0, 0)
                } else {
                    binding.iconContainer.visibility = View.GONE
                    binding.storyInvite.setPadding(
                        0,
                        0,
                        0,
                        ProfileUtils.dpToPx(adapter.context, 20)
                    )
                }
                binding.iconContainer.setOnClickListener(
                    ChatActionClickListener(
                        5,
                        imageSelected, adapter, addStory, storyHolder
                    )
                )
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every layout below is inflated with a null parent and attachToRoot false, so its root's
        // XML layout params are not applied at creation time.
        val inflater = LayoutInflater.from(parent.context)
        // Each layout is bound by hand; the id of the first missing view is reported
        return when (viewType) {
            // Each lookup stores its id in id before searching, and return@run leaves the block at
            // the first null. id therefore names the missing view in the throw after the block.
            // For example, if invite_answer is absent, the message carries that id's resource
            // name.
            0 -> {
                val view = inflater.inflate(R.layout.item_recieved_invite_message, null, false)
                var id = R.id.image_prompt_layout
                run {
                    val imagePromptLayout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.image_prompt_text
                    val imagePromptText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.imageView
                    // Results of some lookups are discarded; they only make creation fail fast if
                    // the layout lacks that view. A view of the wrong class throws
                    // ClassCastException instead of the message below.
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.invite_answer
                    val inviteAnswer = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.invite_audio_question
                    val inviteAudioQuestion = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.invite_image
                    val inviteImage = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView? ?: return@run
                    id = R.id.invite_message_top_parent
                    ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.invite_pause_recording
                    val invitePauseRecording = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.invite_play_recording
                    val invitePlayRecording = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.invite_prompt_answer
                    val invitePromptAnswer = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.invite_waveformSeekBar
                    val inviteWaveformSeekBar = ViewBindings.findChildViewById<View>(view, id) as WaveformSeekBar? ?: return@run
                    id = R.id.invitelayoutAudio
                    ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.invitelayoutPlayAudio
                    ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
                    id = com.appsflyer.R.id.layout
                    ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.layout_invite
                    val layoutInvite = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.layout_invite_answer
                    val layoutInviteAnswer = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.layout_invite_audio
                    val layoutInviteAudio = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.layout_invite_image
                    val layoutInviteImage = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.layout_old_invite
                    val layoutOldInvite = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.tv_invite_answer
                    val tvInviteAnswer = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.tv_invite_question
                    val tvInviteQuestion = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    // Casting the root to RelativeLayout throws ClassCastException if the layout's
                    // root is another class.
                    val binding = AudioMessageBinding(
                        view as RelativeLayout, imagePromptLayout, imagePromptText,
                        inviteAnswer, inviteAudioQuestion, inviteImage, invitePauseRecording, invitePlayRecording,
                        invitePromptAnswer, inviteWaveformSeekBar, layoutInvite, layoutInviteAnswer, layoutInviteAudio,
                        layoutInviteImage, layoutOldInvite, tvInviteAnswer, tvInviteQuestion
                    )
                    // This return leaves onCreateViewHolder directly, so the throw after the block
                    // runs only when a lookup returned null.
                    return WaveformPromptViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            1 -> {
                val view = inflater.inflate(R.layout.item_profile_name, null, false)
                var id = R.id.textViewCollege
                run {
                    val textViewCollege = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.textViewDesignation
                    val textViewDesignation = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.verified
                    val verified = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    val layout = view as RelativeLayout
                    // The binding gets the numeric argument 13 along with the root and the three
                    // text views.
                    val binding = ProfileRowBinding(
                        13, layout,
                        textViewCollege, textViewDesignation, verified
                    )
                    // This holder is built from the root alone, and its binding is assigned
                    // afterwards. That assignment must happen before returning, because the type-1
                    // bind reads nameHolder.binding.
                    val nameHolder = ProfileNameViewHolder(layout)
                    nameHolder.binding = binding
                    return nameHolder
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            2 -> {
                val view = inflater.inflate(R.layout.item_profile_image, null, false)
                var id = R.id.gradient
                run {
                    val gradient = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.image_header
                    val imageHeader = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.imageInvite
                    val imageInvite = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.image_prompt_layout
                    val imagePromptLayout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.image_prompt_text
                    val imagePromptText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.location
                    val location = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.profileImage
                    val profileImage = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    // All seven children are passed to the binding, so every one the type-2 bind
                    // reads through it was checked to exist here.
                    val binding = MultiLayoutBinding(
                        view as ConstraintLayout, gradient, imageHeader, imageInvite, imagePromptLayout,
                        imagePromptText, location, profileImage
                    )
                    return ConstraintViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            3 -> {
                val view = inflater.inflate(R.layout.item_profile_basics, null, false)
                var id = R.id.general_linear_layout
                run {
                    // Only the FlowLayout is kept; the image, layout and header lookups serve
                    // solely as existence checks before TagsBinding is built with 0.
                    val generalLinearLayout = ViewBindings.findChildViewById<View>(view, id) as FlowLayout? ?: return@run
                    id = com.appsflyer.R.id.image
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.textViewHeader
                    ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    val binding = TagsBinding(view as RelativeLayout, generalLinearLayout, 0)
                    return BasicViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            4 -> {
                val view = inflater.inflate(R.layout.item_profile_report_block, null, false)
                // Layouts that need a single child use an elvis throw instead of the run block,
                // with the same message format.
                val layoutGetVerified = ViewBindings.findChildViewById<View>(view, R.id.layoutGetVerified) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.layoutGetVerified)
                    )
                // ProfileEventHandler is built with code 11, the root and the found layout; type
                // 10 below builds the same class with code 10.
                val binding = ProfileEventHandler(11, view as RelativeLayout, layoutGetVerified)
                BreakerViewHolder(this, binding)
            }

            5 -> {
                val view = inflater.inflate(R.layout.item_profile_work, null, false)
                var id = com.appsflyer.R.id.image
                run {
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.textViewHeader
                    ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.work_linear_layout
                    val workLinearLayout = ViewBindings.findChildViewById<View>(view, id) as FlowLayout? ?: return@run
                    // Type 5 passes the work FlowLayout and 1 to TagsBinding, where type 3 passes
                    // the general layout and 0.
                    val binding = TagsBinding(view as RelativeLayout, workLinearLayout, 1)
                    return PartnerViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            6 -> {
                val view = inflater.inflate(R.layout.item_profile_audio_prompt, null, false)
                var id = R.id.discover_settle_down_invite
                run {
                    val discoverSettleDownInvite = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.imageView
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    val layout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.layoutPlayAudio
                    ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
                    id = R.id.pause_recording
                    val pauseRecording = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.play_recording
                    val playRecording = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.question_text
                    val questionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.waveformSeekBar
                    val waveformSeekBar = ViewBindings.findChildViewById<View>(view, id) as WaveformSeekBar? ?: return@run
                    // The binding gets the views that the type-6 bind uses, plus the numeric
                    // argument 3.
                    val binding = AudioPromptBinding(
                        view as RelativeLayout, discoverSettleDownInvite, layout, pauseRecording,
                        playRecording, questionText, waveformSeekBar, 3
                    )
                    return AudioPromptViewHolder2(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            8 -> {
                val view = inflater.inflate(R.layout.item_profile_settle_down, null, false)
                var id = R.id.imageView
                run {
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    val layout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.question_text
                    ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.settleDownInvite
                    val settleDownInvite = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.settleDownText
                    val settleDownText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    // Types 8 and 13 both use CardRowBinding with a CardView root, but pass
                    // different child views in different orders.
                    val binding = CardRowBinding(view as CardView, layout, settleDownInvite, settleDownText)
                    return UpiViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            9 -> {
                val view = inflater.inflate(R.layout.item_profile_icebreaker, null, false)
                var id = R.id.answer_text
                run {
                    val answerText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.icebreaker_invite
                    val icebreakerInvite = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.imageView
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    val layout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.question_text
                    val questionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    // The binding receives the five found views' subset plus the numeric argument
                    // 9.
                    val binding = ItemProfileIcebreakerBinding(
                        view as CardView, answerText, icebreakerInvite, layout, questionText, 9
                    )
                    return CardViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            10 -> {
                val view = inflater.inflate(R.layout.item_profile_add_details, null, false)
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view_add_prompts) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.recycler_view_add_prompts)
                    )
                // The nested RecyclerView found here is the one the type-10 bind fills with a new
                // inner adapter each time.
                val binding = ProfileEventHandler(10, view as RelativeLayout, recyclerView)
                AudioPromptViewHolder(this, binding)
            }

            11 -> {
                val view = inflater.inflate(R.layout.item_instagram_reel, null, false)
                val reelIcon = ViewBindings.findChildViewById<View>(view, R.id.reel_icon) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.reel_icon)
                    )
                // IconBinding gets the root, the reel icon and 0.
                val binding = IconBinding(view as RelativeLayout, reelIcon, 0)
                ContentViewHolder(this, binding)
            }

            12 -> {
                val view = inflater.inflate(R.layout.item_discover_profile_name, null, false)
                var id = R.id.age
                run {
                    val age = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.name
                    val name = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.tableLayout
                    ViewBindings.findChildViewById<View>(view, id) as TableLayout? ?: return@run
                    id = R.id.toolbar_three_dots
                    val toolbarThreeDots = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    // Only age, name and the three-dots icon go into the binding; the layout and
                    // table lookups are existence checks.
                    val binding = MessageBinding(view as RelativeLayout, age, name, toolbarThreeDots)
                    return AnswerViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            13 -> {
                val view = inflater.inflate(R.layout.item_profile_story, null, false)
                var id = R.id.answer_text
                run {
                    val answerText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.imageView
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = com.appsflyer.R.id.layout
                    val layout = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
                    id = R.id.question_text
                    ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.story_invite
                    val storyInvite = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    // answerText, layout and storyInvite go into the binding; imageView and
                    // question_text are only checked.
                    val binding = CardRowBinding(view as CardView, answerText, layout, storyInvite)
                    return PromptViewHolder(this, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Attach and detach make the same onItemAttachStateChanged call; only a position of 0 triggers the first-item
     * hooks.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The position can be RecyclerView.NO_POSITION (-1), for example for a holder detached
        // after its item was removed; only onItemAttachStateChanged(-1) then runs.
        listener.onItemAttachStateChanged(holder.bindingAdapterPosition)
        if (holder.bindingAdapterPosition == 0) listener.onFirstItemAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        listener.onItemAttachStateChanged(holder.bindingAdapterPosition)
        if (holder.bindingAdapterPosition == 0) listener.onFirstItemDetached()
    }

    /**
     * false pauses both players but keeps the players and their files, so a later bind sees a file
     * that is not playing and calls loadAudioPrompt. true stops and releases both and clears the
     * files, so later binds load nothing. Only the pausing path notifies the callbacks.
     */
    fun stopAudioPlayback(playCompleteAudio: Boolean) {
        val answerAudio = this.answerAudio
        val questionAudio = this.questionAudio
        if (!playCompleteAudio) {
            // The callbacks are told first so the bound rows can switch their icons while the
            // players are paused below.
            if (promptCallback != null) promptCallback!!.onPlaybackPaused()
            if (audioCallback != null) audioCallback!!.onPlaybackPaused()
            if (answerAudio.mediaPlayer != null) {
                if (answerAudio.mediaPlayer != null && answerAudio.mediaPlayer!!.isPlaying) {
                    // The timer is cancelled before pausing, and only while the player is playing;
                    // an idle player is left alone.
                    if (answerAudio.countDownTimer != null) answerAudio.countDownTimer!!.cancel()
                    answerAudio.mediaPlayer!!.pause()
                }
            }
            if (questionAudio.mediaPlayer != null) {
                if (questionAudio.mediaPlayer != null && questionAudio.mediaPlayer!!.isPlaying) {
                    if (questionAudio.countDownTimer != null) questionAudio.countDownTimer!!.cancel()
                    questionAudio.mediaPlayer!!.pause()
                }
            }
        } else {
            if (answerAudio.mediaPlayer != null) {
                if (answerAudio.mediaPlayer != null && answerAudio.mediaPlayer!!.isPlaying) {
                    if (answerAudio.countDownTimer != null) answerAudio.countDownTimer!!.cancel()
                    // Stop runs only on a playing player, but release below runs on any existing
                    // player, for example one that was paused earlier.
                    answerAudio.mediaPlayer!!.stop()
                }
                answerAudio.mediaPlayer!!.release()
            }
            // The player and file are cleared whether or not a player existed, so after this call
            // both handlers start empty.
            answerAudio.mediaPlayer = null
            answerAudio.promptAudioFile = null
            if (questionAudio.mediaPlayer != null) {
                if (questionAudio.mediaPlayer != null && questionAudio.mediaPlayer!!.isPlaying) {
                    if (questionAudio.countDownTimer != null) questionAudio.countDownTimer!!.cancel()
                    questionAudio.mediaPlayer!!.stop()
                }
                questionAudio.mediaPlayer!!.release()
            }
            // Clearing the question file makes type-0 audio binds skip the playing check and
            // loading until a new file is set.
            questionAudio.mediaPlayer = null
            questionAudio.promptAudioFile = null
        }
    }

    fun setPromptAudioFile(promptAudioFile: File?, isQuestion: Boolean) {
        // The local holds whichever handler isQuestion selects: true targets questionAudio, read
        // by type-0 invite rows, and false targets answerAudio, read by type-6 prompt rows.
        // Passing null clears the file, and rows bound afterwards load nothing.
        val answerAudio = if (isQuestion) questionAudio else answerAudio
        answerAudio.promptAudioFile = promptAudioFile
        // The file is stored before notifyDataSetChanged() runs, so anything it triggers already sees the new value.
        notifyDataSetChanged()
    }
}
