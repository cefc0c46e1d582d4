package app.callbacks

import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.i0_2
import app.chat.ViewUtils
import app.coroutines.CoroutineLauncher
import app.directions.NavDirectionsFactory
import app.insets.InsetsListener
import app.login.LoginCoroutine
import app.functions.NavAction
import app.nav.args.SubscriptionDirections
import app.navhost.NavHostUtils
import app.payment.PaymentMethodsSheet
import app.payment.PaymentOptionItem
import app.payment.PaymentSheet
import app.payment.PaymentVerificationSheet
import app.payment.UpiAppData
import app.profile.MenuItem
import app.profile.SelectFragment
import app.profilestate.FetchBannedLinkCoroutine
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
import app.ui.prompt.WindowControllerApi30
import app.ui.prompt.WindowControllerApi35
import app.ui.prompt.WindowControllerLegacy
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
import com.brirafen.app.ui.onBoarding.OnboardingFragment
import com.brirafen.app.ui.profileState.ProfileBanned
import com.brirafen.app.utils.otp.OtpErrorView
import com.brirafen.app.utils.otp.OtpView
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import kotlin.jvm.internal.Ref

/**
 * One listener serves many views. viewId picks the branch, and from must have the type that branch
 * casts to, or the cast throws ClassCastException. Branches that use v!! require a non-null view.
 */
class ClickListener(
    val from: Any?,
    val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                ViewUtils.onViewClicked(v!!)
                (from as WebViewFragment).onBackClicked()
            }

            // This branch never reads v, so a null view is accepted here.
            1 -> {
                val adapter = from as ChatAdapter
                adapter.chatFragment?.requestCall()
            }

            2 -> {
                ViewUtils.onViewClicked(v!!)
                val adapter = from as MatchesAdapter
                // The subscribe callback runs only when the response has no subscription.
                // Otherwise the click does nothing further.
                if (!adapter.response.has_subscription) {
                    adapter.onSubscribeClick.invoke()
                }
            }

            3 -> {
                val viewHolder = from as AudioPromptViewHolder2
                viewHolder.stopAudioPlayback()
                viewHolder.loadAudioPrompt()
            }

            4 -> {
                ViewUtils.onViewClicked(v!!)
                val viewHolder = from as WaveformPromptViewHolder
                viewHolder.stopAudioPlayback()
                viewHolder.loadAudioPrompt()
            }

            5 -> {
                val adapter = from as HomeListAdapter
                val fragment = adapter.listener as SelectFragment
                val hasSelectSubscription = (adapter.items as SelectListResponse).has_select_subscription
                // The event is logged whenever select can open. Navigation to the subscription
                // screen happens only if the user is not a select member or the list reports no
                // select subscription.
                if (fragment.canOpenSelect) {
                    fragment.eventLogger.logEvent("select_know_more")
                    if (!fragment.viewModel.isSelectMember || !hasSelectSubscription) {
                        val directions = SubscriptionDirections("select_tab", 0)
                        fragment.navController.navigate(directions)
                    }
                }
            }

            6 -> {
                ViewUtils.onViewClicked(v!!)
                val dialog = from as GenericBottomDialog
                // The button callback runs first. The follow-up call to t() is skipped once the
                // dialog's state is saved.
                dialog.onButtonClick?.invoke()
                if (!dialog.isStateSaved) {
                    dialog.t()
                }
            }

            7 -> {
                ViewUtils.onViewClicked(v!!)
                (from as GenericListDialog).u(false, false)
            }

            8 -> {
                ViewUtils.onViewClicked(v!!)
                val dialog = from as OneButtonDialog
                if (!dialog.isStateSaved) {
                    dialog.t()
                }
            }

            9 -> {
                val dialog = from as BlockDialog
                // There is no ViewUtils call here, and u(false, false) is skipped once the
                // dialog's state is saved.
                if (!dialog.isStateSaved) {
                    dialog.u(false, false)
                }
            }

            10 -> {
                ViewUtils.onViewClicked(v!!)
                val sheet = from as ProfileDisabledSheet
                // The callback runs before t(), and this branch has no saved-state check.
                sheet.onButtonClick?.invoke()
                sheet.t()
            }

            11 -> {
                ViewUtils.onViewClicked(v!!)
                (from as MenuItem).action.invoke()
            }

            12 -> {
                ViewUtils.onViewClicked(v!!)
                (from as AudioPromptListFragment).navController.navigateUp()
            }

            13 -> {
                ViewUtils.onViewClicked(v!!)
                (from as EditIceBreakerFragment).navController.navigateUp()
            }

            14 -> {
                ViewUtils.onViewClicked(v!!)
                (from as GeneralInfoFragment).navController.navigateUp()
            }

            15 -> {
                ViewUtils.onViewClicked(v!!)
                (from as HelpCenterFragment).navController.navigateUp()
            }

            16 -> {
                ViewUtils.onViewClicked(v!!)
                (from as IceBreakersListFragment).navController.navigateUp()
            }

            17 -> {
                ViewUtils.onViewClicked(v!!)
                (from as ImagePromptListFragment).navController.navigateUp()
            }

            18 -> {
                ViewUtils.onViewClicked(v!!)
                (from as MyStoryFragment).navController.navigateUp()
            }

            19 -> {
                ViewUtils.onViewClicked(v!!)
                NavHostUtils.findNavController(from as SafetyTipsFragment).navigateUp()
            }

            20 -> {
                ViewUtils.onViewClicked(v!!)
                val fragment = from as LoginFragment
                val window = fragment.requireActivity().window
                val root = fragment.binding!!.root as ConstraintLayout
                val insetsListener = InsetsListener(root)
                // The window controller is chosen by API level: 35 and above, 30 to 34, or below
                // 30. Each one gets the same window and insets listener.
                val sdkInt = Build.VERSION.SDK_INT
                (if (sdkInt >= 35) WindowControllerApi35(window, insetsListener)
                else if (sdkInt >= 30) WindowControllerApi30(window, insetsListener)
                else WindowControllerLegacy(window, insetsListener)).setLightStatusBars(true)
                // Light status bars use dark icons, which stay readable on the white status bar
                // color set here.
                fragment.requireActivity().window.statusBarColor =
                    fragment.resources.getColor(R.color.white, null)
                val viewModel = fragment.loginViewModel
                // The login work is launched before the event is logged and navigation to sendOtp
                // happens.
                CoroutineLauncher.launch(i0_2.h(viewModel), null, LoginCoroutine(viewModel, null), 3)
                fragment.eventLogger.logEvent("login_phone")
                val action = NavAction(R.id.sendOtp)
                fragment.navController.navigate(action)
            }

            21 -> {
                ViewUtils.onViewClicked(v!!)
                val fragment = from as OnboardingFragment
                val model = fragment.homeViewModel
                val context = fragment.requireContext()
                model.logEvent(context, "community_message_screen_clicked")
                fragment.navController.navigate(NavAction(R.id.start_home_fragment))
            }

            22 -> {
                val banned = from as ProfileBanned
                val link = banned.homeViewModel.redirectLink
                // A known redirect link is navigated to at once. Without one, a coroutine is
                // launched with a mutable holder and the fragment.
                if (!link.isNullOrEmpty()) {
                    val directions = NavDirectionsFactory.create(banned.homeViewModel.redirectLink!!)
                    banned.navController.navigate(directions)
                } else {
                    val ref = Ref.ObjectRef<String>()
                    ref.element = ""
                    CoroutineLauncher.launch(i0_2.f(banned), null, FetchBannedLinkCoroutine(ref, banned, null), 3)
                }
            }

            23 -> {
                val sheet = from as PaymentMethodsSheet
                // The clicked view's tag carries the chosen bank. A view without a
                // PaymentOptionItem tag throws here.
                val tag = v!!.tag as PaymentOptionItem
                val data = PaymentInitiationData(PaymentMode.NET_BANKING)
                data.setName(tag.name)
                data.setCode(tag.code)
                data.setImageURL(tag.imageUrl)
                // The selection is reported before the sheet is dismissed.
                sheet.options.callback.onNetBankingSelected(data)
                sheet.dismiss()
            }

            24 -> {
                val sheet = from as PaymentVerificationSheet
                // Cancellation is reported before the sheet is dismissed.
                sheet.listener.onPVCancelled()
                sheet.dismiss()
            }

            25 -> {
                val sheet = from as PaymentSheet
                // The clicked view's tag carries the chosen UPI app. A view without a UpiAppData
                // tag throws here.
                val tag = v!!.tag as UpiAppData
                val data = PaymentInitiationData(PaymentMode.UPI_INTENT)
                data.setName(tag.name)
                data.setId(tag.id)
                data.setImageRawData(tag.imageRawData)
                // The selection is reported through the parent sheet's payment view before this
                // sheet is dismissed.
                sheet.parentSheet.paymentView.callback.onUpiAppSelected(data)
                sheet.dismiss()
            }

            26 -> {
                val otpView = from as OtpErrorView
                val text = otpView.text
                // The cursor moves to the end of any entered text before the click is passed on.
                // If the text is null, the selection is left as is.
                if (text != null) {
                    otpView.setSelection(text.length)
                }
                otpView.clickListener?.onClick(v)
            }

            27 -> {
                val otpView = from as OtpView
                val text = otpView.text
                // This does the same as the OtpErrorView branch: place the cursor at the end, then
                // forward the click if a listener is set.
                if (text != null) {
                    otpView.setSelection(text.length)
                }
                otpView.clickListener?.onClick(v)
            }

            else -> {
                (from as com.google.android.material.datepicker.m_2).C()
                throw NullPointerException()
            }
        }
    }
}
