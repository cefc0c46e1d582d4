/*
 * Routes clicks from many screens through one View.OnClickListener, choosing the action by viewId
 * and casting from to the type that action expects. A caller must pair each id with an object of
 * the matching type, or the cast throws ClassCastException; ids outside 0 to 27 reach the else
 * branch. Most actions first call ProfileUtils.disableViewBriefly on the clicked view. They then
 * go back in navigation, dismiss a dialog or sheet, forward a choice to a callback, or navigate
 * onward.
 */
package app.callbacks

import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.chat.ProfileUtils
import app.login.sendLoginEvent
import app.nav.NavDirectionsFactory
import app.nav.args.LikesTabArgs
import app.payment.PaymentMethodsSheet
import app.payment.PaymentOptionItem
import app.payment.PaymentSheet
import app.payment.PaymentVerificationSheet
import app.payment.UpiAppData
import app.profile.MenuItem
import app.profile.SelectFragment
import app.profilestate.fetchBannedLink
import app.ui.adapter.AudioPromptViewHolder2
import app.ui.adapter.ChatAdapter
import app.ui.adapter.HomeListAdapter
import app.ui.adapter.MatchesAdapter
import app.ui.adapter.WaveformPromptViewHolder
import app.ui.dialog.BlockDialog
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.GenericListDialog
import app.ui.dialog.OneButtonDialog
import app.ui.dialog.ProfileDisabledSheet
import com.brirafen.app.R
import com.brirafen.app.data.response.select.SelectListResponse
import com.brirafen.app.ui.WebViewFragment
import com.brirafen.app.ui.home.menu.AudioPromptListFragment
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.home.menu.HelpCenterFragment
import com.brirafen.app.ui.home.menu.IceBreakersListFragment
import com.brirafen.app.ui.home.menu.ImagePromptListFragment
import com.brirafen.app.ui.home.menu.MyStoryFragment
import com.brirafen.app.ui.home.menu.SafetyTipsFragment
import com.brirafen.app.ui.login.LoginFragment
import com.brirafen.app.ui.login.LoginFragmentDirections
import com.brirafen.app.ui.onBoarding.OnboardingFragment
import com.brirafen.app.ui.profileState.ProfileBanned
import com.brirafen.app.utils.otp.OtpErrorView
import com.brirafen.app.utils.otp.OtpView
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ClickListener(
    val from: Any?,
    val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                // v!! throws NullPointerException for a null view, here and in every case that
                // disables the view or reads its tag.
                ProfileUtils.disableViewBriefly(v!!)
                (from as WebViewFragment).handleBackPress()
            }

            1 -> {
                val adapter = from as ChatAdapter
                // chatFragment is nullable, so with none attached the click does nothing.
                adapter.chatFragment?.requestCall()
            }

            2 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val adapter = from as MatchesAdapter
                // Only users without a subscription trigger buySubscription; for everyone else the
                // click just disables the view briefly.
                if (!adapter.combinedMatchesResponse.has_subscription) {
                    adapter.buySubscription.invoke()
                }
            }

            3 -> {
                val viewHolder = from as AudioPromptViewHolder2
                viewHolder.stopAudioPlayback()
                viewHolder.loadAudioPrompt()
            }

            4 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val viewHolder = from as WaveformPromptViewHolder
                viewHolder.stopAudioPlayback()
                viewHolder.loadAudioPrompt()
            }

            5 -> {
                val adapter = from as HomeListAdapter
                val fragment = adapter.listener as SelectFragment
                val hasSelectSubscription = (adapter.items as SelectListResponse).has_select_subscription
                // When the fragment is not clickable, nothing is logged or navigated.
                if (fragment.isClickable) {
                    fragment.navigator.logEvent("select_know_more")
                    // Navigation is skipped only when both the view model and the list response
                    // report a select subscription.
                    if (!fragment.viewModel.hasSelectSubscription || !hasSelectSubscription) {
                        val directions = LikesTabArgs("select_tab", 0)
                        fragment.navController.navigate(directions)
                    }
                }
            }

            6 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val dialog = from as GenericBottomDialog
                // onDismiss runs even when the state is already saved, in which case the dialog
                // stays open.
                dialog.onDismiss?.invoke()
                // Dismissing a DialogFragment after its state is saved throws
                // IllegalStateException, so the dismiss is skipped in that case.
                if (!dialog.isStateSaved) {
                    dialog.dismiss()
                }
            }

            7 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as GenericListDialog).dismiss()
            }

            8 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val dialog = from as OneButtonDialog
                // Uses the same saved-state guard as case 6, but there is no dismiss callback.
                if (!dialog.isStateSaved) {
                    dialog.dismiss()
                }
            }

            9 -> {
                val dialog = from as BlockDialog
                // There is no disableViewBriefly call here, and dismiss() is skipped once the
                // dialog's state is saved.
                if (!dialog.isStateSaved) {
                    dialog.dismiss()
                }
            }

            10 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val sheet = from as ProfileDisabledSheet
                // The callback runs before dismiss(), and this branch has no saved-state check.
                sheet.onButtonClick?.invoke()
                sheet.dismiss()
            }

            // Runs whatever action the menu item carries, after briefly disabling the view.
            11 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as MenuItem).menuAction.invoke()
            }

            // Cases 12 to 18 each go back one destination. Where navController is nullable, !!
            // throws if it is null.
            12 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as AudioPromptListFragment).navController!!.navigateUp()
            }

            13 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as EditIceBreakerFragment).navController.navigateUp()
            }

            14 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as GeneralInfoFragment).navController.navigateUp()
            }

            15 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as HelpCenterFragment).navController!!.navigateUp()
            }

            16 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as IceBreakersListFragment).navController!!.navigateUp()
            }

            17 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as ImagePromptListFragment).navController!!.navigateUp()
            }

            18 -> {
                ProfileUtils.disableViewBriefly(v!!)
                (from as MyStoryFragment).navController!!.navigateUp()
            }

            19 -> {
                ProfileUtils.disableViewBriefly(v!!)
                // This fragment's controller is looked up from the fragment itself rather than
                // read from a field.
                NavHostFragment.findNavController(from as SafetyTipsFragment).navigateUp()
            }

            20 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val fragment = from as LoginFragment
                val window = fragment.requireActivity().window
                // binding!! throws if the view binding has already been cleared.
                val root = fragment.binding!!.root as ConstraintLayout
                // The compat controller picks its implementation by API level (35 and above, 30
                // to 34, or below 30) for this window and root view.
                WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
                // The status bar turns white with dark icons before the fragment leaves for the
                // OTP screen.
                fragment.requireActivity().window.statusBarColor =
                    fragment.resources.getColor(R.color.white, null)
                val viewModel = fragment.loginViewModel
                // The login event is sent in viewModelScope, so its lifetime follows the view
                // model rather than the fragment's view.
                viewModel.viewModelScope.launch { sendLoginEvent(viewModel) }
                fragment.eventLogger.logEvent("login_phone")
                val action = LoginFragmentDirections.actionLoginFragmentToSendOtpFragment()
                // Navigation happens last, after the status bar change and both events.
                fragment.navController.navigate(action)
            }

            21 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val fragment = from as OnboardingFragment
                val model = fragment.homeViewModel
                val context = fragment.requireContext()
                model.trackEvent(context, "community_message_screen_clicked")
                // Logs the click, then navigates straight to the start_home_fragment destination.
                fragment.navController.navigate(ActionOnlyNavDirections(R.id.start_home_fragment))
            }

            22 -> {
                val banned = from as ProfileBanned
                val link = banned.homeViewModel.redirectLink
                // A stored redirect link opens in the web view; otherwise fetchBannedLink is
                // launched to obtain one.
                if (!link.isNullOrEmpty()) {
                    val directions = NavDirectionsFactory.webView(banned.homeViewModel.redirectLink!!)
                    banned.navController.navigate(directions)
                } else {
                    val ref = Ref.ObjectRef<String>()
                    ref.element = ""
                    // lifecycleScope cancels the fetch when the fragment's lifecycle is destroyed.
                    banned.lifecycleScope.launch { fetchBannedLink(ref, banned) }
                }
            }

            23 -> {
                val sheet = from as PaymentMethodsSheet
                // The clicked view's tag must hold a PaymentOptionItem. Its name, code and image
                // URL become net-banking initiation data.
                val tag = v!!.tag as PaymentOptionItem
                val data = PaymentInitiationData(PaymentMode.NET_BANKING)
                data.setName(tag.name)
                data.setCode(tag.code)
                data.setImageURL(tag.imageUrl)
                // The choice is handed to the sheet's callback before the sheet closes.
                sheet.options.callback.onNetBankingSelected(data)
                sheet.dismiss()
            }

            24 -> {
                val sheet = from as PaymentVerificationSheet
                // The listener hears of the cancel before the sheet is dismissed.
                sheet.listener.onPVCancelled()
                sheet.dismiss()
            }

            25 -> {
                val sheet = from as PaymentSheet
                // The tag must hold a UpiAppData. Its name, id and raw image become UPI-intent
                // initiation data for the parent sheet's payment view.
                val tag = v!!.tag as UpiAppData
                val data = PaymentInitiationData(PaymentMode.UPI_INTENT)
                data.setName(tag.name)
                data.setId(tag.id)
                data.setImageRawData(tag.imageRawData)
                sheet.parentSheet.paymentView.callback.onUpiAppSelected(data)
                sheet.dismiss()
            }

            26 -> {
                val otpView = from as OtpErrorView
                val text = otpView.text
                if (text != null) {
                    // Moves the cursor to the end of the text, so a click never leaves it
                    // mid-entry; null text skips this step.
                    otpView.setSelection(text.length)
                }
                // The view's own listener, if one is set, then receives the same click.
                otpView.clickListener?.onClick(v)
            }

            27 -> {
                val otpView = from as OtpView
                val text = otpView.text
                if (text != null) {
                    otpView.setSelection(text.length)
                }
                // Behaves the same as case 26, for the other OTP view type.
                otpView.clickListener?.onClick(v)
            }

            else -> {
                (from as com.google.android.material.datepicker.MaterialDatePicker<*>).selection
                throw NullPointerException()
            }
        }
    }
}
