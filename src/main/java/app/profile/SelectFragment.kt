package app.profile

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.AgeRange
import com.brirafen.app.data.response.discover.Height
import com.brirafen.app.data.response.select.SearchFilters
import com.brirafen.app.data.response.select.SelectListResponse
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.SelectViewModel
import app.ui.adapter.HomeListAdapter
import app.ui.binding.ShapeStateBinding
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.ProgressBarDialog
import app.ui.dialog.SelectPreferenceDialog
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.dispatch.CallbackDispatcher
import app.handlers.SelectListStateHandler
import java.util.HashMap

class SelectFragment: HiltBaseFragment(7) {
    private var _binding: ShapeStateBinding? = null
    /**
     * Throws if read before onViewCreated assigns _binding, so every method that touches views
     * must run only while the view exists.
     */
    val binding get() = _binding!!
    lateinit var navigator: EventLogger
    /**
     * Assigned from the hosting NavHostFragment in onViewCreated, so it cannot be used before the
     * view is created.
     */
    lateinit var navController: NavController
    lateinit var selectAdapter: HomeListAdapter
    var shouldRefresh = true
    lateinit var selectBottomSheetDialog: SelectPreferenceDialog
    var searchFilterDialog: GenericBottomDialog? = null
    /**
     * Read once in onViewCreated: any nonzero value shows cornerTopStart and zero hides it; later
     * changes have no effect until the view is rebuilt.
     */
    var pendingCount: Int = 0
    /** Profile taps open the profile only while this is set (ClickHandler kind 2). */
    var isClickable = true
    var isFirstLoad: Boolean = false
    /**
     * Snapshot of isDeactivated taken at view creation, compared in onResume to tell whether that
     * state flipped while the fragment was away.
     */
    private var isFilteredModified: Boolean = false
    var pendingDialog: ProgressBarDialog? = null
    /**
     * Both view models are scoped to the activity, so selectList and the filter ids outlive this
     * fragment's view and let onViewCreated reuse a cached list.
     */
    val viewModel: HomeViewModel by activityViewModels()
    val selectViewModel: SelectViewModel by activityViewModels()

    /**
     * Copies the server's saved filters into the shared SelectViewModel. A zero id means no value,
     * so the earlier id is kept; for example, a country_id of 0 leaves countryId unchanged. Age
     * and height are written only when selectSetting is non-null.
     */
    fun applySearchFilters(selectListResponse: SelectListResponse) {
        val setting = selectViewModel.selectSetting
        setting?.age_range = AgeRange(
            selectListResponse.search_filters.age_to,
            selectListResponse.search_filters.age_from
        )
        setting?.height = Height(
            selectListResponse.search_filters.max_height,
            selectListResponse.search_filters.min_height
        )
        if (selectListResponse.search_filters.country_id != 0)
            selectViewModel.countryId = selectListResponse.search_filters.country_id
        if (selectListResponse.search_filters.state_id != 0)
            selectViewModel.stateId = selectListResponse.search_filters.state_id
        // The state list is fetched only when both a nonzero state and a nonzero country are known
        // and no state list is cached yet, which avoids refetching on every filter update.
        if (selectViewModel.stateId != null && selectViewModel.stateId != 0 && selectViewModel.selectSetting?.stateList == null && selectViewModel.countryId != null && selectViewModel.countryId != 0)
            selectViewModel.repository.getStateList(selectViewModel.countryId!!).asLiveData().observe(
                viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(this, 4), 10)
            )
        if (selectListResponse.search_filters.faith_id != 0)
            selectViewModel.religionId = selectListResponse.search_filters.faith_id
        if (selectListResponse.search_filters.relationship_status_id != 0)
            selectViewModel.maritalId = selectListResponse.search_filters.relationship_status_id
    }

    /**
     * Builds an "out_of_depth" analytics event from the session's like, pass, comment, report and
     * block counters and hands it to the view model to send.
     */
    fun trackOutOfDepthEvent() {
        val metadata = HashMap<String, Any?>().apply {
            this["session_id"] = viewModel.sessionId
            this["tab_name"] =  "select"
            this["set_of_filters"] = viewModel.selectedFilters
            this["no_of_profiles_in_depth"] = viewModel.profilesInDepthCount
            this["no_of_profiles_liked"] = viewModel.profilesLikedCount
            this["no_of_profiles_passed"] = viewModel.profilesPassedCount
            this["no_of_profiles_commented"] = viewModel.profilesCommentedCount
            this["no_of_profiles_reported"] = viewModel.profilesReportedCount
            this["no_of_profiles_blocked"] = viewModel.profilesBlockedCount
            this["app"] = resources.getString(R.string.appScheme)
        }

        val data = HashMap<String, Any?>().apply {
            this["event_type"] = "out_of_depth"
            // user_id is left out of the map entirely when the id is null, rather than sent as a
            // null value.
            viewModel.userId?.let { this["user_id"] = it }
            this["occurred_at"] = ProfileUtils.formatMillisDate(System.currentTimeMillis())
            this["metadata"] = metadata
        }

        viewModel.sendAnalyticsEvent(data)
    }

    /**
     * Binds views and then loads or restores the list. A null cached list triggers a network load
     * of both the list and the filter options, while a cached list is rebuilt into the
     * RecyclerView right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        _binding = ShapeStateBinding.bind(view)
        navController = NavHostFragment.findNavController(this)

        viewModel.profileLoadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(this, 3), 10))

        if (viewModel.selectList == null) {
            fetchSelectList(false) // Initial load
            fetchSearchFilters()
        } else {
            setupList()
        }

        isFilteredModified = viewModel.isDeactivated()
        if (pendingCount != 0) {
            binding.cornerTopStart.visibility = View.VISIBLE
        } else {
            binding.cornerTopStart.visibility = View.GONE
        }

        // A deactivated account hides the list, the empty state and the top bar and shows panelOne
        // instead; otherwise the results are shown.
        if (viewModel.isDeactivated()) {
            binding.edgeEnd.visibility = View.GONE
            binding.edgeBottom.visibility = View.GONE
            binding.edgeTop.visibility = View.GONE
            binding.panelOne.visibility = View.VISIBLE
            binding.panelThree.setOnClickListener { EditAudioPromptHolder(this, 1)() }

        } else {
            showResults()
        }
        // Registered last, after the list and visibility have been set up.
        viewModel.selectListState = SelectListStateHandler(this, 26)
    }

    /**
     * Leaves edgeBottom (the empty state) untouched, so a visible empty state stays visible.
     */
    fun showResults() {
        binding.edgeEnd.visibility = View.VISIBLE
        binding.edgeTop.visibility = View.VISIBLE
        binding.panelOne.visibility = View.GONE
    }



    override fun onResume() {
        super.onResume()
        WindowInsetsControllerCompat(requireActivity().window, binding.cornerBottomEnd).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.f_six, null)
        // selectAdapter exists only after setupList has run, which may still be waiting on the
        // first network load.
        if (this::selectAdapter.isInitialized) {
            if (viewModel.selectListChanged) {
                selectAdapter.notifyDataSetChanged()
                // Clearing the flag right after notifying means a change is redrawn once, not on
                // every resume.
                viewModel.selectListChanged = false
            }
        }
        // Because isFilteredModified is not updated here, once the state has flipped every later
        // resume scrolls the list back to the top.
        if (isFilteredModified != viewModel.isDeactivated()) {
            binding.edgeEnd.scrollToPosition(0)
        }
        if (!viewModel.isDeactivated()) {
            showResults()
        }
    }

    /**
     * Opens the filter sheet when filter options are cached; otherwise it reloads the select list
     * with isLoadingClicked set, leaving the next step to that response's handler.
     */
    fun showFilterDialog() {
        viewModel.trackEvent(requireContext(), "filter_button_clicked", tabName = "select")

        if (selectViewModel.searchList != null) {
            // Returns early so a second tap cannot stack another sheet over the one already
            // visible.
            if (selectBottomSheetDialog != null && selectBottomSheetDialog.isVisible) return
            val dialog = SelectPreferenceDialog()
            dialog.searchResults = selectViewModel.searchList
            dialog.pendingFilter = this
            selectBottomSheetDialog = dialog
            ProfileUtils.showDialogSafely(dialog, childFragmentManager, "SelectBottomSheetDialog")
        } else {
            fetchSelectList(true)
        }

    }


    /**
     * Needs viewModel.selectList and its users to be non-null, since both are force-unwrapped. It
     * wires both filter buttons, the empty panel, the adapter, pagination and pull-to-refresh.
     */
    fun setupList() {

        with(binding) {
            cornerBottomStart.setOnClickListener {
                showFilterDialog()
            }
            panelFour.setOnClickListener {
                showFilterDialog()
            }

            val selectList: List<Profile> = viewModel.selectList?.users!!

            if (selectList.isEmpty())
                binding.panelTwo.visibility = View.VISIBLE
            else
                binding.panelTwo.visibility = View.GONE

            selectAdapter = HomeListAdapter(
                requireContext(),
                viewModel.selectList!!,
                this@SelectFragment
            )
            selectAdapter.loadingMore = true
            updateSearchCount(viewModel.selectList!!.search_filters)
            edgeEnd.run {
                adapter = selectAdapter
                layoutManager = LinearLayoutManager(context)
                // Clearing first keeps repeated setupList calls from stacking several pagination
                // listeners on the same RecyclerView.
                clearOnScrollListeners()
                addOnScrollListener(ListPaginationListener(this@SelectFragment, layoutManager))
            }

            edgeStart.run {
                setOnRefreshListener(CallbackDispatcher(this@SelectFragment, 20))
            }

        }


    }

    /**
     * Shows how many filters are active; for example, a count of 3 shows "3", while 0 sets the
     * text to "0" but hides the badge.
     */
    fun updateSearchCount(searchFilters: SearchFilters) {
        with(binding) {
            searchCount.text = "${searchFilters.getSearchCount()}"
            searchCount.visibility =
                if (searchFilters.getSearchCount() > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * Toggles between the empty-state view and the list so that exactly one of the two is visible.
     */
    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.edgeBottom.visibility = View.VISIBLE
            binding.edgeEnd.visibility = View.GONE
        } else {
            binding.edgeBottom.visibility = View.GONE

            binding.edgeEnd.visibility = View.VISIBLE
        }

    }

    /**
     * Sends an empty request map; the response is observed through viewLifecycleOwner, so delivery
     * stops once the view is destroyed.
     */
    fun fetchSearchFilters() {

        val map = HashMap<String, Any?>()
        selectViewModel.searchFilter(
            map
        ).observe(viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(this, 2), 10))
    }

    /**
     * The flag is only forwarded to the response handler, which can then tell a user-triggered
     * reload from the initial load.
     */
    fun fetchSelectList(isLoadingClicked: Boolean) {
        selectViewModel.repository.getSelectSearchList().asLiveData().observe(
            viewLifecycleOwner, ObserverFunctionAdapter(ActionListener(this, isLoadingClicked, 1), 10)
        )
    }


}
