/*
 * Runs the account-deletion screen. onViewCreated binds the required views by hand into a
 * MultiLayoutBinding, hides the progress bar when the profile load state emits, and fills the
 * reasons list from the app settings cached in the activity-scoped HomeViewModel. When no settings
 * are cached, it loads them from the preferences repository first. The subscription notice depends
 * on the user's own info, and the delete button's click is handed to DeleteAccountClickListener
 * with this fragment. When the view goes away, the binding is dropped and any pending job is
 * cancelled.
 */
package com.brirafen.app.ui.home.menu

import app.callbacks.HiltBaseFragment
import androidx.fragment.app.Fragment
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import app.profile.SelectionAdapter
import app.nav.args2.DeleteAccountClickListener
import app.ui.binding.MultiLayoutBinding
import app.ui.dialog.GenericBottomDialog
import com.brirafen.app.viewmodels.DeleteAccountViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.PreferencesViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@Suppress("DEPRECATION")
@AndroidEntryPoint
class DeleteAccountFragment : HiltBaseFragment(9) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    lateinit var navController: NavController
    var selectedReasonIndex = -1
    var selectedReason = ""
    var optionalMessage = ""
    var canDelete = true
    var dataStore: DataStore? = null
    private val preferencesViewModel: PreferencesViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    val deleteAccountViewModel: DeleteAccountViewModel by viewModels()
    var binding: MultiLayoutBinding? = null

    var pendingJob: Job? = null

    var infoDialog: GenericBottomDialog? = null


    /**
     * Nulling the binding lets the observers, which use binding?.let, skip their work after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
        pendingJob?.cancel(null)
    }

    /**
     * The pending job is cancelled when state is saved as well as when the view is destroyed, so
     * it does not outlive either event.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pendingJob?.cancel(null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every required view is looked up; the id of the first missing one is reported
        var missingId = R.id.back_button
        val newBinding: MultiLayoutBinding? = run {
            val backButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.delete_account
            val deleteAccount = ViewBindings.findChildViewById<View>(view, missingId) as Button? ?: return@run null
            missingId = R.id.delete_reasons_layout
            val deleteReasonsLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.delete_reasons_lv
            val deleteReasonsLv = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: return@run null
            missingId = R.id.header_layout
            ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout? ?: return@run null
            missingId = R.id.optional_message
            val optionalMessageText = ViewBindings.findChildViewById<View>(view, missingId) as EditText? ?: return@run null
            missingId = R.id.optional_message_text
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar? ?: return@run null
            missingId = R.id.textview_active_sub
            val textviewActiveSub = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run null
            MultiLayoutBinding(
                view as RelativeLayout,
                backButton,
                deleteAccount,
                deleteReasonsLayout,
                deleteReasonsLv,
                optionalMessageText,
                progressBar,
                textviewActiveSub,
            )
        }
        if (newBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = newBinding

        navController = findNavController()

        // Any emission, whatever its value, hides the progress bar.
        homeViewModel.profileLoadState.observe(viewLifecycleOwner) {
            binding?.let { current -> current.progressBar.visibility = View.GONE }
        }
        // With no cached setting, the repository flow is observed as LiveData. Each non-null
        // emission is cached on homeViewModel and then shown, so a later change to the settings
        // rebuilds the list.
        if (homeViewModel.appSetting == null){
            preferencesViewModel.repository.getUserSettings().asLiveData()
                .observe(viewLifecycleOwner) { setting ->
                if (setting != null) {
                    homeViewModel.appSetting = setting
                    populateDeleteReasons()
                }
            }
        }
        else{
            populateDeleteReasons()

        }

        val ownInfo = homeViewModel.ownInfo
        // With no own info, the method stops here, so the subscription notice keeps its layout
        // visibility and neither the back nor the delete button gets a listener.
        if (ownInfo == null) {
            Log.e("DeleteAccountFragment", "ownInfo is null")
            return
        }
        val phonepeCancelText = ownInfo.phonepe_cancel_text
        val phonepeSubId = ownInfo.phonepe_sub_id

        // Both fields must be non-null and non-empty. For example, a cancel text of "x" with an
        // empty subscription id gives GONE.
        val cancelSubscriptionVisibility =
            if (phonepeCancelText.isNullOrEmpty().not() && phonepeSubId.isNullOrEmpty().not()) {
                View.VISIBLE
            } else {
                View.GONE
            }


        binding!!.textviewActiveSub.visibility = cancelSubscriptionVisibility
        binding!!.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding!!.deleteAccount.setOnClickListener(DeleteAccountClickListener(this, 1))
    }


    /**
     * This requires homeViewModel.appSetting and binding to be non-null, which both callers in
     * onViewCreated ensure. Each call installs a fresh layout manager and adapter, replacing any
     * list shown before.
     */
    fun populateDeleteReasons() {
        binding!!.deleteReasonsLayout.visibility = View.VISIBLE
        val setting = homeViewModel.appSetting!!
        val reasons = setting.delete_reasons
        binding!!.deleteReasonsLv.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = SelectionAdapter(this@DeleteAccountFragment, reasons, 1)
        }
    }


}
