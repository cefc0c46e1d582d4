/*
 * Routes clicks for many screens through one listener. kind picks a branch, and target and
 * argument are cast to whatever types that branch expects, so a listener built with objects that
 * don't match its kind fails with a ClassCastException only when tapped. Kinds 0 to 10 each have a
 * branch, and any other value falls through to the UPI app picker. The branches hand a folder to a
 * callback, start or resume prompt audio, open image zoom, navigate from question lists, save ice
 * breakers, story or general info, drive the hide-first-name switch, and toggle or start UPI
 * payments.
 */
package app.ui.adapter

import android.media.MediaPlayer
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.brirafen.app.data.model.IceBreaker
import com.brirafen.app.data.model.ImageFolder
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.profile.ProfileImageRV
import com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion
import com.brirafen.app.ui.home.menu.AudioPromptListFragment
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment
import com.brirafen.app.ui.home.menu.EditProfileFragment
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.home.menu.IceBreakersListFragment
import com.brirafen.app.ui.home.menu.MyStoryFragment
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.GeneralInfoFragmentViewModel
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.upi.CFUPI
import com.cashfree.pg.core.api.upi.CFUPIPayment
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.api.utils.ThreadUtil
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity

import app.chat.ProfileUtils
import app.checkout.PaymentToggleHolder
import logging.SdkLogger
import app.nav.args.AudioPromptNavAction
import app.nav.args.IcebreakerEditNavAction
import app.nav.args2.GeneralInfoResultHandler
import app.nav.args2.IceBreakerResultHandler
import app.nav.args2.IceBreakersListFragmentArgs
import app.nav.args2.MyStoryCallback
import app.tasks.SeamlessRunnable
import com.brirafen.app.databinding.SingleEditTextSaveBinding
import androidx.lifecycle.asLiveData
import app.ui.binding.ListScreenBinding
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.ProfileScreenBinding
import app.ui.callbacks.DispatchingFunction
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import app.callbacks.WaveformTimer
import app.upi.UpiSheet
import app.upi.sheet.SheetHost

import java.util.Calendar
import java.util.HashMap

/**
 * kind is fixed at construction. target and argument share no type; their meaning comes only from
 * the branch that kind selects, as the casts inside each branch show.
 */
class GenericListDialog(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // MultiTypeAdapter — image folder tap
            0 -> {
                val holder = target as MultiTypeAdapter
                // The adapter's payload is invoked as a DispatchingFunction with the tapped
                // folder; this branch keeps no state of its own.
                val callback = holder.payload as DispatchingFunction
                val folder = argument as ImageFolder
                callback.invoke(folder)
            }

            // ProfileAdapter — answer audio prompt play
            1 -> {
                val adapter = target as ProfileAdapter
                // When the answer has no recorded file, nothing happens, not even the icon swap;
                // the safe call also treats a null answerAudio as having no file.
                val hasAudio = adapter.answerAudio?.promptAudioFile != null
                if (!hasAudio) {
                    return
                }
                // The audio callback is flushed before this prompt plays; the safe call skips this
                // step when no callback is set.
                adapter.audioCallback?.flushState()
                val holder = argument as AudioPromptViewHolder2
                val holderAdapter = holder.host
                val binding = holder.binding
                // Player, timer and progress are read from and written to the holder's host
                // adapter rather than to target, so playback state follows the adapter the holder
                // belongs to.
                val model = holderAdapter.answerAudio
                if (model.promptAudioFile != null) {
                    // With no player yet, playback starts fresh: progress is reset to 0 and a new
                    // MediaPlayer is stored on the model, so a later tap takes the resume path
                    // below instead.
                    if (model.mediaPlayer == null) {
                        model.audioPromptProgress = 0f
                        model.mediaPlayer = MediaPlayer()
                        val mediaPlayer = model.mediaPlayer!!
                        try {
                            val file = model.promptAudioFile!!
                            mediaPlayer.setDataSource(file.path)
                            // prepare() loads the file synchronously on the click thread before
                            // start() begins playback; the prepared handler is built with variant
                            // 0 here and 1 in kind 3.
                            mediaPlayer.prepare()
                            val animatedCallback = OnPreparedHandler(0, holderAdapter, holder)
                            mediaPlayer.setOnPreparedListener(animatedCallback)
                            mediaPlayer.start()
                        } catch (e: Exception) {
                            ProfileUtils.recordException(e)
                            e.printStackTrace()
                            // On any failure the exception is recorded, the partly built player is
                            // released and the field is cleared, so the next tap starts again from
                            // a fresh player instead of resuming this one.
                            mediaPlayer.release()
                            model.mediaPlayer = null
                        }
                    } else {
                        // On resume, the timer runs only for the time left: a duration of 30000 ms
                        // at position 12000 ms gives an 18000 ms WaveformTimer. The timer gets
                        // code 1 here and 2 in kind 3.
                        val duration = model.mediaPlayer!!.duration
                        val current = model.mediaPlayer!!.currentPosition
                        val remaining = duration - current
                        model.countDownTimer = WaveformTimer(holderAdapter, holder, remaining.toLong(), 1)
                        model.countDownTimer?.start()
                        model.mediaPlayer?.start()
                    }
                }
                (binding.playIcon as ImageView).setVisibility(View.GONE)
                (binding.pauseIcon as ImageView).setVisibility(View.VISIBLE)
            }

            // ProfileAdapter — profile image tap
            2 -> {
                val adapter = target as ProfileAdapter
                val item = argument as ProfileImageRV
                // The adapter's listener is called without a null check and receives only the
                // image of the tapped item.
                val callback = adapter.listener
                callback.showImageZoom(item.image)
            }

            // ProfileAdapter — question audio prompt play
            3 -> {
                // This follows the same flow as kind 1 but for the question prompt. Here the view
                // is briefly disabled first, questionAudio is read without a safe call, other
                // playback is stopped through promptCallback, and the variant codes are 1 and 2.
                ProfileUtils.disableViewBriefly(view)
                val adapter = target as ProfileAdapter
                val hasAudio = adapter.questionAudio.promptAudioFile != null
                if (!hasAudio) {
                    return
                }
                adapter.promptCallback?.stopPlayback()
                val holder = argument as WaveformPromptViewHolder
                val holderAdapter = holder.host
                val binding = holder.binding
                val model = holderAdapter.questionAudio
                if (model.promptAudioFile != null) {
                    if (model.mediaPlayer == null) {
                        model.audioPromptProgress = 0f
                        model.mediaPlayer = MediaPlayer()
                        val mediaPlayer = model.mediaPlayer!!
                        try {
                            val file = model.promptAudioFile!!
                            mediaPlayer.setDataSource(file.path)
                            mediaPlayer.prepare()
                            val animatedCallback = OnPreparedHandler(1, holderAdapter, holder)
                            mediaPlayer.setOnPreparedListener(animatedCallback)
                            mediaPlayer.start()
                        } catch (e: Exception) {
                            ProfileUtils.recordException(e)
                            e.printStackTrace()
                            mediaPlayer.release()
                            model.mediaPlayer = null
                        }
                    } else {
                        val duration = model.mediaPlayer!!.duration
                        val current = model.mediaPlayer!!.currentPosition
                        val remaining = duration - current
                        model.countDownTimer = WaveformTimer(holderAdapter, holder, remaining.toLong(), 2)
                        model.countDownTimer!!.start()
                        val mediaPlayer4 = model.mediaPlayer!!
                        mediaPlayer4.start()
                    }
                }
                // imageView2 is hidden and imageView1 shown, mirroring the icon swap at the end of
                // kind 1.
                binding.imageView2.setVisibility(View.GONE)
                binding.imageView1.setVisibility(View.VISIBLE)
            }

            // AudioPromptListFragment — question tap
            4 -> {
                ProfileUtils.disableViewBriefly(view)
                val question = target as IcebreakerQuestion
                val questionText = question.question
                val fragment = argument as AudioPromptListFragment
                val shouldRefresh = fragment.shouldRefresh
                val questionId = question.question_id
                // The question id, its text and the fragment's shouldRefresh flag travel as the
                // navigation action's arguments. navController is asserted non-null, so a tap made
                // while it is null throws.
                val action = AudioPromptNavAction(questionId, questionText, shouldRefresh)
                fragment.navController!!.navigate(action)
            }

            // EditIceBreakerFragment — save button
            5 -> {
                ProfileUtils.disableViewBriefly(view)
                val adapter = target as MultiLayoutBinding
                // A null or whitespace-only answer ends the click silently, before any profile
                // state changes.
                val text = (adapter.slot2 as EditText).text
                val isBlank = text == null || text.isBlank()
                if (isBlank) {
                    return
                }
                val fragment = argument as EditIceBreakerFragment
                val homeVM = fragment.profileViewModel()
                val selfProfile = homeVM.selfProfile
                // If the profile, its user or its list is missing, a new empty list is used. When
                // the profile already had a list, the edits below change that same list in place.
                val existing = selfProfile?.user?.icebreakers ?: ArrayList()
                val size = existing.size
                val answerInput = adapter.slot2 as EditText
                // iceBreakerState().index picks the slot. With 2 entries, index 1 overwrites the
                // second entry's question id, text and trimmed answer. Index 2, or any larger
                // value, appends a new entry, so index 5 still lands at position 2.
                if (size > fragment.iceBreakerState().index) {
                    val idx = fragment.iceBreakerState().index
                    existing[idx].question_id = fragment.iceBreakerState().questionId
                    val idx2 = fragment.iceBreakerState().index
                    existing[idx2].question = fragment.iceBreakerState().questionText
                    existing[fragment.iceBreakerState().index].answer =
                        answerInput.text.trim().toString()
                } else {
                    val breaker = IceBreaker(
                        fragment.iceBreakerState().questionId,
                        fragment.iceBreakerState().questionText,
                        answerInput.text.trim().toString(),
                    )
                    existing.add(breaker)
                }
                val context = fragment.requireContext()
                val button = adapter.slot6 as TextView

                // The keyboard is hidden using the save button's window token; a failure here is
                // recorded and the save still goes ahead.
                try {
                    val imm = context.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(button.windowToken, 0)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
                val existingProfile = fragment.profileViewModel().selfProfile
                // With a loaded profile, the list is attached to its user and the whole user is
                // saved through saveProfile, and IceBreakerResultHandler handles the response.
                if (existingProfile != null) {
                    val profile = fragment.profileViewModel().selfProfile!!
                    profile.user.icebreakers = existing
                    val editProfileVM = fragment.viewModelLazy.value as EditProfileViewModel
                    val selfProfileRes = fragment.profileViewModel().selfProfile!!
                    val model = editProfileVM.saveProfile(selfProfileRes.user)
                    val lifecycleOwner = fragment.viewLifecycleOwner
                    val resultHandler = IceBreakerResultHandler(fragment, 0)
                    model.observe(lifecycleOwner, ObserverFunctionAdapter(resultHandler, 14))
                } else {
                    // Without a loaded profile, only the icebreakers key is sent as a partial
                    // update through the repository. The flow is turned into LiveData, and
                    // ResponseDispatcher 7 also receives the list. Observing with
                    // viewLifecycleOwner stops delivery once the fragment's view is destroyed.
                    val params = hashMapOf<String, Any>(Pair("icebreakers", existing))
                    val editProfileVM = fragment.viewModelLazy.value as EditProfileViewModel
                    val repo = editProfileVM.repository
                    val request = repo.updateEditProfileInfo(params).asLiveData()
                    val lifecycleOwner = fragment.viewLifecycleOwner
                    val resultHandler = ResponseDispatcher(7, fragment, existing)
                    request.observe(lifecycleOwner, ObserverFunctionAdapter(resultHandler, 14))
                }
            }

            // EditProfileFragment — switch toggle
            6 -> {
                val fragment = target as EditProfileFragment
                // Taps made before isRecyclerReady is true are ignored entirely, without even
                // disabling the view.
                val current = fragment.isRecyclerReady
                val check = current == false
                if (check == true) {
                    return
                }
                ProfileUtils.disableViewBriefly(view)
                val binding = argument as ProfileScreenBinding
                // A SwitchCompat flips its state before its click listener runs, so isChecked is
                // the new state. false means the user just switched it off, and hiding the first
                // name is toggled.
                val isChecked = (binding.view2 as SwitchCompat).isChecked
                if (isChecked == false) {
                    val switchView = binding.view2 as SwitchCompat
                    switchView.isChecked = false
                    fragment.toggleHideFirstName()
                } else {
                    val homeVM = fragment.homeViewModel
                    val isHidden = homeVM.hideFirstNameEnabled
                    // If the switch is turned on while hiding is already enabled, the branch only
                    // toggles. Otherwise the switch is forced back off and selfie verification
                    // decides the outcome.
                    if (isHidden == true) {
                        fragment.toggleHideFirstName()
                    } else {
                        val switchView = binding.view2 as SwitchCompat
                        switchView.isChecked = false
                        // needsRefresh being true means permissions were confirmed on an earlier
                        // tap, so verification starts at once.
                        val startItems = fragment.needsRefresh
                        if (startItems == true) {
                            fragment.handleSelfieVerification()
                        } else {
                            val permissionsList = fragment.requiredPermissions
                            // Below API 29, write access to external storage is also required; it
                            // is appended to the fragment's own list.
                            if (Build.VERSION.SDK_INT < 29) {
                                permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE")
                            }
                            val isNotEmpty = permissionsList.isNotEmpty()
                            if (isNotEmpty == true) {
                                // Request all permissions as soon as one is not granted
                                for (permissionName in permissionsList) {
                                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a
                                    // granted permission. The first permission not granted clears
                                    // needsRefresh and launches one request for the whole list,
                                    // which ends the click. If every permission is granted, or the
                                    // list is empty, needsRefresh is set and verification starts.
                                    val permission = ContextCompat.checkSelfPermission(
                                        fragment.requireContext(),
                                        permissionName,
                                    )
                                    val denied = permission != 0
                                    if (denied == true) {
                                        fragment.needsRefresh = false
                                        val launcher = fragment.permissionLauncher
                                        launcher?.launch(permissionsList.toTypedArray())
                                        return
                                    }
                                }
                            }
                            fragment.needsRefresh = true
                            fragment.handleSelfieVerification()
                        }
                    }
                }
            }

            // GeneralInfoFragment — save button
            7 -> {
                ProfileUtils.disableViewBriefly(view)
                val fragment = target as GeneralInfoFragment
                // pendingText is asserted non-null. An empty hometown passes, but one of 1 or 2
                // characters is rejected with a popup and nothing is saved.
                val homeTown = fragment.pendingText!!
                val isShort = homeTown.isNotEmpty()
                val length = homeTown.length
                if (isShort == true && length < 3) {
                    val context = fragment.requireContext()
                    val binding = fragment.binding!!
                    val rootLayout = binding.root as RelativeLayout
                    ProfileUtils.showOfflinePopup(
                        context,
                        rootLayout,
                        "Please enter a valid hometown.",
                    )
                } else {
                    val gradYearInput = (argument as ListScreenBinding).fourthField
                    val input = gradYearInput as EditText
                    val gradYear = input.text.toString()
                    // The graduation-year checks run in order, and the first failure shows its
                    // popup. Non-empty text must parse to an Int and be exactly 4 characters, so
                    // '12a4' fails here. '+123' and '0999' pass this test and are then rejected as
                    // earlier than 1950. An empty field skips every year check.
                    val gradYearInt = gradYear.toIntOrNull()
                    val calendar = Calendar.getInstance()
                    // Calendar field 1 is YEAR, so the upper limit is the current year plus 10,
                    // and a year equal to that limit is still accepted.
                    val currentYear = calendar.get(1)
                    val max = currentYear + 10
                    val hasInputLength = gradYear.isNotEmpty()
                    if (hasInputLength == true && (gradYearInt == null || gradYear.length != 4)) {
                        val contextInvalid = fragment.requireContext()
                        val bindingInvalid = fragment.binding!!
                        val rootLayoutInvalid = bindingInvalid.root as RelativeLayout
                        ProfileUtils.showOfflinePopup(
                            contextInvalid,
                            rootLayoutInvalid,
                            "Enter a valid graduation year",
                        )
                    } else {
                        if (gradYearInt != null && gradYearInt < 1950) {
                            val contextBefore1950 = fragment.requireContext()
                            val bindingBefore1950 = fragment.binding!!
                            val rootLayoutBefore1950 = bindingBefore1950.root as RelativeLayout
                            ProfileUtils.showOfflinePopup(
                                contextBefore1950,
                                rootLayoutBefore1950,
                                "Graduation year cannot be before 1950",
                            )
                        } else {
                            if (gradYearInt != null && gradYearInt > max) {
                                val contextTooLate = fragment.requireContext()
                                val bindingTooLate = fragment.binding!!
                                val rootLayoutTooLate = bindingTooLate.root as RelativeLayout
                                ProfileUtils.showOfflinePopup(
                                    contextTooLate,
                                    rootLayoutTooLate,
                                    "Graduation year cannot be later than $max",
                                )
                            } else {
                                // The hometown is written into the fragment's profile. That
                                // profile then replaces homeViewModel.selfProfileResponse, and its
                                // user is saved through the general info repository.
                                val currentProfile = fragment.profileResponse
                                currentProfile.user.general_information.home_town = fragment.pendingText
                                val homeVM = fragment.homeViewModel
                                val selfProfile = fragment.profileResponse
                                homeVM.selfProfileResponse = selfProfile
                                val data = fragment.generalInfoViewModel
                                val selfProfileRes = fragment.homeViewModel.selfProfileResponse!!
                                val user: Profile = selfProfileRes.user
                                val model = data.repository.saveSelfProfile(user).asLiveData()
                                val lifecycleOwner = fragment.viewLifecycleOwner
                                val resultHandler = GeneralInfoResultHandler(fragment, 0)
                                model.observe(lifecycleOwner, ObserverFunctionAdapter(resultHandler, 16))
                            }
                        }
                    }
                }
            }

            // IceBreakersListFragment — item click
            8 -> {
                ProfileUtils.disableViewBriefly(view)
                val question = target as IcebreakerQuestion
                val questionId = question.question_id
                val questionText = question.question
                val hint = question.hint
                val fragment = argument as IceBreakersListFragment
                val position = fragment.args.position
                // Navigation carries the question's id, text and hint into the edit action, along
                // with the position taken from this fragment's own arguments.
                val directions = IcebreakerEditNavAction(questionId, questionText, "", position, hint)
                fragment.navController!!.navigate(directions)
            }

            // MyStoryFragment — save story
            9 -> {
                val fragment = target as MyStoryFragment
                val context = fragment.requireContext()
                val binding = argument as SingleEditTextSaveBinding
                val button = binding.saveText as TextView

                // The keyboard is hidden first; a failure is recorded and the save still
                // continues.
                try {
                    val imm = context.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(button.windowToken, 0)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
                val existingProfile = fragment.homeViewModel.selfProfileResponse
                val editText = binding.storyEditText as EditText
                // lazyOf wraps the view model that already exists, so its value is available at
                // once.
                val editProfileLazy = lazyOf(fragment.editProfileViewModel)
                // With a loaded profile, the trimmed story is set on its user, the whole user is
                // saved, and MyStoryCallback handles the result. Otherwise only the story key is
                // sent, untrimmed, and ResponseDispatcher 11 receives the binding.
                if (existingProfile != null) {
                    val profile = fragment.homeViewModel.selfProfileResponse!!
                    profile.user.story = editText.text.toString().trim()
                    val editProfileVM = editProfileLazy.value as EditProfileViewModel
                    val selfProfile = fragment.homeViewModel.selfProfileResponse!!
                    val model = editProfileVM.saveProfile(selfProfile.user)
                    val lifecycleOwner = fragment.viewLifecycleOwner
                    val callback = MyStoryCallback(fragment, 0)
                    model.observe(lifecycleOwner, ObserverFunctionAdapter(callback, 19))
                } else {
                    val params = HashMap<String, Any>()
                    params.put("story", editText.text.toString())
                    val editProfileVM = editProfileLazy.value as EditProfileViewModel
                    val repo = editProfileVM.repository
                    val request = repo.updateEditProfileInfo(params).asLiveData()
                    val lifecycleOwner = fragment.viewLifecycleOwner
                    val resultHandler = ResponseDispatcher(11, fragment, binding)
                    request.observe(lifecycleOwner, ObserverFunctionAdapter(resultHandler, 19))
                }
            }

            // PaymentToggleHolder — expand/collapse
            10 -> {
                val holder = target as PaymentToggleHolder
                // Every tap clears the error text and hides the error view before the panel state
                // flips.
                holder.setError("")
                holder.errorView.setVisibility(View.GONE)
                val expanded = holder.expanded
                val callback = holder.callback
                val detailsView = holder.detailsView
                // Collapsing hides the details, notifies the callback and then calls j() on the
                // checkout activity passed as argument. Expanding shows the details and selects
                // UPI intent mode before onExpanded is called.
                if (expanded) {
                    holder.expanded = false
                    detailsView.setVisibility(View.GONE)
                    callback.onCollapsed()
                    val mode = PaymentMode.CARD
                    val activity = argument as CashfreeNativeCheckoutActivity
                    activity.j()
                } else {
                    holder.expanded = true
                    detailsView.setVisibility(View.VISIBLE)
                    val mode = PaymentMode.UPI_INTENT
                    holder.modeSelector.select(mode)
                    callback.onExpanded()
                }
            }

            // UpiSheet — UPI app item click
            else -> {
                val holder = target as UpiSheet
                val upiApp = argument as CFUPIApp
                // The picked UPI app's id, name and icon data fill a UPI intent initiation record.
                // That record is stored in the payment SDK's persistence singleton before the
                // payment is built.
                val appId = upiApp.appId
                val iconData = upiApp.base64Icon
                val displayName = upiApp.displayName
                val host = holder.host as SheetHost
                val sheet = host.sheet
                val mode = PaymentMode.UPI_INTENT
                val initData = PaymentInitiationData(mode)
                initData.setName(displayName)
                initData.setId(appId)
                initData.setImageRawData(iconData)
                val workflow = sheet.controller
                val flow = workflow.flow
                val pendingPayment = flow.payment
                CFPersistence.getInstance().setPaymentInitiationData(initData)
                try {
                    // The app id is passed as the UPI id in intent mode. The session, framework
                    // and flavour come from the payment already pending on the sheet's flow.
                    val upiConfig = CFUPI.CFUPIBuilder()
                        .setMode(CFUPI.Mode.INTENT)
                        .setUPIID(initData.getId())
                        .build()
                    val paymentObj = CFUPIPayment.CFUPIPaymentBuilder()
                        .setSession(pendingPayment.getCfSession())
                        .setCfUPI(upiConfig)
                        .build()
                    paymentObj.setCfsdkFramework(pendingPayment.getCfsdkFramework())
                    paymentObj.setCfSDKFlavour(pendingPayment.getCfSDKFlavour())
                    val activityCtx = flow.activity
                    // SeamlessRunnable starts the payment on the UI thread with the flow's
                    // activity. If a builder rejects an argument, the exception is only logged and
                    // no payment is posted.
                    val runnable = SeamlessRunnable(6, activityCtx, paymentObj)
                    ThreadUtil.runOnUIThread(runnable)
                } catch (e: CFInvalidArgumentException) {
                    val message = e.message
                    SdkLogger.getInstance().log("CFDropSeamlessViewModel", message)
                }
                // The sheet is dismissed whether the payment was posted or the builder failed.
                sheet.dismiss()
            }
        }
    }
}
