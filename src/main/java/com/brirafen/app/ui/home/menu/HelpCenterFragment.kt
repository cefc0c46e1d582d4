/*
 * Builds the help-center menu screen. onViewCreated finds each required child view, wraps them in
 * a binding, and fills a vertical list with label and action pairs handed to SelectionAdapter. The
 * FAQ, terms, privacy, support and safety rows go through fetchRemoteConfig, whose completion
 * callback calls openHelpPage. openHelpPage either opens a web view at the configured URL or runs
 * a separate action. The logout row goes through showConfirmationDialog instead. navController and
 * binding are set while the view is built, and binding is cleared in onDestroyView.
 */
package com.brirafen.app.ui.home.menu

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HiltBaseFragment
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.nav.NavDirectionsFactory
import app.nav.args2.HelpCenterActionLambda
import app.nav.args2.HelpCenterLogoutAction
import app.profile.SelectionAdapter
import app.prompts.AudioPromptBinding
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.GenericTwoButtonDialog
import app.ui.dialog.ProgressBarDialog
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HelpCenterViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelpCenterFragment : HiltBaseFragment(14) {

    /**
     * Scoped to the hosting activity, so profile state, deactivation status, the subscription flag
     * and ref come from the instance any fragment of that activity shares.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val helpCenterViewModel: HelpCenterViewModel by viewModels()

    @Inject lateinit var dataStore: DataStore
    @Inject lateinit var appInfo: AppInfoProvider
    @Inject lateinit var eventLogger: EventLogger

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    var binding: AudioPromptBinding? = null
    /**
     * openHelpPage navigates through this with a safe call, so no navigation happens while it is
     * still null.
     */
    var navController: NavController? = null
    @Inject lateinit var customProgressBar: ProgressBarDialog
    @Inject lateinit var genericTwoButtonNoTitleDialog: GenericTwoButtonDialog
    @Inject lateinit var termsDialog: GenericBottomDialog

    /**
     * When false, showConfirmationDialog returns at once and no dialog is configured or shown.
     */
    var dialogsEnabled = true

    // --- UI Logic Methods ---

    fun showConfirmationDialog(isLogout: Boolean) {
        if (!dialogsEnabled) return
        
        // For logout, the message asks for confirmation and the title is hidden. Otherwise, the
        // text explains pausing the account. In this class the only call passes true.
        val title = if (isLogout) "Are you sure you want to\nLogout?" else "If you wish to take a break and not be shown to other members, you can pause your account"
        val confirmText = if (isLogout) "Yes" else "Deactivate"
        
        // The same injected dialog instance is reconfigured in place on every call. It is then
        // shown on the child fragment manager under the tag "ShowDialog". HelpCenterLogoutAction
        // receives the flag and this fragment to act on confirm.
        ProfileUtils.showDialogSafely(genericTwoButtonNoTitleDialog.apply {
            hideTitle = isLogout
            message = title
            cancelButtonText = "Cancel"
            confirmButtonText = confirmText
            onConfirm = HelpCenterLogoutAction(isLogout, this@HelpCenterFragment)
        }, childFragmentManager, "ShowDialog")
    }

    /**
     * type is not used for the fetch itself. It is only carried through to openHelpPage once the
     * fetch completes.
     */
    fun fetchRemoteConfig(type: String) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // 3600 seconds: within an hour of a successful fetch, fetchAndActivate can reuse cached
        // values instead of contacting the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        // Both keys and values come from string resources. Each link's config key maps to the
        // bundled value, so a key with no fetched value still resolves to that bundled value.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // link keys and their fallback values
        remoteConfig.setDefaultsAsync(
            mapOf(
                resources.getString(R.string.termsofuse) to resources.getString(R.string.terms),
                resources.getString(R.string.privacy_policy) to resources.getString(R.string.privacy),
                resources.getString(R.string.faq) to resources.getString(R.string.faqUrl)
            )
        )
        // The listener fires on success and on failure, so openHelpPage runs either way, reading
        // whatever values are active. The isAdded and view check skips it if the fragment was
        // detached or its view destroyed during the fetch.
        remoteConfig.fetchAndActivate().addOnCompleteListener { if (isAdded && view != null) openHelpPage(type, remoteConfig) }
    }

    /**
     * Where a row fetched the config for: FAQ, terms and privacy open their page (the fetched URL,
     * else the app's default) in the web view; support and safety tips open their own screens.
     */
    fun openHelpPage(type: String, remoteConfig: FirebaseRemoteConfig) {
        // Only the three link types resolve to a config key. "Support" and every other type run a
        // HelpCenterActionLambda and return without navigating. For example, "Safety Tips" falls
        // to else and runs the one built with 5.
        val key = when (type) {
            "FAQ" -> R.string.faq
            "Terms of Use" -> R.string.termsofuse
            "Privacy Policy" -> R.string.privacy_policy
            "Support" -> return HelpCenterActionLambda(this, 4).invoke()
            else -> return HelpCenterActionLambda(this, 5).invoke()
        }
        // The resource string is the config key, and its value is the URL passed to the web-view
        // destination. For example, "Terms of Use" reads the value stored under the termsofuse
        // string.
        navController?.navigate(NavDirectionsFactory.webView(remoteConfig.getString(getString(key))))
    }

    // --- Lifecycle Methods ---

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view references.
        binding = null
    }

    /**
     * Each required child is looked up in turn, and id tracks the one being checked. If any lookup
     * fails, control falls through to the throw naming that exact view. Only when all seven are
     * found does the code bind and return.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var id = R.id.back_button
        val backButtonView = ViewBindings.findChildViewById<View>(view, R.id.back_button) as ImageView?
        if (backButtonView != null) {
            id = R.id.header_layout
            // The header is only checked for presence. It is not passed to the binding.
            if (ViewBindings.findChildViewById<View>(view, R.id.header_layout) as FrameLayout? != null) {
                id = R.id.help_center_lv
                val listView = ViewBindings.findChildViewById<View>(view, R.id.help_center_lv) as RecyclerView?
                if (listView != null) {
                    id = R.id.progressBar
                    val progressBarView = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
                    if (progressBarView != null) {
                        id = R.id.ref_id
                        val refIdView = ViewBindings.findChildViewById<View>(view, R.id.ref_id) as TextView?
                        if (refIdView != null) {
                            id = R.id.title
                            val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                            if (titleView != null) {
                                id = R.id.version_name
                                val versionNameView = ViewBindings.findChildViewById<View>(view, R.id.version_name) as TextView?
                                if (versionNameView != null) {
                                    // The root view must be a RelativeLayout, or this cast throws.
                                    binding = AudioPromptBinding(
                                        view as RelativeLayout,
                                        backButtonView,
                                        listView,
                                        progressBarView,
                                        refIdView,
                                        titleView,
                                        versionNameView,
                                        2
                                    )

                                    navController = findNavController()

                                    // The empty observer keeps profileLoadState observed while the
                                    // view is alive. Changes trigger no work here.
                                    homeViewModel.profileLoadState.observe(viewLifecycleOwner) { }

                                    // events
                                    val eventList = ArrayList<Pair<String, (() -> Unit)?>>(
                                        listOf(
                                            "FAQ" to { fetchRemoteConfig("FAQ") },
                                            "Support" to { fetchRemoteConfig("Support") },
                                            "Safety Tips" to { fetchRemoteConfig("Safety Tips") },
                                            "Buy Notes" to HelpCenterActionLambda(this, 6),
                                            "Manage Subscription" to HelpCenterActionLambda(this, 7),
                                            "Terms of Use" to { fetchRemoteConfig("Terms of Use") },
                                            "Privacy Policy" to { fetchRemoteConfig("Privacy Policy") },
                                            (if (homeViewModel.isDeactivated()) "Activate" else "Deactivate") to HelpCenterActionLambda(this, 10),
                                            "Delete" to HelpCenterActionLambda(this, 1),
                                            "Logout" to { showConfirmationDialog(true) }
                                        )
                                    )

                                    // The list is built in full and then trimmed. With
                                    // hasSelectSubscription set, "Buy Notes" is removed, leaving
                                    // nine rows instead of ten. The Activate or Deactivate label
                                    // is fixed from isDeactivated() at the moment the view is
                                    // created.
                                    if (homeViewModel.hasSelectSubscription) {
                                        eventList.removeAt(eventList.indexOfFirst { it.first == "Buy Notes" })
                                    }

                                    // binding was assigned just above, so the non-null assertion
                                    // holds here.
                                    with(binding!!) {
                                        (backButton as ImageView).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                                        (title as TextView).setOnClickListener {}

                                        (helpCenterLv as RecyclerView).apply {
                                            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                            // Rows appear in eventList order, each label paired
                                            // with the action run for it.
                                            adapter = SelectionAdapter(this@HelpCenterFragment, eventList, 2)
                                        }

                                        (refId as TextView).text = "REFID: ${homeViewModel.ref ?: ""}"
                                        (versionName as TextView).text = "VERSION: ${appInfo.appVersion}"
                                    }
                                    // Returning here skips the throw below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing view into its resource name for the
        // message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
