/*
 * Lists recently passed profiles and lets the user open, remove or act on each one. The fetched
 * page is kept in the activity-scoped HomeViewModel as recentPassResponseNext, so a recreated view
 * can render it again without waiting for the network. onViewCreated wires the clicks, then calls
 * updateContentState directly and again on every successful profileLoadState. updateContentState
 * either shows the deactivated layout, calls loadRecentPasses, or renders the cache through
 * bindContent. loadRecentPasses stores its result before calling bindContent, which reads that
 * field with !!, so bindContent must never run while it is null.
 */
package com.brirafen.app.ui.home.menu

import app.ui.adapter.RecentPassesAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.HiltBaseFragment
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.RecentPassViewModel
import app.ui.binding.ScrollScreenBinding
import app.ui.dialog.GenericBottomDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.chat.ProfileUtils
import network.NetworkHelper
import java.util.HashMap

class RecentPassFragment : HiltBaseFragment(18) {

    lateinit var recentPassAdapter: RecentPassesAdapter
    lateinit var navController: NavController
    var stateHolder: GenericBottomDialog? = null

    /**
     * Set in onViewCreated and cleared in onDestroyView; every access uses !!, so it is only valid
     * while the fragment has a view.
     */
    var binding: ScrollScreenBinding? = null

    val recentPassViewModel: RecentPassViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Cleared at the end of onViewCreated; the back handlers ignore taps only while it is still
     * true.
     */
    var isInitial = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ScrollScreenBinding.bind(view)

        navController = NavHostFragment.findNavController(this)

        // Observed with viewLifecycleOwner, so it stops when the view is destroyed and each new
        // view registers afresh; a success re-runs updateContentState, which may fetch again.
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            Observer {
                it.onSuccess {
                    updateContentState()
                }.onFailure { error ->
                    ViewExtensions.showToast(requireContext(), error.message ?: "Unknown error")
                    // A failed profile load replaces the spinner with errorLayout; actionButton
                    // below retries.
                    binding!!.progressBarLayout.visibility = View.GONE
                    binding!!.errorLayout.visibility = View.VISIBLE
                }.onLoading {
                    binding!!.progressBarLayout.visibility = View.VISIBLE
                    binding!!.errorLayout.visibility = View.GONE
                    binding!!.deactiveLayout.b.visibility = View.GONE
                }
            },
        )

        binding!!.backImage.setOnClickListener {
            if (!isInitial && navController.canGoBack) {
                navController.goBack()
            }
        }

        binding!!.bottomLayout.setOnClickListener {
            startActivity(Intent(requireContext(), PaymentTrayActivity::class.java))
        }

        binding!!.deactiveLayout.e.text = "Recent Passes"

        binding!!.deactiveLayout.c.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        binding!!.deactiveLayout.d.setOnClickListener {
            if (!isInitial && navController.canGoBack) {
                navController.goBack()
            }
        }

        binding!!.actionButton.setOnClickListener {
            // The retry is only sent when online; its outcome arrives through the profileLoadState
            // observer above, not here.
            if (NetworkHelper().isOnline(requireContext())) {
                homeViewModel.isError = false
                homeViewModel.refreshOwnInfo()
            } else {
                ViewExtensions.showToast(requireContext(), "Internet not available")
            }
        }

        // First render for this view, done before isInitial is cleared.
        updateContentState()
        isInitial = false
    }

    /**
     * Picks what to show from HomeViewModel state. Not deactivated and no cached page: mark
     * isFirstInviteLoaded and fetch, leaving the spinner up until the fetch ends. Cached page and
     * isFirstPageLoaded true: render the cache now and refetch over it. Cached page otherwise:
     * hide the spinner and render only the cache. Deactivated: hide the spinner and show
     * deactiveLayout.b instead.
     */
    fun updateContentState() {
        val isDeactivated = homeViewModel.isDeactivated()

        if (!isDeactivated) {
            binding!!.progressBarLayout.visibility = View.VISIBLE
            binding!!.deactiveLayout.b.visibility = View.GONE

            if (homeViewModel.recentPassResponseNext == null) {
                homeViewModel.isFirstInviteLoaded = true
                loadRecentPasses()
            } else {
                if (homeViewModel.isFirstPageLoaded) {
                    loadRecentPasses()
                } else {
                    binding!!.progressBarLayout.visibility = View.GONE
                }
                bindContent()
            }
        } else {
            binding!!.progressBarLayout.visibility = View.GONE
            binding!!.deactiveLayout.b.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so binding is set; each resume asks for dark status-bar icons
        // on a white status bar.
        with(requireActivity().window) {
            WindowInsetsControllerCompat(this, binding!!.root).apply {
                isAppearanceLightStatusBars = true
            }
            statusBarColor = resources.getColor(R.color.white, null)
        }
    }

    fun loadRecentPasses() {
        // An empty query map is sent, so the request carries no cursor or filter.
        val queryParams = HashMap<String, String>()

        // Each call starts a new collection of the flow tied to viewLifecycleOwner. On success the
        // page is stored in homeViewModel, the spinners including the pull-to-refresh one are
        // cleared, and bindContent rebuilds the list.
        recentPassViewModel
            .getRecentPasses(queryParams)
            .asLiveData()
            .observe(viewLifecycleOwner, Observer { result ->
                result.onSuccess {
                    homeViewModel.recentPassResponseNext = it
                    binding!!.progressBarLayout.visibility = View.GONE
                    ProgressBarUtils.setLoading(homeViewModel.loadingData, false)
                    (binding!!.thirdOverlay as SwipeRefreshLayout).isRefreshing = false
                    bindContent()
                }.onFailure { error ->
                    ProgressBarUtils.setLoading(homeViewModel.loadingData, false)
                    (binding!!.thirdOverlay as SwipeRefreshLayout).isRefreshing = false
                    ViewExtensions.showToast(requireContext(), error.message ?: "Unknown error")
                    binding!!.progressBarLayout.visibility = View.GONE
                    binding!!.errorLayout.visibility = View.VISIBLE
                }.onLoading {
                    ProgressBarUtils.setLoading(homeViewModel.loadingData, true)
                }
            })
    }

    /**
     * Builds a new adapter from the cached page on every call instead of updating the old one, and
     * re-attaches the click and refresh listeners.
     */
    fun bindContent() {
        binding!!.titleView.setOnClickListener {
            if (navController.canGoBack) {
                navController.goBack()
            }
        }

        // toolbarLayout is shown only for an empty page: 0 users makes it VISIBLE, 3 users makes
        // it GONE.
        if (homeViewModel.recentPassResponseNext!!.users.isEmpty()) {
            binding!!.toolbarLayout.visibility = View.VISIBLE
        } else {
            binding!!.toolbarLayout.visibility = View.GONE
        }

        // The adapter reports a profile and an ActionType; each branch below handles one type.
        recentPassAdapter = RecentPassesAdapter(requireContext(), homeViewModel.recentPassResponseNext!!.users) { profile, actionType ->
                when (actionType) {
                    ActionType.CARD_CLICK -> {
                        ViewProfilePopupWindow(
                            requireContext(),
                        ).show(
                            profile = profile.publicProfile!!,
                            viewType = ViewType.NORMAL,
                            onClick = {
                                navController.navigateToDetailHome(
                                    DetailHomeScreenActivity.SUPERLIKE,
                                    profile,
                                    null,
                                )
                            },
                        )
                    }
                    ActionType.ACTION_LEFT -> {
                        // The outcome of this request is reported only by a toast; the list on
                        // screen is not changed here.
                        val params =
                            mapOf("user_id" to profile.publicProfile!!._id, "context" to DetailProfileActivity.US)
                        recentPassViewModel
                            .recentPassSwipe(
                                params,
                            ).asLiveData()
                            .observe(viewLifecycleOwner, Observer { result ->
                                result.onSuccess {
                                    ProgressBarUtils.setLoading(homeViewModel.loadingData, false)
                                    ViewExtensions.showToast(requireContext(), "Removed!")
                                }.onFailure { error ->
                                    ProgressBarUtils.setLoading(homeViewModel.loadingData, false)
                                    ViewExtensions.showToast(requireContext(), "Failed")
                                }.onLoading { ProgressBarUtils.setLoading(homeViewModel.loadingData, true) }
                            })
                    }
                    ActionType.ACTION_RIGHT -> {
                        navController.navigateToDetailHome(
                            DetailInviteHomeActivity.RECENT_PASS,
                            profile,
                            null,
                        )
                    }
                }
            }

        binding!!.recyclerView.apply {
            adapter = recentPassAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // bottomLayout, which opens PaymentTrayActivity, shows only when the page has users and
        // neither subscription is held. With 4 users and no subscription it is VISIBLE. With 4
        // users and hasPremiumSubscription, or with 0 users, it is GONE and the list gets 20 dp of
        // side padding instead.
        if (homeViewModel.recentPassResponseNext!!.users.isNotEmpty() &&
            !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription
        ) {
            binding!!.bottomLayout.visibility = View.VISIBLE
        } else {
            binding!!.bottomLayout.visibility = View.GONE
            binding!!.recyclerView.setPadding(ProfileUtils.dpToPx(requireContext(), 20), 0, ProfileUtils.dpToPx(requireContext(), 20), 0)
        }

        (binding!!.thirdOverlay as SwipeRefreshLayout).setOnRefreshListener {
            // The guard skips the refetch if the fragment is no longer attached; the cached page
            // stays on screen until the new one arrives.
            if (activity != null && isAdded) loadRecentPasses()
        }
    }
}
