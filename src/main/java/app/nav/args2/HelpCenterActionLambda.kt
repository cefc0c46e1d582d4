/*
 * Runs help center menu actions selected by kind, reading the fragment's state at call time. Most
 * kinds act only while dialogsEnabled is true, logging an event and then loading remote config,
 * navigating or showing a dialog. Kind 3 has no such check; it is the activation step run when the
 * activate dialog is dismissed. The last branch chooses between that activate dialog and the
 * fragment's confirmation dialog.
 */
package app.nav.args2

import android.os.Build
import androidx.lifecycle.asLiveData
import app.chat.ProfileUtils
import androidx.navigation.ActionOnlyNavDirections
import app.nav.NavDirectionsFactory
import app.nav.args.BroughtFromArgs
import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.R
import com.brirafen.app.ui.home.menu.HelpCenterFragment
import java.text.SimpleDateFormat
import java.util.Calendar

class HelpCenterActionLambda(
    val fragment: HelpCenterFragment,
    val kind: Int,
) : Function0<Unit> {

        override fun invoke() {
            when (kind) {
                0 -> {
            if (fragment.dialogsEnabled) {
                val eventLogger = fragment.eventLogger
                eventLogger.logEvent("opened_faq")
                // The same fetchRemoteConfig serves the FAQ, terms and privacy actions; only the
                // key passed in differs.
                fragment.fetchRemoteConfig("faq")
            }
        }

                1 -> {
            if (!fragment.dialogsEnabled) return
            fragment.eventLogger.logEvent("opened_delete")
            // Navigation uses the destination id alone, with no arguments.
            val action = ActionOnlyNavDirections(R.id.start_delete_account)
            fragment.navController!!.navigate(action)
        }

                2 -> {
            if (fragment.dialogsEnabled) {
                // Kind 2 passes true and the last branch passes false to the same dialog.
                fragment.showConfirmationDialog(true)
            }
        }

                3 -> {
            val repository = fragment.helpCenterViewModel.repository

            // The activation result is converted to LiveData and observed with the view's
            // lifecycle owner, so delivery stops once the view is destroyed. Each result is passed
            // through the adapter to BottomProgressViewHolder with kind 3.
            val activateAccount = repository.activateAccount()
            val asLiveData = activateAccount.asLiveData()
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            val observerAction = BottomProgressViewHolder(fragment, 3)
            asLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(observerAction, 17))
        }

                4 -> {
            if (!fragment.dialogsEnabled) return
            val eventLogger = fragment.eventLogger
            eventLogger.logEvent("opened_support")
            val support = fragment.homeViewModel.zendeskUrl
            // A null or empty support URL falls back to an email sent to the team address.
            if (support != null && support.length != 0) {
                val support2 = fragment.homeViewModel.zendeskUrl!!
                val x = NavDirectionsFactory.webView(support2)
                fragment.navController!!.navigate(x)
            } else {
                // Dates use the day, the short month name and a four-digit year, in the default
                // locale.
                val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy")
                val instance1 = Calendar.getInstance()
                val format1 = simpleDateFormat.format(instance1.time)
                val instance = StringBuilder()
                // The leading blank lines leave room above the device details for the user's own
                // text.
                val append = instance.append("\n\n\n\nDo not erase the information below -\n")
                val appInfoProvider = fragment.appInfo
                val append2 = append.append("\n App version:  " + appInfoProvider.appVersion)
                val deviceName = appInfoProvider.deviceName
                val append3 = append2.append("\nDevice:  " + deviceName)
                val androidSDK = Build.VERSION.SDK_INT
                val append4 = append3.append("\nAndroid version:  " + androidSDK)
                val str = fragment.homeViewModel.ref
                // A null ref id is written as an empty string, so the RefId line always appears.
                val append5 = append4.append("\nRefId: " + (str ?: "") + " ")
                val concat = "\nDate:  " + format1 + " \n"
                val string1 = append5.append(concat).toString()
                val context = fragment.requireContext()
                val string2 = fragment.getString(R.string.team_email)
                ProfileUtils.sendEmail(context, "Support", string1, string2)
            }
        }

                5 -> {
            if (fragment.dialogsEnabled) {
                val eventLogger = fragment.eventLogger
                eventLogger.logEvent("opened_safety_tips")
                val action = ActionOnlyNavDirections(R.id.start_safetyTips)
                fragment.navController!!.navigate(action)
            }
        }

                6 -> {
            if (fragment.dialogsEnabled) {
                val eventLogger = fragment.eventLogger
                eventLogger.logEvent("opened_buy_notes")
                // BroughtFromArgs records "help_center" as the source passed to the destination.
                val directions = BroughtFromArgs("help_center")
                fragment.navController!!.navigate(directions)
            }
        }

                7 -> {
            if (fragment.dialogsEnabled) {
                val action = ActionOnlyNavDirections(R.id.open_manage_subscriptions)
                fragment.navController!!.navigate(action)
            }
        }

                8 -> {
            if (fragment.dialogsEnabled) {
                fragment.eventLogger.logEvent("opened_terms")
                fragment.fetchRemoteConfig("terms")
            }
        }

                9 -> {
            if (fragment.dialogsEnabled) {
                fragment.eventLogger.logEvent("opened_privacy_policy")
                fragment.fetchRemoteConfig("privacy")
            }
        }

                else -> {
            if (!fragment.dialogsEnabled) return
            val homeViewModel = fragment.homeViewModel
            // A deactivated account gets the activate dialog, whose onDismiss runs kind 3 and so
            // starts activation.
            if (homeViewModel.isDeactivated()) {
                if (fragment.dialogsEnabled) {
                    val termsDialog = fragment.termsDialog
                    termsDialog.title = "Activate"
                    termsDialog.setMessage("You are not visible to other members since you deactivated your account. Would you like to reactivate and be discovered by other members?")
                    termsDialog.buttonText = "Yes"
                    val activateAction = HelpCenterActionLambda(fragment, 3)
                    termsDialog.onDismiss = activateAction
                    val supportFragmentManager = fragment.childFragmentManager
                    ProfileUtils.showDialogSafely(termsDialog, supportFragmentManager, "Activate Account Dialog")
                }
            } else {
                fragment.showConfirmationDialog(false)
            }
        }
            }
        }
    }
