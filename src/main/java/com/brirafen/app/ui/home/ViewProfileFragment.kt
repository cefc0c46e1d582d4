/*
 * Shows another user's profile as a vertical list and lets the viewer pass, like, accept, block or
 * answer it with a note. onViewCreated binds the view, copies the list positions from the
 * navigation arguments and calls loadProfile. loadProfile either fetches the viewer's own info
 * first, reuses a profile parked in the shared HomeViewModel, or fetches one by ref, and each path
 * ends in bindProfile, which rebuilds the list rows and the screen's controls. Each action adjusts
 * counters on the shared own-info object, sends a request through ViewProfileViewModel and plays
 * an overlay animation. showNextProfile then drops the handled entry from the shared list, pages
 * more in or navigates up, while notes go out to SendReplyActivity and come back through
 * onActivityResult.
 */
package com.brirafen.app.ui.home

import app.ui.adapter.ProfileAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.bridge.TaggedDelegate
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.profile.ProfileImageRV
import com.brirafen.app.data.model.profile.ProfileNameRv
import com.brirafen.app.data.model.profile.RecyclerViewType
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ViewProfileViewModel
import app.ui.binding.ViewProfileBinding
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.BlockDialog
import app.ui.dialog.GenericBottomDialog
import app.nav.args.LikesTabArgs
import app.nav.args.BroughtFromArgs
import app.nav.args.RefProfileArgs
import app.profile.ui.ProfileEventHandler
import com.squareup.picasso.Picasso
import app.widgets.ImageCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.chat.RoundedTransformation
import app.chat.EventLogger
import app.chat.FileUtils
import app.chat.ProfileUtils
import app.profile.AudioDownloadCallback
import app.profile.ConnectProfileAction
import app.profile.FadeOutListener
import app.profile.ProfileAnimationListener
import app.profile.ViewProfileCallback
import app.profile.ProfileScrollListener
import app.profile.SendNoteAction
import app.profile.ViewProfileClickListener
import app.profile.ViewProfileFragmentArgs
import app.profile.ViewProfilePassCallback
import java.io.File
import java.util.Date
import javax.inject.Inject

/**
 * Screen state lives in the fields below; the binding exists only between onViewCreated and
 * onDestroyView, so every binding!! use assumes the view is alive.
 */
class ViewProfileFragment :
    HiltBaseFragment(8) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; methods here dereference it with !!, so
     * they must run while the view exists.
     */
    var binding: ViewProfileBinding? = null
    /**
     * Resolved in onViewCreated from the enclosing NavHostFragment; all navigation here, including
     * navigateUp when a list runs out, goes through it.
     */
    lateinit var navController: NavController
    /**
     * Replaced with a new adapter on each bindProfile and null before the first bind, which is why
     * the audio-stop calls check it first.
     */
    var adapter: ProfileAdapter? = null

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Reused for the block confirmation: showBlockDialog overwrites its title, message, button
     * text and dismiss callback on each call.
     */
    lateinit var genericBottomDialog: GenericBottomDialog
    lateinit var bottomSheet: BlockDialog
    var reportDialog: ActionSheetDialog? = null
    var confirmDialog: GenericBottomDialog? = null
    /** Full-screen view of a tapped profile image (ProfileEventHandler.showImageZoom). */
    val imageZoomDialog = app.ui.dialog.ImageZoomDialog()
    /**
     * The profile on screen; loadProfile and showNextProfile assign it before each bindProfile,
     * and the action methods read its ref or reply_id.
     */
    lateinit var profile: Profile
    /**
     * The source flags isFromSelect, isLikedUser, isFromInvites, isConnection and ownProfile
     * choose the branch in nearly every method below.
     */
    val args: ViewProfileFragmentArgs by navArgs()
    /**
     * Computed in bindProfile, so reading it before the first bind throws; it is sent to
     * SendReplyActivity and to the ref-profile screen.
     */
    lateinit var fromDestination: String
    /**
     * When true as the view is created, onViewCreated skips ahead with showNextProfile;
     * navigateToRefProfile clears it when the profile came from neither select nor invites.
     */
    var pendingNext = false
    /**
     * Scoped to this fragment, so its requests last only as long as the fragment.
     */
    val profileViewModel: ViewProfileViewModel by viewModels()
    /**
     * Shared with the host activity, so the list removals and counter changes made here are seen
     * by other screens of that activity.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Reset to 0 at the start of every bindProfile.
     */
    var dataIndex = 0

    var position = 0

    /**
     * openSendReply does nothing unless this is true.
     */
    var firstLoad = true
    /**
     * Sends a pass for the profile on screen. A select profile is passed by ref with tab_name
     * "select", a liked user by ref with tab_name "likes", and anything else as an invite by
     * reply_id through passInvite. Each result is observed with its own ViewProfileCallback tag.
     * The pass animation starts at once and does not wait for the response.
     */
    fun onPassClicked() {
        val map = HashMap<String, String>()
        if (args.isFromSelect) {
            map["ref"] = profile!!.general_information.ref
            map["tab_name"] = "select"
            // Only select passes bump this counter on the shared view model.
            homeViewModel.inviteCount++
            profileViewModel.passProfile(map).asLiveData()
                .observe(getViewLifecycleOwner(), ObserverFunctionAdapter(ViewProfileCallback(this, 2), 11))
        } else if (args.isLikedUser) {
            // The counter drops before the server answers; with likes_received_count 5 it becomes
            // 4. When ownInfo is null nothing changes here.
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.likes_received_count =homeViewModel.ownInfo?.likes_received_count!!-1
            map["ref"] = profile!!.general_information.ref
            map["tab_name"] = "likes"
            profileViewModel.passProfile(map).asLiveData()
                .observe(getViewLifecycleOwner(), ObserverFunctionAdapter(ViewProfileCallback(this, 3), 11))
        } else {
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.pending_invitations_count = homeViewModel.ownInfo?.pending_invitations_count!!-1
            // Invites are identified by reply_id rather than the user's ref, which is why this
            // branch calls passInvite and not passProfile.
            map["id"] = profile!!.reply_id.toString()
            profileViewModel.passInvite(map).asLiveData()
                .observe(getViewLifecycleOwner(), ObserverFunctionAdapter(ViewProfileCallback(this, 4), 11))
        }
        // playActionAnimation also stops audio and hides the action bar, so a pass immediately
        // clears the controls.
        playActionAnimation(R.drawable.pass_animation_koode, true)
    }

    /**
     * Sends the reply context to SendReplyActivity as string extras. Nothing happens unless
     * firstLoad is set and the viewer's own info has loaded. The result returns through
     * onActivityResult under request code 99.
     */
    fun openSendReply(
        refId: String,
        type: MessageType,
        question: String,
        answer: String,
        answerId: String,
        questionId: String,
        audioUrl: String,
        audioFilePath: File?,
        imageUrl: String,
        imagePrompt: String,
        imagePromptID: String
    ) {
        if (firstLoad) {
            eventLogger.logEvent("open_comment")
            if (homeViewModel.ownInfo != null) {
                // Chooses the hint shown in the reply screen: with notes_left 3 it is "Add a
                // message"; with notes_left null (treated as 0) and no premium it is the upgrade
                // prompt.
                val msg = if ((homeViewModel.ownInfo?.notes_left ?:0)> 0 || homeViewModel.hasPremiumSubscription) {
                    "Add a message"
                } else {
                    "Upgrade to send Notes"
                }
                val i = Intent()
                println("reply dialog with message $type")
                i.setClass(requireContext(), SendReplyActivity::class.java)
                // Sent out so that onActivityResult can read it back and map it to a tab name.
                i.putExtra("FROM_DESTINATION", fromDestination)
                i.putExtra("SEND_REPLY_REFID", refId)
                i.putExtra("SEND_REPLY_ANSWERID", answerId) //icebreaker
                i.putExtra("SEND_REPLY_QUESTIONID", questionId)
                i.putExtra("SEND_REPLY_AUDIOURL", audioUrl)
                // Falls back to 0 when ownInfo or notes_left is missing.
                i.putExtra("SEND_REPLY_INVITESLEFT", homeViewModel.ownInfo?.notes_left?:0)
                i.putExtra("SEND_REPLY_MESSAGETYPE", type.toString())
                // A recorded file is passed as a file URI string; with no file the extra is an
                // empty string, not absent.
                i.putExtra(
                    "SEND_REPLY_AUDIOFILEPATH",
                    if (audioFilePath != null) Uri.fromFile(audioFilePath).toString() else ""
                )
                i.putExtra("SEND_REPLY_QUESTION", question)
                i.putExtra("SEND_REPLY_ANSWER", answer)
                i.putExtra("SEND_REPLY_IMAGE", imageUrl)
                i.putExtra("SEND_REPLY_IMAGE_PROMPT", imagePrompt)
                i.putExtra("SEND_REPLY_IMAGE_PROMPT_ID", imagePromptID)
                i.putExtra("SEND_REPLY_HINT", msg)
                i.putExtra("HAS_SELECT_SUBSCRIPTION", homeViewModel.hasSelectSubscription)
                // Request code 99 is the only code onActivityResult handles; result codes 100 and
                // 101 choose its branch.
                startActivityForResult(i, 99)
            }
        }
    }

    /**
     * Likes the given ref. Only select likes bump retryCount. The request runs as a
     * ConnectProfileAction in lifecycleScope, and the like animation starts without waiting for
     * it.
     */
    fun onLikeClicked(refId: String) {
        val map = hashMapOf(
            Pair("ref", refId)
        )
        if (args.isFromSelect) {
            homeViewModel.retryCount++
        }
        // launchWhenCreated suspends the block while the lifecycle is below CREATED and cancels it
        // when the scope is destroyed.
        lifecycleScope.launchWhenCreated(ConnectProfileAction(this@ViewProfileFragment, map, refId))
        playActionAnimation(R.drawable.like_animation_koode, true)
    }


    /**
     * Turns the profile into a connection. A liked user is liked back by ref; otherwise the invite
     * is accepted by reply_id. Both paths drop the cached combinedMatchesResponse, add one to
     * total_connections_count and take one off the matching pending counter before the response
     * arrives. For example, counts of 3 connections and 5 likes become 4 and 4.
     */
    fun onMatchClicked() {

        eventLogger.facebookLogger?.logEvent("fb_mobile_achievement_unlocked")
        val map = HashMap<String, String?>()
        if (args.isLikedUser) {
            homeViewModel.combinedMatchesResponse = null
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.total_connections_count =homeViewModel.ownInfo?.total_connections_count!! +1
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.likes_received_count =homeViewModel.ownInfo?.likes_received_count!!-1
            map["ref"] = profile!!.general_information.ref
            profileViewModel.likeBackProfile(map).asLiveData()
                .observe(getViewLifecycleOwner(), ObserverFunctionAdapter(ViewProfileCallback(this, 5), 11))
            playActionAnimation(R.drawable.match_animation_koode, true)
        } else {
            homeViewModel.combinedMatchesResponse = null
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.total_connections_count = homeViewModel.ownInfo?.total_connections_count!!+1
            if (homeViewModel.ownInfo != null) homeViewModel.ownInfo?.pending_invitations_count=homeViewModel.ownInfo?.pending_invitations_count!!-1
            map["id"] = profile!!.reply_id.toString()
            profileViewModel.acceptInvite(map).asLiveData()
                .observe(getViewLifecycleOwner(), ObserverFunctionAdapter(ViewProfileCallback(this, 6), 11))
            playActionAnimation(R.drawable.match_animation_koode, true)
        }
    }

    /**
     * Stops any playing audio before the dialog covers the screen, then shows it on the child
     * fragment manager with the tag "Block Profile".
     */
    fun showBlockDialog() {
        if (adapter != null) {
            adapter?.stopAudioPlayback(true)
        }
        genericBottomDialog.title = "Block"
        genericBottomDialog.message = "You can block people anonymously if you don't want to see them in your feed or don't want them to contact you."
        genericBottomDialog.buttonText = "Block Now"
        genericBottomDialog.onDismiss = ViewProfilePassCallback(this, 2)
        ProfileUtils.showDialogSafely(
            genericBottomDialog, getChildFragmentManager(), "Block Profile"
        )
    }


    /**
     * Own info comes first: while it is missing, only that request is made here and the profile
     * itself is not loaded. Next, a profile parked in homeViewModel.viewProfile is bound without a
     * network call. Only otherwise is the profile fetched by args.refId.
     */
    fun loadProfile() {
        if (homeViewModel.ownInfo == null) {
            profileViewModel.getOwnInfo().asLiveData().observe(viewLifecycleOwner, ObserverFunctionAdapter(
                ViewProfileCallback(this, 10), 11))
        } else if (homeViewModel.viewProfile != null) {
            profile = homeViewModel.viewProfile!!
            bindProfile()
        } else {
            profileViewModel.fetchProfile(args.refId).asLiveData()
                .observe(viewLifecycleOwner, ObserverFunctionAdapter(ViewProfileCallback(this, 11), 11))
        }
    }

    /**
     * Wraps an analytics event as event_type, user_id (when known), occurred_at (formatted current
     * time) and metadata. The caller's properties map is changed in place to add the app scheme
     * under "app" before it is attached.
     */
    fun trackProfileEvent(
        event: String?, properties: HashMap<String?, Any?>
    ) {
        val data = HashMap<String, Any?>()
        data["event_type"] = event
        properties["app"] = getResources().getString(R.string.appScheme)
        if (homeViewModel.userId != null) data["user_id"] = homeViewModel.userId!!.toInt()
        data["occurred_at"] = ProfileUtils.formatMillisDate(System.currentTimeMillis())
        data["metadata"] = properties
        homeViewModel.sendAnalyticsEvent(data)
    }

    /**
     * Moves on to the next profile after an action, from whichever shared list the screen came
     * from. Every path either binds a new profile with a slide-up animation, pages in more
     * entries, or navigates up. Any exception is recorded and printed, and the current profile
     * stays on screen.
     */
    fun showNextProfile() {
        try {
            if (args.isFromSelect) {
                val response = homeViewModel.selectList
                if (response != null) {
                    if (response.users != null && !response.users.isEmpty()) {
                        // selectIndex points one past the viewed entry here; onViewCreated raises
                        // it when pendingNext is set. For example, with position 2 it becomes 3,
                        // removeAt(2) drops the viewed profile, selectIndex becomes 2, and
                        // users[2] is the entry that used to follow it.
                        response.users.removeAt(selectIndex - 1)
                        selectIndex -= 1
                        if (response.users.size > selectIndex) {
                            profile = response.users[selectIndex]
                            bindProfile()
                            val animation1 = AnimationUtils.loadAnimation(
                                this.context, R.anim.slide_up
                            )
                            binding!!.profileRv.startAnimation(animation1)
                        } else {
                            loadSelectPage()
                        }
                    } else {
                        loadSelectPage()
                    }
                }
            } else if (args.isLikedUser) {
                // Liked users are handled in place at invitesIndex rather than from the head of
                // the list.
                val response = homeViewModel.invitesResponse
                if (response != null) {
                    // Removes the handled user when the index is still in range.
                    if (invitesIndex < response.users.size) response.users.removeAt(
                        invitesIndex
                    )
                    // Leaves the screen when the removed user was the last one loaded and no more
                    // likes remain on the server. For example, with three users and index 2, the
                    // list shrinks to two, so the index equals the size.
                    if (invitesIndex == response.users.size && (homeViewModel.ownInfo?.likes_received_count?:0)== 0) {
                        navController.navigateUp()
                        return
                    }

                    if (!response.users.isNullOrEmpty()) {
                        // Clamps the index to the last entry so it stays valid after a removal at
                        // the end of the list; in the example above it becomes 1.
                        invitesIndex = Math.min(invitesIndex, response.users.size - 1)
                        profile = response.users[invitesIndex]
                        bindProfile()
                        val animation1 = AnimationUtils.loadAnimation(
                            this.context, R.anim.slide_up
                        )
                        binding!!.profileRv.startAnimation(animation1)
                    } else if ((homeViewModel.ownInfo?.likes_received_count?:0)> 0) {
                        // The list is empty but the server still reports likes, so the next page
                        // is fetched.
                        loadLikesPage()
                    } else {
                        navController.navigateUp()
                    }
                }
            } else {
                // Invites are always handled from the head: the viewed invite is at index 0, is
                // removed, and the new head is shown.
                val response = homeViewModel.invitesResponse
                if (response != null) {
                    if (!response.invites.isNullOrEmpty()) response.invites.removeAt(
                        0
                    )
                    if (!response.invites.isNullOrEmpty()) {
                        profile = response.invites.get(0)
                        bindProfile()
                        val animation1 = AnimationUtils.loadAnimation(
                            this.context, R.anim.slide_up
                        )
                        binding!!.profileRv.startAnimation(animation1)
                    } else if ((homeViewModel.ownInfo?.pending_invitations_count?:0)> 0) {
                        // The counter was already lowered by the pass or accept, so this refetch
                        // happens only when invitations remain after that action.
                        profileViewModel.getInvitesAndLikesList().asLiveData().observe(viewLifecycleOwner, ObserverFunctionAdapter(ViewProfileCallback(this, 0), 11))
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Requests the next likes page using the cursor from the shared response; with a null cursor
     * nothing is requested and the screen stays as it is.
     */
    fun loadLikesPage() {
        val response = homeViewModel.invitesResponse
        val nextCursor = response!!.nextCursor
        if (nextCursor != null) {
            val params = hashMapOf(Pair("nextCursor", nextCursor))
            profileViewModel.getLikesList(params).asLiveData().observe(viewLifecycleOwner, ObserverFunctionAdapter(ViewProfileCallback(this, 9), 11))
        }
    }

    /**
     * A null cursor means the select list is used up, so the screen closes; otherwise the next
     * page is requested with the cursor as its only parameter.
     */
    fun loadSelectPage() {
        if (homeViewModel.selectList?.nextCursor== null) {
            navController.navigateUp()
        } else {
            homeViewModel.selectList?.nextCursor?.let {
                hashMapOf(Pair("nextCursor", it))
            }?.let {
                profileViewModel.getSelectList(
                        it
                ).asLiveData().observe(viewLifecycleOwner,ObserverFunctionAdapter(ViewProfileCallback(this, 12), 11))
            }
        }
    }

    /**
     * Rebuilds the whole screen for profile. It preloads the next profile's photos, works out
     * fromDestination, turns the section order into list rows, installs a new adapter and starts
     * audio downloads. It then sets button visibility, click listeners and the scroll listener. It
     * is safe to call again for the next profile because it clears the shared rows and the scroll
     * listeners first.
     */
    fun bindProfile() {

        // Preloads photos of the profile expected next into the hidden dummy images:
        // users[invitesIndex + 1] for likes, and invites[1] for invites, because the current
        // invite always sits at index 0.
        if (args.isFromInvites) {
            val response = homeViewModel.invitesResponse
            if (response != null) {
                if (args.isLikedUser) {
                    if (response.users != null && response.users.size > invitesIndex + 1) {
                        val userProfiles = homeViewModel.invitesResponse!!.users
                        loadPhotos(userProfiles?.get(invitesIndex + 1)?.photos!!)
                    }
                } else {
                    if (response.invites != null && response.invites.size > 1) {
                        val userProfiles = homeViewModel.invitesResponse!!.invites
                        loadPhotos(userProfiles?.get(1)?.photos!!)
                    }
                }
            }
        }
        // Checked in order: invites, connection, sent like, passed, select, then "Menu". For
        // example, a select profile with has_sent_like set gives "Requested".
        fromDestination = if (args.isFromInvites) "Invites" else if (args.isConnection) "Chat" else if (profile!!.has_sent_like) "Requested" else if (profile.has_passed) "Passed" else if (args.isFromSelect) "Select" else "Menu"
        // Takes one non-null local copy of the field for the rest of the method.
        val profile = profile
        // The same items list is reused on every bind and handed to each new adapter, so clearing
        // it drops the previous profile's rows.
        val dataList: ArrayList<RecyclerViewType> = items
        dataList.clear()
        cardIndex = -1
        dataIndex = 0
        var profileOrders: MutableList<String>? = profile.discover_profile_order
        // An order is used when the server sends a non-empty one; otherwise this fixed order
        // applies, which has no "add_detail" or "invite" entry.
        if (profileOrders == null || profileOrders.isEmpty()) {
            profileOrders = mutableListOf("name", "photo_1", "audio", "prompt_1", "my_basics", "photo_2", "story", "settles", "prompt_2", "photo_3", "old_work", "prompt_3", "photo_4")
        }
        // The server's list is edited in place, so the contains check keeps a rebind from adding
        // "invite" twice.
        if (profile.request_object != null && !profileOrders!!.contains("invite")) {
            profileOrders.add(0, "invite")
        }
        // The chain above always gives a non-empty name, so this event is sent on every bind.
        if (fromDestination.length > 0) {
            val eventProperties = HashMap<String?, Any?>()
            eventProperties["session_id"] = homeViewModel.sessionId
            eventProperties["tab_name"] = fromDestination
            eventProperties["ref_id"] = profile.general_information.ref
            trackProfileEvent("profile_viewed", eventProperties)
        }

        binding!!.userNameTop.setText(profile.general_information.first_name.toString())
        binding!!.userNameVerified.visibility = if (profile.is_verified) View.VISIBLE else View.GONE
        // Click tag 1 is the overflow menu; tags 2 to 5 are set on the action buttons further
        // down.
        binding!!.toolbarThreeDots.setOnClickListener(ViewProfileClickListener(this,1))

        // Keys with no matching branch are skipped. Each key adds at most one row, except "name",
        // which adds two, and "my_basics", which always adds one.
        for (item in profileOrders) {
            when (item) {
                "name" -> {
                    val work = StringBuilder()
                    val education = StringBuilder()

                    if (profile.partial_work != null) {
                        if (profile.partial_work!!.work != null) {
                            work.append(profile.partial_work!!.work)
                        }
                        if (profile.partial_work!!.education != null) {
                            education.append(profile.partial_work!!.education)
                        }
                    }

                    // The name section is added twice with the same data under view types 12 and
                    // 1; the last flag is true unless this is the viewer's own profile.
                    dataList.add(
                        RecyclerViewType(
                            12,
                            profileNameRv = ProfileNameRv(
                                profile.general_information.first_name ?: "",
                                profile.general_information.age.toString(),
                                profile.is_verified,
                                work.toString(),
                                education.toString(),
                                !args.ownProfile
                            )
                        )
                    )

                    dataList.add(
                        RecyclerViewType(
                            1,
                            profileNameRv = ProfileNameRv(
                                profile.general_information.first_name ?: "",
                                profile.general_information.age.toString(),
                                profile.is_verified,
                                work.toString(),
                                education.toString(),
                                !args.ownProfile
                            )
                        )
                    )
                }

                "photo_1" -> {
                    // Only the first photo carries userDistanceAndFaith, and a null URL becomes an
                    // empty string. photo_2 to photo_4 pass "" for that field and use !! on the
                    // URL.
                    if (profile.photos.isNotEmpty()) {
                        dataList.add(
                            RecyclerViewType(
                                2,
                                profileImageRV = ProfileImageRV(
                                    profile.photos[0].photo ?: "",
                                    profile.userDistanceAndFaith,
                                    profile.photos[0].prompt ?: ""
                                )
                            )
                        )
                    }
                }

                "photo_2" -> {
                    if (profile.photos.isNotEmpty() && profile.photos.size >= 2) {
                        dataList.add(
                            RecyclerViewType(
                                2,
                                profileImageRV = ProfileImageRV(
                                    profile.photos[1].photo!!,
                                    "",
                                    profile.photos[1].prompt ?: ""
                                )
                            )
                        )
                    }
                }

                "photo_3" -> {
                    if (profile.photos.isNotEmpty() && profile.photos.size >= 3) {
                        dataList.add(
                            RecyclerViewType(
                                2,
                                profileImageRV = ProfileImageRV(
                                    profile.photos[2].photo!!,
                                    "",
                                    profile.photos[2].prompt ?: ""
                                )
                            )
                        )
                    }
                }

                "photo_4" -> {
                    if (profile.photos.isNotEmpty() && profile.photos.size >= 4) {
                        dataList.add(
                            RecyclerViewType(
                                2,
                                profileImageRV = ProfileImageRV(
                                    profile.photos[3].photo!!,
                                    "",
                                    profile.photos[3].prompt ?: ""
                                )
                            )
                        )
                    }
                }

                "audio" -> {
                    // The audio row appears only when the profile has an audio prompt; the file
                    // itself is downloaded after the loop.
                    if (profile.audio_prompt != null) {
                        dataList.add(
                            RecyclerViewType(
                                6,
                                audioPrompt = profile.audio_prompt
                            )
                        )
                    }
                }

                "prompt_1" -> {
                    // An icebreaker whose question_id is 0 is treated as empty and gets no row;
                    // prompt_2 and prompt_3 apply the same rule to indices 1 and 2.
                    if (profile.icebreakers != null && profile.icebreakers!!.size >= 1) {
                        if (profile.icebreakers!![0].question_id != 0) {
                            dataList.add(
                                RecyclerViewType(
                                    9,
                                    iceBreaker = profile.icebreakers!![0]
                                )
                            )
                        }
                    }
                }

                "my_basics" -> {
                    // The basics row is added even when the helper returns an empty list.
                    val basicList = ProfileUtils.getGeneralInfoItems(profile)
                    dataList.add(RecyclerViewType(3, li = basicList))
                }

                "prompt_2" -> {
                    if (profile.icebreakers != null && profile.icebreakers!!.size >= 2) {
                        if (profile.icebreakers!![1].question_id != 0) {
                            dataList.add(
                                RecyclerViewType(
                                    9,
                                    iceBreaker = profile.icebreakers!![1]
                                )
                            )
                        }
                    }
                }

                "prompt_3" -> {
                    if (profile.icebreakers != null && profile.icebreakers!!.size >= 3) {
                        if (profile.icebreakers!![2].question_id != 0) {
                            dataList.add(
                                RecyclerViewType(
                                    9,
                                    iceBreaker = profile.icebreakers!![2]
                                )
                            )
                        }
                    }
                }

                "story" -> {
                    if (profile.story != null && profile.story!!.isNotEmpty()) {
                        dataList.add(
                            RecyclerViewType(
                                13,
                                story = profile.story
                            )
                        )
                    }
                }

                "old_work" -> {
                    // The row depends on old_work_v1 existing, but its content comes from
                    // ProfileUtils.getWorkEducationItems.
                    if (profile.old_work_v1 != null) {
                        val workEducationItems = ProfileUtils.getWorkEducationItems(profile)
                        dataList.add(
                            RecyclerViewType(5, workEducation = workEducationItems)
                        )
                    }
                }

                "settles" -> {
                    // Needs both a settle object and a non-empty name.
                    if (profile.general_information.settle != null && profile.general_information.settle!!.name?.isNotEmpty() == true) {
                        dataList.add(
                            RecyclerViewType(
                                8,
                                settle = profile.general_information.settle!!.name
                            )
                        )
                    }
                }

                "add_detail" -> {
                    // Built from the viewer's own info, not from the shown profile, and skipped
                    // while own info is not loaded.
                    if (homeViewModel.ownInfo != null) {
                        val checklistItems = ProfileUtils.getOwnInfoChecklist(homeViewModel.ownInfo!!)
                        dataList.add(
                            RecyclerViewType(10, completeProfileCheckList = checklistItems)
                        )
                    }
                }

                "invite" -> {
                    if (profile.request_object != null) {
                        dataList.add(
                            RecyclerViewType(
                                0,
                                requestObject = profile.request_object
                            )
                        )
                    }
                }

            }
        }

        // The report row always goes last; report_block is enabled only when the profile is not
        // the viewer's own.
        val reportData = ArrayList<Pair<String, Boolean>>()
        reportData.add(Pair("self_verify", false))
        reportData.add(Pair("report_block", !args.ownProfile))
        dataList.add(RecyclerViewType(4, report = reportData))
        // A new layout manager is set on every bind, so the list starts again from its own default
        // position.
        binding!!.profileRv.layoutManager = LinearLayoutManager(binding!!.profileRv.context)
        val context: Context = binding!!.profileRv.context
        // The third argument is true only when the profile came from neither invites, own profile
        // nor a connection.
        adapter = ProfileAdapter(
            context,
            dataList,
            !args.isFromInvites && !args.ownProfile && !args.isConnection,
            ProfileEventHandler(23, this, profile)
        )
        // Called on the fresh adapter before any download callback can reach it.
        adapter!!.stopAudioPlayback(true)
        // Compared case-sensitively against the audio_prompt type name; a null request_object
        // makes this false, so no download starts.
        if (profile.request_object?.invitation_type.equals(
                MessageType.audio_prompt.toString(),
                false
            )
        ) {
            // For audio invites the request message holds the audio URL; it is saved to a new
            // timestamped file each bind, and the callback gets index 0.
            if (profile.request_object?.message != null && !profile.request_object?.message?.isEmpty()!!) {
                val file = FileUtils.createFile(
                    requireContext(),
                    "DownloadedAudio" + Date().time
                )
                profileViewModel.downloadAudio(
                    profile.request_object!!.message!!,
                    file.path
                ).asLiveData()
                    .observe(viewLifecycleOwner, ObserverFunctionAdapter(
                            AudioDownloadCallback(
                                this,
                                binding!!.profileRv, file, 0
                            ), 11
                        ))
            }
        }
        // The profile's own audio prompt is downloaded the same way into a separate timestamped
        // file, with callback index 1.
        if (profile.audio_prompt?.audio_url!= null && !profile.audio_prompt?.audio_url?.isEmpty()!!) {
            val file = FileUtils.createFile(
                requireContext(),
                "DownloadedAudioPrompt" + Date().time
            )
            profileViewModel.downloadAudio(
                profile.audio_prompt!!.audio_url!!, file.path!!
            ).asLiveData().observe(viewLifecycleOwner, ObserverFunctionAdapter(
                    AudioDownloadCallback(this, binding!!.profileRv, file, 1), 11
                ))
        }
        binding!!.profileRv.adapter = adapter
        // Keeps no recycled views of type 2, the photo rows, so photo item views are never reused
        // from the pool.
        binding!!.profileRv.recycledViewPool.setMaxRecycledViews(2, 0)

        // The select pass and like buttons appear only for select profiles.
        if (args.isFromSelect) {
            binding!!.selectActionLayout.visibility = View.VISIBLE
        } else {
            binding!!.selectActionLayout.visibility = View.GONE
        }
        // Nothing below sets profileActionLayout to VISIBLE; the invites branch only shows pass
        // and match.
        if (args.ownProfile) binding!!.profileActionLayout.visibility = View.GONE
        if (args.isFromInvites) {
            binding!!.pass.visibility = View.VISIBLE
            binding!!.match.visibility = View.VISIBLE
        } else if (args.isConnection) {
            binding!!.profileActionLayout.visibility = View.GONE
        } else {
            binding!!.pass.visibility = View.GONE
            binding!!.match.visibility = View.GONE
            binding!!.profileActionLayout.visibility = View.GONE
        }
        // Listeners are attached whatever the visibility, so hidden buttons keep tags 2 to 5 too.
        binding!!.pass.setOnClickListener(ViewProfileClickListener(this,2))
        binding!!.selectPass.setOnClickListener(ViewProfileClickListener(this,3))
        binding!!.selectLike.setOnClickListener(ViewProfileClickListener(this,4))
        binding!!.match.setOnClickListener(ViewProfileClickListener(this,5))
        // Invites, not counting likes, get a 150 dp scroll distance and every other source 56 dp;
        // dpToPx turns this into pixels for the scroll listener.
        val scrollDistance: Int = if (args.isFromInvites && !args.isLikedUser) ProfileUtils.dpToPx(
            requireContext(),
            150
        ) else ProfileUtils.dpToPx(requireContext(), 56)
        // Removes the previous bind's listener so repeated binds do not stack listeners on the
        // same list.
        binding!!.profileRv.clearOnScrollListeners()
        val scrollListener = ProfileScrollListener(this, scrollDistance, binding!!)
        binding!!.profileRv.addOnScrollListener(scrollListener)
    }

    /**
     * Preloads up to four photos into the hidden dummy images, one image view per photo in order.
     * Each photo is center-cropped with 16 dp rounded corners and a placeholder, without fade, and
     * its view is set to half the screen height. For example, a 2000 px screen gives 1000 px.
     */
    fun loadPhotos(photos: List<Image>) {
        if (photos.isNotEmpty()) {
            val imageView = binding!!.dummyImage1
            val request = Picasso.get().load(photos[0].photo)
            // Picasso's fit() waits until the view has been measured, so the height set just after
            // into() still applies to the loaded image.
            request.fit()
            request.centerCrop()
            request.noFade()
            request.placeholder(R.drawable.background_image_radius_27)
            request.transform(
                RoundedTransformation(
                    ProfileUtils.dpToPx(
                        requireContext(),
                        16
                    )
                )
            )
            request.into(imageView, ImageCallback(13))
            val params = imageView.getLayoutParams()
            // Set the height
            params.height = (ProfileUtils.screenHeight * 0.5).toInt()
            imageView.setLayoutParams(params)
            // The second to fourth images load only when that many photos exist; extra photos are
            // ignored.
            if (photos.size > 1) {
                val imageView1 = binding!!.dummyImage2
                val request1 = Picasso.get().load(photos[1].photo)
                request1.fit()
                request1.centerCrop()
                request1.noFade()
                request1.placeholder(R.drawable.background_image_radius_27)
                request1.transform(
                    RoundedTransformation(
                        ProfileUtils.dpToPx(
                            requireContext(),
                            16
                        )
                    )
                )
                request1.into(imageView1, ImageCallback(13))
                val params1 = imageView1.getLayoutParams()
                // Set the height
                params1.height = (ProfileUtils.screenHeight * 0.5).toInt()
                imageView1.setLayoutParams(params1)
            }
            if (photos.size > 2) {
                val imageView2 = binding!!.dummyImage3
                val request2 = Picasso.get().load(photos[2].photo)
                request2.fit()
                request2.centerCrop()
                request2.noFade()
                request2.placeholder(R.drawable.background_image_radius_27)
                request2.transform(
                    RoundedTransformation(
                        ProfileUtils.dpToPx(
                            requireContext(),
                            16
                        )
                    )
                )
                request2.into(
                    imageView2,
                    ImageCallback(13)
                )
                val params2 = imageView2.getLayoutParams()
                // Set the height
                params2.height = (ProfileUtils.screenHeight * 0.5).toInt()
                imageView2.setLayoutParams(params2)
            }
            if (photos.size > 3) {
                val imageView3 = binding!!.dummyImage4
                val request3 = Picasso.get().load(photos[3].photo)
                request3.fit()
                request3.centerCrop()
                request3.noFade()
                request3.placeholder(R.drawable.background_image_radius_27)
                request3.transform(
                    RoundedTransformation(
                        ProfileUtils.dpToPx(
                            requireContext(),
                            16
                        )
                    )
                )
                request3.into(
                    imageView3,
                    ImageCallback(14)
                )
                val params3 = imageView3.getLayoutParams()
                // Set the height
                params3.height = (ProfileUtils.screenHeight * 0.5).toInt()
                imageView3.setLayoutParams(params3)
            }
        }
    }

    /**
     * Before opening the referenced profile, a profile from invites or select is parked in
     * homeViewModel.viewProfile. When this view is recreated, loadProfile then rebinds it without
     * a fetch.
     */
    fun navigateToRefProfile() {
        if (adapter != null) {
            adapter?.stopAudioPlayback(true)
        }
        if (args.isFromInvites) {
            homeViewModel.viewProfile = profile
        } else if (args.isFromSelect) {
            homeViewModel.viewProfile = profile
        } else {
            // Other sources clear pendingNext so that returning does not skip to another profile.
            pendingNext = false
        }
        val refId: String = profile.general_information.ref
        navController.navigate(RefProfileArgs(refId, fromDestination))
    }

    /**
     * Stops audio, hides the action bar and shows a full-screen overlay. The drawable then rises
     * from y 50 px to y -70 px, a 120 px move, over 500 ms. The 200 ms fade is not started here;
     * it is handed to the translate listener.
     */
    fun playActionAnimation(@DrawableRes drawable: Int, fling: Boolean) {
        if (adapter != null) {
            adapter?.stopAudioPlayback(true)
        }

        // Records whether the bar was showing before it is hidden, so the fade listener can decide
        // whether to bring it back.
        val wasDynamicVisible = binding!!.profileActionLayout.visibility == View.VISIBLE
        binding!!.profileActionLayout.visibility = View.GONE
        binding!!.animationBackground.visibility = View.VISIBLE

        // Create animations
        val interpolator = AccelerateDecelerateInterpolator()
        val alphaAnimation = AlphaAnimation(1f, 0f).apply {
            this.interpolator = interpolator
            this.duration = 200L
        }

        alphaAnimation.setAnimationListener(ProfileAnimationListener(this, wasDynamicVisible, fling))

        // Create translate animation
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 50f,
            Animation.ABSOLUTE, -70f
        ).apply {
            duration = 500L
            this.interpolator = interpolator
        }

        // The fade animation is handed to this listener instead of being started directly.
        translateAnimation.setAnimationListener(FadeOutListener(this, alphaAnimation, 1))

        // Set the image resource and start animation
        binding!!.animationImage.apply {
            // The drawable is loaded from the activity's resources with no theme.
            setImageDrawable(requireActivity().resources.getDrawable(drawable, null))
            startAnimation(translateAnimation)
        }
    }

    /**
     * Handles the reply screen's result. Code 100 sends a note, unless the viewer has no notes
     * left and no select subscription, in which case it routes to a purchase or likes screen
     * instead. Code 101 routes to the purchase screen. The 100 branch reads every extra with !!,
     * so it expects all of them to be present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && resultCode == 100) {
            if (data != null) {
                val message = data.getStringExtra("SEND_REPLY_MESSAGE")!!
                val refId = data.getStringExtra("SEND_REPLY_REFID")!!
                val messageType = MessageType.valueOf(data.getStringExtra("SEND_REPLY_MESSAGETYPE")!!)

                val questionId = data.getStringExtra("SEND_REPLY_QUESTIONID")!!
                val answerId = data.getStringExtra("SEND_REPLY_ANSWERID")!!
                val audioUrl = data.getStringExtra("SEND_REPLY_AUDIOURL")!!
                val imageUrl = data.getStringExtra("SEND_REPLY_IMAGE")!!
                val imagePromptId = data.getStringExtra("SEND_REPLY_IMAGE_PROMPT_ID")!!
                // This local shadows the field and holds the value sent out in openSendReply.
                val fromDestination = data.getStringExtra("FROM_DESTINATION")!!

                // Tab names come from the source screen. For example, "Passed" with 0 notes, no
                // subscriptions and the popup flag off navigates to LikesTabArgs("recent_passes",
                // 1).
                if ((homeViewModel.ownInfo?.notes_left ?: 0) <= 0 && !homeViewModel.hasSelectSubscription) {
                    val tabName = when (fromDestination) {
                        "Select" -> "select_tab"
                        "Requested" -> "your_likes"
                        "Passed" -> "recent_passes"
                        else -> ""
                    }

                    val ownInfo = homeViewModel.ownInfo
                    val navDirections: NavDirections = if (ownInfo != null && !ownInfo.show_buy_extra_invites_popup && !homeViewModel.hasPremiumSubscription) {
                        LikesTabArgs(tabName, 1)
                    } else {
                        eventLogger.logEvent("purchase_notes")
                        BroughtFromArgs(tabName)
                    }
                    navController.navigate(navDirections)
                    return
                }

                (homeViewModel.ownInfo)?.let {
                    // One note is counted as used before the send finishes.
                    it.notes_left = it.notes_left - 1
                }

                // Drops the head of the shared discover list.
                homeViewModel.discoverResponse?.let { response ->
                    if (!response.users.isNullOrEmpty()) {
                        homeViewModel.discoverResponse?.users?.removeAt(0)
                    }
                }

                // The base fields are always sent. icebreaker adds answer_id, audio_prompt adds
                // question_id and audio_url, and image_message with a URL adds image_url, plus
                // prompt_id only when the id parses above 0. For example, "7" is sent but "0" is
                // not.
                val payload = HashMap<String, String>().apply {
                    put("ref", refId)
                    put("reply_message", message)
                    put("invitation_type", messageType.toString())

                    if (messageType.toString() == MessageType.icebreaker.toString()) {
                        put("answer_id", answerId)
                    }
                    if (messageType.toString() == MessageType.audio_prompt.toString()) {
                        put("question_id", questionId)
                        put("audio_url", audioUrl)
                    }
                    if (messageType.toString() == MessageType.image_message.toString() && imageUrl.isNotEmpty()) {
                        put("image_url", imageUrl)
                        if (!imagePromptId.isNullOrEmpty() && imagePromptId.toInt() > 0) {
                            put("prompt_id", imagePromptId)
                        }
                    }
                }

                // Runs the send as a SendNoteAction under the same lifecycle-bound launch as a
                // like.
                lifecycleScope.launchWhenCreated(
                    SendNoteAction(
                        this@ViewProfileFragment,
                        payload,
                        messageType,
                        fromDestination,
                        refId
                    )
                )
            }
        } else if (requestCode == 99 && resultCode == 101) {
            // The same tab mapping as above; a missing FROM_DESTINATION extra maps to an empty tab
            // name.
            if (data != null) {
                val fromDestination = data.getStringExtra("FROM_DESTINATION")
                eventLogger.logEvent("purchase_notes")

                val tabName = when (fromDestination) {
                    "Select" -> "select_tab"
                    "Requested" -> "your_likes"
                    "Passed" -> "recent_passes"
                    else -> ""
                }
                navController.navigate(BroughtFromArgs(tabName))
            }
        }
    }
    /**
     * Reset to -1 on every bindProfile.
     */
    var cardIndex: Int=(-1)
    /**
     * Taken from args.invitesProfilePosition; showNextProfile removes and clamps it within the
     * shared likes list.
     */
    var invitesIndex: Int=(-1)
    /**
     * Taken from args.position and raised by one when pendingNext is set, so showNextProfile can
     * remove the entry just before it.
     */
    var selectIndex: Int=(-1)
    /**
     * Owned by the fragment and outlives each adapter; bindProfile clears and refills it.
     */
    val items: ArrayList<RecyclerViewType> = ArrayList<RecyclerViewType>()
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released while the fragment lives on,
        // for example on the back stack.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A profile a list handed on serves this screen only: the next one opened by ref fetches its own.
        homeViewModel.viewProfile = null
    }

    override fun onStop() {
        super.onStop()
        if (adapter != null) {
            // Pauses playback when the screen leaves view; this passes false, where user actions
            // pass true.
            adapter?.stopAudioPlayback(false)
        }
    }

    /**
     * The order matters: the binding, navController and both indices must be set before
     * loadProfile and showNextProfile read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ViewProfileBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        // Observed with the view's lifecycle, so the observer goes away with the view.
        homeViewModel.profileLoadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(
            ViewProfileCallback(this, 1), 11))
        selectIndex = args.position
        invitesIndex = args.invitesProfilePosition
        // Light status bar appearance means dark icons, set to suit the status bar color below.
        WindowCompat.getInsetsController(
            requireActivity().getWindow(),
            binding!!.root
        ).isAppearanceLightStatusBars = true
        requireActivity().window!!.statusBarColor = ResourcesCompat.getColor(getResources(), R.color.f_six, null)
        // Possibly binds a parked profile at once; a pending skip below then replaces it with the
        // next one.
        loadProfile()
        homeViewModel.billingHelper = TaggedDelegate(this, 26)
        // For select, raising selectIndex makes showNextProfile's removeAt(selectIndex - 1) hit
        // the profile that was on screen before leaving.
        if (pendingNext) {
            if (args.isFromSelect) {
                selectIndex += 1
            }
            pendingNext = false
            showNextProfile()
            // Starts the newly bound profile at its top row.
            binding!!.profileRv.scrollToPosition(0)
        }
        binding!!.backButton.setOnClickListener(ViewProfileClickListener(this, 0))
    }
}
