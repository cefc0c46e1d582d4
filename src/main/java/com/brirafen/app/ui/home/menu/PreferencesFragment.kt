/*
 * Shows the user's match-filter preferences as a list of rows, each summarising the current
 * choice, and sends edits to the server. Settings and subscription flags are cached in the
 * activity-scoped HomeViewModel, so they are fetched through PreferencesViewModel only when that
 * cache is empty. A tapped row opens a dialog. Choices come back through applyFilterSelection,
 * which flips is_selected flags in the shared settings and records each changed list in
 * homeViewModel.eventParams. saveSettings posts those parameters and rebuilds the rows on success,
 * and Reset clears every flag and follows the same save path.
 */
package com.brirafen.app.ui.home.menu

import app.callbacks.HiltBaseFragment
import app.profile.SelectionAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.databinding.FragmentPreferencesBinding
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.PreferencesViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.GenericBottomDialog
import app.nav.args2.PreferenceModel
import app.nav.args2.PreferenceDialogLauncher
import app.chat.ProfileUtils

/**
 * Keeps no filter state of its own: the settings object, pending parameters and subscription flags
 * all live in HomeViewModel, so edits made here stay visible to other screens in the same
 * activity.
 */
@AndroidEntryPoint
class PreferencesFragment : HiltBaseFragment(17) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */

    val preferencesViewModel: PreferencesViewModel by viewModels()
    /**
     * Activity-scoped, so appSetting, eventParams and discoverResponse are shared with the other
     * fragments hosted by the same activity and outlive this fragment's view.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Assigned only inside a row's click handler, and read by saveSettings through isVisible and
     * dismiss, so saving expects a row to have been tapped earlier in this fragment's life.
     */
    lateinit var preferenceMultiSelectDialog: PreferenceMultiSelectDialog

    /**
     * Set in onViewCreated and cleared in onDestroyView; the binding getter below may be used only
     * between those two calls.
     */
    private var _binding: FragmentPreferencesBinding? = null
    private val binding get() = _binding!!

    var navController: NavController? = null
    var genericBottomDialog: GenericBottomDialog? = null
    var isFirstLoad = true

    /**
     * Rebuilds all eight rows from the current appSetting and installs a fresh adapter on each
     * call, which is how the summaries refresh after a save or a reset. The second PreferenceModel
     * argument is false for Age, Distance, Faith and Speaks. For Status, Height, Smoking and
     * Drinking it is true only when the user has neither a premium nor a select subscription.
     */
    private fun populateFilterItems() {
        // Requires settings to be loaded already; onViewCreated calls this only after appSetting
        // has been stored or found in the cache.
        val settings = homeViewModel.appSetting!!
        val preferenceItems: MutableList<PreferenceModel> = ArrayList()

        preferenceItems.add(
            PreferenceModel(
                "Age", false, settings.ageRangeString
            ) {
                // The dialog instance is built but not shown by this row; the tap ends in
                // PreferenceDialogLauncher instead, while the field still receives an instance
                // that saveSettings can check.
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Age", settings, PreferenceMultiSelectDialog.TYPES.AGE
                    )
                PreferenceDialogLauncher(this@PreferencesFragment, settings, 2).invoke()
            })
        preferenceItems.add(
            PreferenceModel(
                "Distance", false, settings.distanceLimitString
            ) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Distance", settings, PreferenceMultiSelectDialog.TYPES.DISTANCE
                    )
                PreferenceDialogLauncher(this@PreferencesFragment, settings, 3).invoke()
            })
        // Summary is the first selected entry's name plus the count of further selections. For
        // example, with B, C and D selected out of A, B, C, D it reads "B + 2". With nothing
        // selected it shows the list's first name, "A". This expects the faith list to have at
        // least one entry.
        preferenceItems.add(
            PreferenceModel(
                "Faith", false, (settings.faith.firstOrNull { it.is_selected }
                    ?: settings.faith[0]).name + (if (settings.faith.count { it.is_selected } > 1) " + " + (settings.faith.count { it.is_selected } - 1) else "")
            ) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Faith", settings, PreferenceMultiSelectDialog.TYPES.FAITH
                    )
                // Shown on the child fragment manager, so the dialog follows this fragment's
                // lifecycle; every multi-select row uses the same tag.
                preferenceMultiSelectDialog.show(
                    this@PreferencesFragment.childFragmentManager, "preference_multi_select"
                )
            })
        preferenceItems.add(
            PreferenceModel(
                "Speaks",
                false,
                (settings.language.firstOrNull { it.is_selected }
                    ?: settings.language[0]).name + (if (settings.language.count { it.is_selected } > 1) " + " + (settings.language.count { it.is_selected } - 1) else "")) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Speaks", settings, PreferenceMultiSelectDialog.TYPES.LANGUAGE
                    )
                preferenceMultiSelectDialog.show(
                    this@PreferencesFragment.childFragmentManager, "preference_multi_select"
                )
            })
        // The Status, Height, Smoking and Drinking rows share the subscription-based flag,
        // computed when the rows are built, so a change in subscription shows only after the next
        // rebuild.
        preferenceItems.add(
            PreferenceModel(
                "Status",
                !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription,
                (settings.relationship_status.firstOrNull { it.is_selected }
                    ?: settings.relationship_status[0]).name + (if (settings.relationship_status.count { it.is_selected } > 1) " + " + (settings.relationship_status.count { it.is_selected } - 1) else "")) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Status", settings, PreferenceMultiSelectDialog.TYPES.STATUS
                    )
                preferenceMultiSelectDialog.show(
                    this@PreferencesFragment.childFragmentManager, "preference_multi_select"
                )
            })
        preferenceItems.add(
            PreferenceModel(
                "Height",
                !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription,
                settings.heightString
            ) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Height", settings, PreferenceMultiSelectDialog.TYPES.HEIGHT
                    )
                PreferenceDialogLauncher(this@PreferencesFragment, settings, 7).invoke()
            })
        preferenceItems.add(
            PreferenceModel(
                "Smoking",
                !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription,
                (settings.smoking.firstOrNull { it.is_selected }
                    ?: settings.smoking[0]).name + (if (settings.smoking.count { it.is_selected } > 1) " + " + (settings.smoking.count { it.is_selected } - 1) else "")) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Smoking", settings, PreferenceMultiSelectDialog.TYPES.SMOKING
                    )
                preferenceMultiSelectDialog.show(
                    this@PreferencesFragment.childFragmentManager, "preference_multi_select"
                )
            })
        preferenceItems.add(
            PreferenceModel(
                "Drinking",
                !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription,
                (settings.drinking.firstOrNull { it.is_selected }
                    ?: settings.drinking[0]).name + (if (settings.drinking.count { it.is_selected } > 1) " + " + (settings.drinking.count { it.is_selected } - 1) else "")) {
                preferenceMultiSelectDialog =
                    PreferenceMultiSelectDialog.newInstance(
                        "Drinking", settings, PreferenceMultiSelectDialog.TYPES.DRINKING
                    )
                preferenceMultiSelectDialog.show(
                    this@PreferencesFragment.childFragmentManager, "preference_multi_select"
                )
            })

        binding.preferencesRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = SelectionAdapter(this@PreferencesFragment, preferenceItems, 4)
        }
    }

    /**
     * Dropping the binding releases the view hierarchy while the fragment instance may live on;
     * any later binding access throws until the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * With no pending parameters it only closes an open dialog and sends nothing. Otherwise it
     * closes the dialog and posts the whole eventParams map, so every filter recorded since the
     * last reset goes out in one request.
     */
    fun saveSettings() {
        if (homeViewModel.eventParams.isEmpty()) {
            if (preferenceMultiSelectDialog.isVisible) preferenceMultiSelectDialog.dismiss()
            return
        }

        if (preferenceMultiSelectDialog.isVisible) preferenceMultiSelectDialog.dismiss()
        // The result is observed on the view lifecycle, so callbacks stop once the view is
        // destroyed. Once saved, the rows show the new values and Discover fetches its feed anew.
        preferencesViewModel.updateSettings(homeViewModel.eventParams)
            .observe(viewLifecycleOwner) { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        homeViewModel.discoverResponse = null
                        populateFilterItems()
                    }
                    is ApiResponse.Error -> {}

                    else -> {}
                }
            }

    }

    /**
     * Gets a dialog title and one (label, selected) pair per option, in the same order as the
     * matching settings list. Only the Boolean is read, compared index by index. For example,
     * smoking flags [false, true] with selections [(x, true), (y, true)] flip index 0, and
     * eventParams["smoking"] becomes both entries. The selections may not be longer than the
     * settings list.
     */
    fun applyFilterSelection(title: String, selections: MutableList<Pair<String, Boolean>>) {
        val encodedPairs = ArrayList<String>()
        val selectedPairs = ArrayList<String>()
        // One flag is enough because the when below runs exactly one branch per call.
        var hasChanges = false
        // With settings still unloaded, no flags or parameters change, but saveSettings still runs
        // at the end.
        val settings = homeViewModel.appSetting

        if (settings != null) {
            // The titles must match the strings passed to newInstance in populateFilterItems; a
            // title that matches none of these branches lands in the experience branch.
            when (title) {
                "Status" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.relationship_status[index].is_selected != pair.second) {
                            settings.relationship_status[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    // The key is written only when some flag actually changed, and it holds the
                    // full selected subset rather than just the changes, so the server always
                    // receives the complete current choice for that filter.
                    if (hasChanges) {
                        homeViewModel.eventParams["relationship_status"] =
                            settings.relationship_status.filter { it.is_selected }
                    }
                }

                "Smoking" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.smoking[index].is_selected != pair.second) {
                            settings.smoking[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["smoking"] =
                            settings.smoking.filter { it.is_selected }
                    }
                }

                "Drinking" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.drinking[index].is_selected != pair.second) {
                            settings.drinking[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["drinking"] =
                            settings.drinking.filter { it.is_selected }
                    }
                }

                "Speaks" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.language[index].is_selected != pair.second) {
                            settings.language[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["language"] =
                            settings.language.filter { it.is_selected }
                    }
                }

                "Industry" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.industry[index].is_selected != pair.second) {
                            settings.industry[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["industry"] =
                            settings.industry.filter { it.is_selected }
                    }
                }

                "Qualifications" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.highest_qualification[index].is_selected != pair.second) {
                            settings.highest_qualification[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["highest_qualification"] =
                            settings.highest_qualification.filter { it.is_selected }
                    }
                }

                "Faith" -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.faith[index].is_selected != pair.second) {
                            settings.faith[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["faith"] =
                            settings.faith.filter { it.is_selected }
                    }
                }

                // Any other title updates the experience filter
                else -> {
                    selections.forEachIndexed { index, pair ->
                        if (settings.experience[index].is_selected != pair.second) {
                            settings.experience[index].is_selected = pair.second
                            hasChanges = true
                        }
                    }
                    if (hasChanges) {
                        homeViewModel.eventParams["experience"] =
                            settings.experience.filter { it.is_selected }
                    }
                }

            }
        }

        if (encodedPairs.isNotEmpty()) {
            val tabMetadata = HashMap<String, Any?>()
            tabMetadata["session_id"] = homeViewModel.sessionId
            tabMetadata["set_of_filters"] = encodedPairs
            tabMetadata["value_of_filter"] = selectedPairs
            tabMetadata["tab_name"] = "preferences"
            tabMetadata["app"] = resources.getString(R.string.appScheme)

            val analyticsEvent = HashMap<String, Any?>()
            analyticsEvent["event_type"] = "save_filter_clicked"
            homeViewModel.userId?.let { analyticsEvent["user_id"] = it.toInt() }
            analyticsEvent["occurred_at"] =
                ProfileUtils.formatMillisDate(System.currentTimeMillis())
            analyticsEvent["metadata"] = tabMetadata

            homeViewModel.sendAnalyticsEvent(analyticsEvent)
            homeViewModel.photoPaths = encodedPairs
        }
        // Called whether or not anything changed; when eventParams is empty it just closes the
        // dialog.
        saveSettings()
    }

    /**
     * Sends one analytics event whose event_type is the given title, tagged with the session, the
     * preferences tab and the app scheme string; the user id is added only when HomeViewModel has
     * one.
     */
    fun trackFilterEvent(title: String) {
        val tabMetadata = HashMap<String, Any?>()
        tabMetadata["session_id"] = homeViewModel.sessionId
        tabMetadata["tab_name"] = "preferences"
        tabMetadata["app"] = resources.getString(R.string.appScheme)

        val analyticsEvent = HashMap<String, Any?>()
        analyticsEvent["event_type"] = title
        homeViewModel.userId?.let { analyticsEvent["user_id"] = it.toInt() }
        analyticsEvent["occurred_at"] =
            ProfileUtils.formatMillisDate(System.currentTimeMillis())
        analyticsEvent["metadata"] = tabMetadata

        homeViewModel.sendAnalyticsEvent(analyticsEvent)
    }

    /**
     * Reapplied on every resume rather than once, so this screen always returns to a white status
     * bar with dark icons.
     */
    override fun onResume() {
        super.onResume()
        WindowInsetsControllerCompat(
            requireActivity().window, binding.root
        ).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
    }

    /**
     * Builds the binding from the inflated view before anything else, because populateFilterItems
     * and the click listeners read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentPreferencesBinding.bind(view)

        navController = findNavController()

        homeViewModel.profileLoadState.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success<*> -> {

                }

                is ApiResponse.Error -> {

                }

                else -> {

                }
            }
        }
        // The cached settings win: the network fetch happens only when no earlier screen has
        // stored appSetting, and otherwise the rows are built straight away.
        if (homeViewModel.appSetting == null) {
            preferencesViewModel.getUserSettings()
                .observe(viewLifecycleOwner, { response ->
                    when (response) {
                        is ApiResponse.Success -> {
                            // The settings and both subscription flags are stored before
                            // populateFilterItems runs, since that method reads all three.
                            homeViewModel.appSetting = response.data.settings
                            homeViewModel.hasPremiumSubscription =
                                response.data.premiumSubscription
                            homeViewModel.hasSelectSubscription =
                                response.data.selectSubscription
                            populateFilterItems()
                        }

                        is ApiResponse.Error -> {

                        }

                        else -> {

                        }
                    }
                })
        } else populateFilterItems()
        // Goes back through the navigation graph rather than finishing the activity.
        binding.backButton.setOnClickListener { navController?.navigateUp() }
        // Tracks the click first, even when settings are not loaded. It then clears every flag in
        // all eight lists, including industry, qualification and experience, which have no row on
        // this screen. If nothing was selected, hasChanges stays false and no rebuild or save
        // follows.
        binding.reset.setOnClickListener {
            trackFilterEvent("reset_clicked")
            val settings = homeViewModel.appSetting ?: return@setOnClickListener
            var hasChanges = false
            settings.language.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.relationship_status.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.drinking.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.smoking.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.faith.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.industry.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.highest_qualification.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }
            settings.experience.forEach { if (it.is_selected) { it.is_selected = false; hasChanges = true } }

            if (hasChanges) {
                // Pending per-filter parameters are replaced by the cleared selections before the
                // rows are rebuilt.
                homeViewModel.eventParams = HashMap()
                // Each key receives the now-empty selection list, so the save request tells the
                // server that all eight filters are cleared.
                homeViewModel.eventParams["language"] = settings.language.filter { it.is_selected }
                homeViewModel.eventParams["relationship_status"] = settings.relationship_status.filter { it.is_selected }
                homeViewModel.eventParams["drinking"] = settings.drinking.filter { it.is_selected }
                homeViewModel.eventParams["smoking"] = settings.smoking.filter { it.is_selected }
                homeViewModel.eventParams["faith"] = settings.faith.filter { it.is_selected }
                homeViewModel.eventParams["industry"] = settings.industry.filter { it.is_selected }
                homeViewModel.eventParams["highest_qualification"] = settings.highest_qualification.filter { it.is_selected }
                homeViewModel.eventParams["experience"] = settings.experience.filter { it.is_selected }
                populateFilterItems()
                // Runs after the rebuild; eventParams is non-empty here, so a request is always
                // sent on this path.
                saveSettings()
            }
        }
    }
}
