/*
 * Lets the user cancel or restore a subscription from one screen. A tap on cancel goes through a
 * confirm dialog to manageSubViewModel.cancelSubscription. The result arrives in the
 * cancelSubscriptionResponse observer, which either shows the error or passes the plan to
 * homeViewModel.sendSubscriptionStatus and then shows a toast or goes to the holding screen. The
 * progress overlay is shown through a lambda this fragment installs in the shared homeViewModel.
 * The restore link appears only when the activity's ownInfo has both a cancel text and a
 * subscription id.
 */
package com.brirafen.app.ui.home.menu

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.chat.ProfileUtils
import app.subscriptions.PhonePePaymentModel
import com.brirafen.app.R
import com.brirafen.app.databinding.FragmentManageSubscriptionBinding
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ManageSubViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManageSubscriptionFragment : Fragment(R.layout.fragment_manage_subscription) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    lateinit var binding: FragmentManageSubscriptionBinding
    lateinit var navController: NavController

    /**
     * Scoped to this fragment and built by the factory above. homeViewModel is the activity's
     * instance, so its ownInfo and showProgress are shared with other screens and outlive this
     * view.
     */
    val manageSubViewModel by viewModels<ManageSubViewModel>()
    val homeViewModel by activityViewModels<HomeViewModel>()
    /** The logger and cancel sheet of the cancel-button flow (ChatActionClickListener kind 6). */
    val eventLogger: app.chat.EventLogger by lazy { app.chat.EventLogger(requireContext()) }
    val cancelSubscriptionDialog = app.ui.dialog.SubscriptionCancelDialog()
    /**
     * Holds the exact lambda this fragment put into homeViewModel.showProgress, so onDestroyView
     * can tell whether it is still the installed one.
     */
    private var progressHook: Any? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentManageSubscriptionBinding.bind(view)
        navController = findNavController()

        // Only a true value acts; false or null leaves the screen as it is.
        manageSubViewModel.loggedOut.observe(viewLifecycleOwner) { logout ->
            if (logout == true) {
                ProfileUtils.showToast(this, "Logged out successfully")
                findNavController().navigate(R.id.action_global_holdingFragment)
            }
        }

        // Each path hides the overlay except one: when the sendSubscriptionStatus callback reports
        // a logout, the fragment goes straight to the holding screen.
        manageSubViewModel.cancelSubscriptionResponse.observe(viewLifecycleOwner) { response ->
            if (response.error) {
                binding.progressLayout.visibility = View.GONE
                ProfileUtils.showToast(
                    this,
                    response.message
                )
            } else {
                response.data?.let { plan ->
                    homeViewModel.sendSubscriptionStatus(plan, requireContext()) { logout ->
                        if (logout) {
                            ProfileUtils.showToast(this, "Logged out successfully")
                            findNavController().navigate(R.id.action_global_holdingFragment)
                        } else {
                            binding.progressLayout.visibility = View.GONE
                            ProfileUtils.showToast(
                                this,
                                "Subscription cancelled successfully"
                            )
                        }
                    }
                } ?: run {
                    // A success without a plan is handled as a logout. The overlay is hidden and
                    // the user is sent to the holding screen.
                    Log.e("ManageSubscriptionFragment", "Plan is null in response.data")
                    binding.progressLayout.visibility = View.GONE
                    ProfileUtils.showToast(
                        this,
                        "Logged out successfuly"
                    )
                    findNavController().navigate(R.id.action_global_holdingFragment)
                }
            }
        }

        binding.backButton.setOnClickListener {
            navController.popBackStack()
        }
        // cancelSubscription is not called on the tap itself, only from the lambda handed to
        // showConfirmDialog.
        binding.textviewCancelSub.setOnClickListener {
            homeViewModel.showConfirmDialog(
                "Cancel Subscription?",
                "Do you wish to cancel your subscription?",
                "Confirm",
                "Cancel",
                this,
                true
            ) {
                manageSubViewModel.cancelSubscription(requireContext())
            }
        }

        // Replaces whatever lambda the shared view model held, so any code that invokes
        // showProgress shows this fragment's overlay. The response observer above hides it again.
        homeViewModel.showProgress = {
            binding.progressLayout.visibility = View.VISIBLE
        }
        progressHook = homeViewModel.showProgress
        val ownInfo = homeViewModel.ownInfo
        // Returning here skips only the restore link, which keeps its layout visibility and gets
        // no listener. The observers and buttons above are wired before this point, so they work
        // either way.
        if (ownInfo == null) {
            Log.e("ManageSubscriptionFragment", "ownInfo is null")
            return
        }
        val ownCancelText = ownInfo.phonepe_cancel_text
        val ownSubId = ownInfo.phonepe_sub_id

        // Both values must be non-empty. For example, a cancel text with a null or empty id gives
        // false and hides the link.
        val isRestorable = !ownCancelText.isNullOrEmpty() && !ownSubId.isNullOrEmpty()

        binding.textviewRestore.visibility = if (isRestorable)
            View.VISIBLE
        else View.GONE
        binding.textviewRestore.setOnClickListener {
            homeViewModel.showConfirmDialog(
                "Restore?",
                "Do you want to restore your subscription?",
                "Confirm",
                "Cancel",
                this,
                true
            ) {
                // Repeats the check inside the lambda so that both captured values smart-cast to
                // non-null for restorePayment. If either is empty, it returns without restoring.
                if (ownCancelText.isNullOrEmpty() || ownSubId.isNullOrEmpty()) {
                    return@showConfirmDialog
                }
                try {
                    PhonePePaymentModel(requireContext()).restorePayment(
                        requireContext(),
                        ownSubId,
                        ownCancelText
                    )
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onDestroyView() {
        // The identity check matters because another fragment may since have installed its own
        // showProgress, which must not be wiped. If this lambda is still installed, a no-op
        // replaces it, so the activity's view model no longer holds a lambda that reaches this
        // fragment's old binding.
        if (homeViewModel.showProgress === progressHook) {
            homeViewModel.showProgress = {}
        }
        progressHook = null
        super.onDestroyView()
    }

}
