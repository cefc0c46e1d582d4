/*
 * Lists users tied to requests, pages through more of them with two cursors, and sends an accept
 * or decline consent for each request. The first page is cached in the activity-scoped
 * HomeViewModel as recentPassResponse. loadRequestedUsers fetches only when that cache is null and
 * otherwise rebuilds from it; pull-to-refresh nulls it to force a fetch. bindContent builds a
 * fresh HomeListAdapter and attaches the refresh and scroll listeners, and further pages are
 * appended to that adapter when the scroll view reaches its bottom. The adapter's loadingMore flag
 * lets only one page request run at a time, and nextCursor1/nextCursor2 carry the position between
 * requests.
 */
package com.brirafen.app.ui.home.menu

import app.ui.adapter.HomeListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.HiltBaseFragment
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.RequestedViewModel
import app.ui.binding.ListScreenBinding
import app.ui.dialog.GenericBottomDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.util.HashMap

class RequestedFragment : HiltBaseFragment(19) {

    /**
     * Replaced by a new instance in every bindContent; the scroll and load handlers act on
     * whichever instance is current when they run.
     */
    lateinit var requestedAdapter: HomeListAdapter
    var navController: NavController? = null
    private var stateHolder: GenericBottomDialog? = null

    var binding: ListScreenBinding? = null

    val requestedViewModel: RequestedViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Cursors from the latest page; more pages exist while either is non-null, and both are sent
     * with the next page request.
     */
    var nextCursor1: String? = null
    var nextCursor2: String? = null

    /**
     * True until a first fetch succeeds or the deactivated path runs. It gates the back handlers
     * and picks which loading indicator a fetch shows.
     */
    var isInitial = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ListScreenBinding.bind(view)

        navController = NavHostFragment.findNavController(this)

        // A successful profile load re-runs loadRequestedUsers; with a cached page this only
        // rebinds and sends no request.
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            Observer {
                it.onSuccess {
                    loadRequestedUsers()
                }.onFailure { error ->
                    ViewExtensions.showToast(requireContext(), error.message ?: "Unknown error")
                }.onLoading {
                    binding!!.deactiveLayout.b.visibility = View.GONE
                }
            },
        )

        binding!!.footerView.setOnClickListener {
            if (!isInitial && navController!!.canGoBack) {
                navController!!.goBack()
            }
        }

        binding!!.deactiveLayout.e.text = "Your Likes"

        binding!!.deactiveLayout.d.setOnClickListener {
            if (!isInitial && navController!!.canGoBack) {
                navController!!.goBack()
            }
        }
        binding!!.deactiveLayout.c.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        // An empty list until the first page arrives; the load's handlers set its progress row.
        requestedAdapter = HomeListAdapter(requireContext(), emptyList()) { _, _ -> }
        // Initial load for this view; if profileLoadState already holds a success, the observer
        // above calls it again once the view starts.
        loadRequestedUsers()
    }

    /**
     * Shows the deactivated layout and stops when homeViewModel reports deactivation. Otherwise it
     * fetches the first page if none is cached, or restores the cursors from the cached page and
     * rebinds at once.
     */
    fun loadRequestedUsers() {
        if (!homeViewModel.isDeactivated()) {
            binding!!.swipeRefresh.visibility = View.VISIBLE
            binding!!.deactiveLayout.b.visibility = View.GONE
        } else {
            binding!!.swipeRefresh.visibility = View.GONE
            binding!!.deactiveLayout.b.visibility = View.VISIBLE
            isInitial = false
            return
        }
        // A null cache means the page was never fetched or was cleared by pull-to-refresh.
        if (homeViewModel.recentPassResponse == null) {
            val queryParams = HashMap<String, String>()

            requestedViewModel
                .getRequestedUsers(
                    queryParams,
                ).asLiveData()
                .observe(viewLifecycleOwner, Observer { result ->
                    result.onSuccess { profile ->
                        homeViewModel.recentPassResponse = profile
                        // The page is cached just above because bindContent reads it with !!; this
                        // then clears both loading indicators and the refresh spinner.
                        requestedAdapter.setLoading(false)
                        ProgressBarUtils.setLoading(homeViewModel!!.loadingData, false)
                        binding!!.thirdField.isRefreshing = false
                        isInitial = false
                        // profile?. allows a null body; both cursors then become null and paging
                        // stays off.
                        nextCursor1 = profile?.nextCursor_1
                        nextCursor2 = profile?.nextCursor_2
                        bindContent()
                    }.onFailure { error ->
                        requestedAdapter.setLoading(false)
                        ProgressBarUtils.setLoading(homeViewModel!!.loadingData, false)
                        binding!!.thirdField.isRefreshing = false
                    }.onLoading {
                        // While no fetch has yet succeeded, the shared loadingData indicator is
                        // used; later fetches, such as a pull-to-refresh, show the adapter's own
                        // loading row instead.
                        if (isInitial) {
                            ProgressBarUtils.setLoading(homeViewModel!!.loadingData, true)
                        } else {
                            ProgressBarUtils.setLoading(homeViewModel!!.loadingData, false)
                            requestedAdapter.setLoading(true)
                        }
                    }
                })
        } else {
            // Cache hit: the cursors come from the cached page, so paging resumes from that page's
            // position.
            nextCursor1 = homeViewModel.recentPassResponse?.nextCursor_1
            nextCursor2 = homeViewModel.recentPassResponse?.nextCursor_2
            bindContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        with(requireActivity().window) {
            WindowInsetsControllerCompat(this, binding!!.root).apply {
                isAppearanceLightStatusBars = true
            }
            statusBarColor = resources.getColor(R.color.white, null)
        }
    }

    /**
     * Needs recentPassResponse to be set; it is called only after that is stored or found cached.
     * Rebuilds the adapter and listeners each time.
     */
    fun bindContent() {
        // Opens the list screen with the cached users, cast to ArrayList<Profile>.
        binding!!.fifthField.setOnClickListener {
            navController!!.navigateToList(
                ListScreenActivity.LIKES_YOU,
                LinkedHashMap(),
                homeViewModel.recentPassResponse!!.users as ArrayList<Profile>,
            )
        }

        // toolbarLayout is visible only when the cached page has no users.
        if (homeViewModel.recentPassResponse!!.users.isEmpty()) {
            binding!!.toolbarLayout.visibility = View.VISIBLE
        } else {
            binding!!.toolbarLayout.visibility = View.GONE
        }

        requestedAdapter =
            HomeListAdapter(
                requireContext(),
                homeViewModel.recentPassResponse!!.users,
                { profile, actionType ->
                    when (actionType) {
                        ActionType.CARD_CLICK -> {
                            ViewProfilePopupWindow(
                                requireContext(),
                            ).show(
                                profile = profile.publicProfile!!,
                                viewType = ViewType.INFO,
                                onClick = {
                                },
                            )
                        }
                        ActionType.ACTION_LEFT -> {
                            // Decline sends Consent.DECLINE with the row's own _id as requestId,
                            // not the publicProfile id; the outcome is shown only as a toast and
                            // the row stays in the list.
                            val params = mapOf("consentType" to Consent.DECLINE, "requestId" to profile._id)
                            requestedViewModel
                                .passUser(
                                    params,
                                ).asLiveData()
                                .observe(
                                    viewLifecycleOwner,
                                    Observer { result ->
                                        result
                                            .onSuccess {
                                                ViewExtensions.showToast(requireContext(), "Removed!")
                                            }.onFailure { error ->
                                                ViewExtensions.showToast(requireContext(), "Failed")
                                            }
                                            .onLoading {
                                                ProgressBarUtils.setLoading(
                                                    homeViewModel.loadingData,
                                                    true,
                                                )
                                            }
                                    },
                                )
                        }
                        ActionType.ACTION_RIGHT -> {
                            // Accept mirrors decline with Consent.ACCEPT and the same requestId.
                            val params = mapOf("consentType" to Consent.ACCEPT, "requestId" to profile._id)
                            requestedViewModel
                                .likeUser(
                                    params,
                                ).asLiveData()
                                .observe(
                                    viewLifecycleOwner,
                                    Observer { result ->
                                        result
                                            .onSuccess {
                                                ViewExtensions.showToast(requireContext(), "Liked!")
                                            }.onFailure { error ->
                                                ViewExtensions.showToast(requireContext(), "Failed")
                                            }.onLoading {
                                                ProgressBarUtils.setLoading(
                                                    homeViewModel.loadingData,
                                                    true,
                                                )
                                            }
                                    },
                                )
                        }
                    }
                },
            )

        binding!!.recyclerView.apply {
            adapter = requestedAdapter
            layoutManager = LinearLayoutManager(context)
            // Paging starts enabled if either cursor is set. Cursors ("a", null) give true; (null,
            // null) give false, and the scroll listener then never requests.
            requestedAdapter.loadingMore = nextCursor1 != null || nextCursor2 != null
        }

        // Nulling the cache forces loadRequestedUsers to fetch rather than rebind.
        binding!!.thirdField.setOnRefreshListener {
            if (activity != null && isAdded) {
                homeViewModel.recentPassResponse = null
                loadRequestedUsers()
            }
        }

        // NestedScrollView passes scrollX, scrollY, oldScrollX and oldScrollY, so y1 is the new
        // vertical offset and y4 the previous one.
        binding!!.fourthField.setOnScrollChangeListener { view: View?, _: Int, y1: Int, _: Int, y4: Int ->
            val view = (view as NestedScrollView).getChildAt(view.getChildCount() - 1)
            // Distance from the viewport's bottom to the last child's bottom. With a child bottom
            // of 2000, a height of 800 and scrollY 1200, diff is 0 and the bottom is reached; at
            // scrollY 1100 it is 100.
            val diff = (view.bottom - (binding!!.fourthField.height + y1))

            // if diff is zero, then the bottom has been reached
            if (diff == 0 && y1 > y4 && requestedAdapter.loadingMore) {
                // y1 > y4 limits this to downward scrolls. loadingMore is cleared before the
                // request so that scroll events during it start no second one.
                requestedAdapter.loadingMore = false
                // With no cursor left, loadingMore stays false, so this listener sends nothing
                // further.
                if (nextCursor1 == null && nextCursor2 == null) return@setOnScrollChangeListener
                // Either cursor value may be null; both are sent along with the fixed type.
                val queryParams =
                    mapOf(
                        "type" to "likes",
                        "cursor" to nextCursor1,
                        "cursor_the_other" to nextCursor2,
                    )

                requestedViewModel
                    .getRequestedUsers(
                        queryParams,
                    ).asLiveData()
                    .observe(viewLifecycleOwner, Observer { result ->
                        result.onSuccess { profile ->
                            requestedAdapter.setLoading(false)
                            ProgressBarUtils.setLoading(homeViewModel!!.loadingData, false)
                            // A page with null users appends nothing but still updates the
                            // cursors.
                            val users = profile?.users
                            users?.let { requestedAdapter.addData(it) }
                            nextCursor1 = profile?.nextCursor_1
                            nextCursor2 = profile?.nextCursor_2
                            // Both cursors null ends paging through loadingFinished; otherwise
                            // loadingMore is re-armed for the next bottom hit.
                            if (nextCursor1 == null && nextCursor2 == null) {
                                requestedAdapter.loadingFinished = true
                            } else {
                                requestedAdapter.loadingMore = true
                            }
                            isInitial = false
                        }.onFailure { error ->
                            requestedAdapter.setLoading(false)
                            ProgressBarUtils.setLoading(homeViewModel!!.loadingData, false)
                            // Failure re-arms loadingMore with unchanged cursors, so the next
                            // scroll to the bottom retries the same page.
                            requestedAdapter.loadingMore = true
                        }.onLoading {
                            requestedAdapter.setLoading(true)
                        }
                    })
            }
        }
    }
}
