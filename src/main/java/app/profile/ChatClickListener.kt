/*
 * Turns taps into actions on a ChatFragment, and a fixed clickType picks the action for each
 * listener. Most branches act only while fragment.isFirstLoad is true, and they pass the tapped
 * view to ProfileUtils.disableViewBriefly before acting. The actions open the buy screen, send a
 * message, open the profile, fill and show dialogs, or run the call flow. The call flow reads call
 * quotas and subscriptions from homeViewModel and checks runtime permissions before it starts a
 * call. Types 6 to 10 skip the isFirstLoad check. Type 7 clears canStartCall, which changes what
 * type 3 does on later taps.
 */
package app.profile

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.ProfileUtils
import app.dialog.DismissListener
import com.brirafen.app.ui.home.ChatFragment

/**
 * clickType has no named constants; values 0 to 15 have their own branches, and any other value
 * behaves like 15.
 */
class ChatClickListener(private val fragment: ChatFragment, private val clickType: Int) :
    View.OnClickListener {

    /**
     * Each branch that disables the view uses v!!, so a call with a null view throws.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            // While isFirstLoad is false, a tap on a gated type does nothing, and the view is not
            // disabled either.
            0 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.openBuyScreen()
                }
            }
            1 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Types 1 and 2 behave the same way: when hasMoreDiscover is true the event is
                    // logged and the message is sent, and otherwise the buy screen opens.
                    if (fragment.homeViewModel.hasMoreDiscover) {
                        fragment.eventLogger.logEvent("chat_sent")
                        fragment.sendMessage()
                    } else {
                        fragment.openBuyScreen()
                    }
                }
            }
            2 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    if (fragment.homeViewModel.hasMoreDiscover) {
                        fragment.eventLogger.logEvent("chat_sent")
                        fragment.sendMessage()
                    } else {
                        fragment.openBuyScreen()
                    }
                }
            }
            // Unlike types 1 and 2, type 4 sends without checking hasMoreDiscover.
            4 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.eventLogger.logEvent("chat_sent")
                    fragment.sendMessage()
                }
            }
            3 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    println("Audo call left ${fragment.homeViewModel.ownInfo?.audio_calls_left}")
                    // If canStartCall or partnerCallEnabled is false, the details panel is
                    // toggled, and no quota or permission is checked.
                    if (fragment.canStartCall.not() || fragment.partnerCallEnabled.not())
                        fragment.toggleDetails()
                    else {
                        // A null ownInfo counts as zero calls left of both kinds. A dialog appears
                        // only when both counts are zero or below, so 0 video calls and 2 audio
                        // calls left still lead on to the call.
                        if ((fragment.homeViewModel.ownInfo?.video_calls_left
                                ?: 0) <= 0 && (fragment.homeViewModel.ownInfo?.audio_calls_left
                                ?: 0) <= 0
                        ) {
                            // With neither subscription flag set, the user is offered an upgrade
                            // whose dismissal runs ChatFragmentAction type 3; otherwise a notice
                            // appears that DismissListener(5) closes.
                            if (!fragment.homeViewModel.hasPremiumSubscription && !fragment.homeViewModel.hasSelectSubscription) {
                                // canMakeAudioCall picks the wording: false means Video, true means
                                // Audio. The dialog tag stays "Video" either way.
                                val message =
                                    if (fragment.homeViewModel.canMakeAudioCall.not()) "Upgrade to Premium to send Video Call Requests."
                                    else "Upgrade to Premium to send Audio Call Requests."

                                // apply sets the four fields on fragment.genericBottomDialog
                                // itself and returns that same object, which is then passed to
                                // showDialogSafely.
                                val genericBottomDialog = fragment.genericBottomDialog.apply {
                                    this.title = "Upgrade Now"
                                    this.message = message
                                    this.buttonText = "Buy Premium"
                                    this.onDismiss = ChatFragmentAction(fragment, 3)
                                }

                                ProfileUtils.showDialogSafely(
                                    genericBottomDialog,
                                    fragment.childFragmentManager,
                                    "Out of Video Calls. Get Premium"
                                )
                            } else {
                                val message =
                                    if (fragment.homeViewModel.canMakeAudioCall.not()) "You are out of Video Call Requests. Come back later."
                                    else "You are out of Audio Call Requests. Come back later."

                                val genericBottomDialog = fragment.genericBottomDialog.apply {
                                    this.title = "Oops!"
                                    this.message = message
                                    this.buttonText = "Okay, Got it "
                                    this.onDismiss = DismissListener(5)
                                }

                                ProfileUtils.showDialogSafely(
                                    genericBottomDialog,
                                    fragment.childFragmentManager,
                                    "Out of Video Calls"
                                )
                            }
                        } else {
                            // A true isConnected skips the permission check. When a needed
                            // permission is missing, isConnected is set false, the request is
                            // launched, and no call starts here. When every needed permission is
                            // granted, isConnected becomes true before startCall.
                            if (fragment.isConnected) fragment.startCall()
                            else {
                                // Neetho needs camera and microphone, the other apps only the microphone
                                if (fragment.appInfo.appName == "Neetho") {
                                    if (ContextCompat.checkSelfPermission(
                                            fragment.requireContext(),
                                            Manifest.permission.CAMERA
                                        ) != PackageManager.PERMISSION_GRANTED ||
                                        ContextCompat.checkSelfPermission(
                                            fragment.requireContext(),
                                            Manifest.permission.RECORD_AUDIO
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        fragment.isConnected = false
                                        // The request names both permissions even when only one of
                                        // them is missing.
                                        fragment.permissionLauncher.launch(
                                            arrayOf(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO
                                            )
                                        )
                                    } else {
                                        fragment.isConnected = true
                                        fragment.startCall()
                                    }
                                } else {
                                    if (ContextCompat.checkSelfPermission(
                                            fragment.requireContext(),
                                            Manifest.permission.RECORD_AUDIO
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        fragment.isConnected = false
                                        fragment.permissionLauncher.launch(
                                            arrayOf(
                                                Manifest.permission.RECORD_AUDIO
                                            )
                                        )
                                    } else {
                                        fragment.isConnected = true
                                        fragment.startCall()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)

                    fragment.requestCall()
                }
            }
            6 -> {
                // This branch and those up to type 10 run whether or not isFirstLoad is set.
                ProfileUtils.disableViewBriefly(v!!)

                fragment.resetReplyView()
            }
            7 -> {
                ProfileUtils.disableViewBriefly(v!!)
                // The first tap clears canStartCall, so toggleCall runs at most once until other
                // code sets the flag true again, and later taps only show the interested state.
                // Because type 3 checks canStartCall, from then on it toggles the details instead
                // of calling.
                if (fragment.canStartCall) {
                    fragment.canStartCall = false
                    fragment.showInterestedState()
                    fragment.toggleCall()
                } else fragment.showInterestedState()
            }
            8 -> {
                ProfileUtils.disableViewBriefly(v!!)
                // Types 8 and 9 do the same thing.
                fragment.toggleDetails()
            }
            9 -> {
                ProfileUtils.disableViewBriefly(v!!)

                fragment.toggleDetails()
            }
            10 -> {
                ProfileUtils.disableViewBriefly(v!!)

                // This uses the same flag as type 3: canMakeAudioCall true means audio, false means
                // video.
                val message =
                    if (fragment.homeViewModel.canMakeAudioCall) "Are you interested in a\naudio call with ${fragment.args.partnerName}" + "?"
                    else "Are you interested in a\nvideo call with ${fragment.args.partnerName}" + "?"

                // The prompt includes args.partnerName, and its two wordings differ only in the
                // kind of call.
                fragment.binding.apply {
                    videoTextTop.text = message
                    videoTextBottom.text = "Private until you’re both ready."

                    // Of the four buttons, only videoYes stays visible.
                    videoChangeAnswer.visibility = View.GONE
                    videoNotNow.visibility = View.GONE
                    videoYes.visibility = View.VISIBLE
                    videoClose.visibility = View.GONE
                }
            }
            11 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Types 11 and 12 both log chat_profile_open before opening the profile, while
                    // type 14 opens it without logging.
                    fragment.eventLogger.logEvent("chat_profile_open")
                    fragment.openProfile()
                }
            }
            12 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.eventLogger.logEvent("chat_profile_open")
                    fragment.openProfile()
                }
            }
            13 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)

                    // Each slot pairs a label with ChatFragmentAction type 0, 1 or 2, and the
                    // sheet is shown only after all three slots are set.
                    fragment.actionSheetDialog.apply {
                        firstActionText = "Unmatch"
                        onFirstAction = ChatFragmentAction(fragment, 0)
                        secondActionText = "Block"
                        onSecondAction = ChatFragmentAction(fragment, 1)
                        thirdActionText = "Report"
                        onThirdAction = ChatFragmentAction(fragment, 2)
                    }

                    ProfileUtils.showDialogSafely(
                        fragment.actionSheetDialog,
                        fragment.childFragmentManager,
                        "ChatActionSheetDialog"
                    )
                }
            }
            14 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.openProfile()
                }
            }
            15 -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Type 15, type 0 and every unlisted type all open the buy screen.
                    fragment.openBuyScreen()
                }
            }
            else -> {
                if (fragment.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.openBuyScreen()
                }
            }
        }
    }
}
