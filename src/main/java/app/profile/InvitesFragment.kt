/*
 * Shows a two-column grid of the user's invites and "likes you" profiles, loading the user's own
 * profile info before the list. onViewCreated binds the view and installs a shimmering placeholder
 * adapter. It also observes the activity-wide HomeViewModel's profile load state. fetchOwnInfo
 * fetches own info when HomeViewModel has none, then calls updateContent. updateContent rebuilds
 * the adapter with premium-dependent click handlers, attaches the scroll and pull-to-refresh
 * listeners, and then either requests the list or shows the cached invitesResponse through
 * populateInvites. Own info and the list response are cached in the activity-scoped HomeViewModel,
 * so they outlive this fragment's view.
 */
package app.profile

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.HiltBaseFragment
import app.chat.EventLogger
import app.chat.GridSpacingDecoration
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.ui.adapter.LikesInvitesAdapter
import app.ui.binding.FragmentInvitesBinding
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.InvitesViewModel

/**
 * Premium access is tested as hasPremiumSubscription OR hidePremiumUpgrade throughout, so either
 * flag unlocks the like and invite actions.
 */
class InvitesFragment : HiltBaseFragment(4) {

    var shouldRefresh:Boolean = true
    /**
     * Set in onViewCreated and cleared in onDestroyView; the binding!! accesses elsewhere rely on
     * running while the view exists.
     */
    var binding: FragmentInvitesBinding? = null
    val invitesViewModel: InvitesViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * First holds the placeholder from onViewCreated; updateContent swaps in a new instance every
     * time it runs.
     */
    lateinit var inviteAdapter: LikesInvitesAdapter
    var eventLogger: EventLogger?=null
    lateinit var navController: NavController
    /**
     * Kept so populateInvites can remove the previous decoration before adding a new one;
     * otherwise the spacing would stack up on each repopulate.
     */
    var itemDecoration: GridSpacingDecoration? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController =  findNavController()
        binding = FragmentInvitesBinding.bind(view)
        // A false state sends the user to mainFragment, while true or null goes on to fetch own
        // info.
        homeViewModel.profileLoadState.observe(viewLifecycleOwner) { isProfileLoaded ->
            if (isProfileLoaded == false) {
                findNavController().navigate(R.id.mainFragment)
            } else {
                fetchOwnInfo(null)
            }
        }
        // HomeViewModel invokes this to re-render with the current premium state.
        homeViewModel.pendingInviteState = {
            updateContent(isPremiumUser = homeViewModel.hasPremiumSubscription || homeViewModel.hidePremiumUpgrade)
        }
        // Placeholder adapter until the own info is available
        inviteAdapter = LikesInvitesAdapter(requireContext(), true,
            likeClicked = {},
            upgradeAccount = {},
            inviteClicked = {})
        // showShimmer stays true until populateInvites clears it.
        inviteAdapter.showShimmer = true
        val likesRecyclerView = binding!!.invitesRv
        likesRecyclerView.adapter = inviteAdapter
        // Create and set the custom layout manager
        val customLayoutManager = GridLayoutManager(activity, 2)
        customLayoutManager.spanSizeLookup = RecyclerSpanSizeLookup(likesRecyclerView, 1)
        // Set the layout manager to RecyclerView
        likesRecyclerView.layoutManager = customLayoutManager


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held after onDestroyView.
        binding = null
    }


    override fun onResume() {
        super.onResume()

        // Dark status bar icons on a white status bar
        WindowInsetsControllerCompat(requireActivity().window, binding!!.root).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)
        // Runs on every return to the screen; when own info is already cached, this goes straight
        // to updateContent.
        fetchOwnInfo(null)

    }

    /**
     * Requires homeViewModel.invitesResponse to be non-null. It replaces the adapter's invites and
     * likes lists with the cached ones and sets showProgress only while nextCursor is non-null.
     */
    fun populateInvites(){
        inviteAdapter.showShimmer = false
        // A missing ownInfo or a missing count yields 0.
        inviteAdapter.reviewCount = homeViewModel.ownInfo?.pending_invitations_count?:0
        inviteAdapter.invitesList.clear()
        inviteAdapter.invitesList.addAll(homeViewModel.invitesResponse!!.invites)
        inviteAdapter.likesYouList.clear()
        inviteAdapter.likesYouList.addAll(homeViewModel.invitesResponse!!.users)
        inviteAdapter.showProgress = homeViewModel.invitesResponse!!.nextCursor != null
        inviteAdapter.reviewCount = homeViewModel.ownInfo?.pending_invitations_count?:0


        // Remove the previous item decoration if it exists
        itemDecoration?.let { binding!!.invitesRv.removeItemDecoration(it) }

// Determine the new span count
        val newSpanCount = if (inviteAdapter.likesYouList.size == 1) 1 else 2

// Calculate the padding value in pixels
        val paddingPx = ProfileUtils.dpToPx(requireContext(), 15)

// Create a new item decoration with the padding
        itemDecoration = GridSpacingDecoration(2, newSpanCount, paddingPx)

// Add the new item decoration to the RecyclerView
        binding!!.invitesRv.addItemDecoration(itemDecoration!!)
        // The new decoration uses span count 1 when likesYouList has exactly one entry and 2
        // otherwise (0 entries also gives 2), with 15 dp padding. Because the lists were changed
        // in place, the whole adapter is refreshed.
        inviteAdapter.notifyDataSetChanged()

    }

    /**
     * With ownInfo missing, it observes the repository flow, stores a successful result in
     * HomeViewModel and calls itself again, which then takes the cached branch. With ownInfo
     * present, a null scrollerFunctions re-renders through updateContent; otherwise only
     * scrollerFunctions runs.
     */
    fun fetchOwnInfo(scrollerFunctions: (() -> Unit)?) {
        if (homeViewModel.ownInfo == null) {
            invitesViewModel.repository.getOwnInfo().asLiveData().observe(viewLifecycleOwner) {
                // Only the trailing lambda does anything here; the two other handlers passed in
                // are empty.
                CommonUtils.dispatchResponse(it, activity, requireContext(), {_,_->},{}) {
                   homeViewModel.updateOwnInfo(it)
                   fetchOwnInfo(scrollerFunctions)
                }
            }
        } else {
            if(scrollerFunctions == null) {
                updateContent(isPremiumUser = homeViewModel.hasPremiumSubscription || homeViewModel.hidePremiumUpgrade)
            } else {
                scrollerFunctions()
            }

        }
    }

    /**
     * The callbacks check the premium flags at click time, not the isPremiumUser value the adapter
     * was built with, so a change in subscription applies on the next tap.
     */
    private fun updateContent(isPremiumUser: Boolean){
        inviteAdapter = LikesInvitesAdapter(requireContext(), isPremiumUser, likeClicked = {
            if(homeViewModel.hasPremiumSubscription || homeViewModel.hidePremiumUpgrade) {
                // Passes the tapped user's position in the cached users list; indexOf gives -1 if
                // that user is not in it.
                InvitesPageLambda(3, this).invoke(homeViewModel.invitesResponse!!.users.indexOf(it))
            } else {
                // A non-premium tap prepares the premium screen layout and then navigates to the
                // premium fragment.
                CommonUtils.fetchPremiumScreenLayout(requireContext())
                findNavController().navigate(R.id.action_mainFragment_to_premiumFragment)
            }
        }, upgradeAccount = {
            if(!(homeViewModel.hasPremiumSubscription || homeViewModel.hidePremiumUpgrade)) {
                CommonUtils.fetchPremiumScreenLayout(requireContext())
                findNavController().navigate(R.id.action_mainFragment_to_premiumFragment)
            }
        }, inviteClicked = {
            if(!(homeViewModel.hasPremiumSubscription || homeViewModel.hidePremiumUpgrade)) {
                CommonUtils.fetchPremiumScreenLayout(requireContext())
                findNavController().navigate(R.id.action_mainFragment_to_premiumFragment)
            } else InvitesActions(0, this).invoke()
        })

        binding!!.invitesRv.adapter = inviteAdapter
        // Create and set the custom layout manager
        val customLayoutManager = GridLayoutManager(activity, 2)
        customLayoutManager.spanSizeLookup = RecyclerSpanSizeLookup(binding!!.invitesRv, 0)
        // Set the layout manager to RecyclerView
        binding!!.invitesRv.layoutManager = customLayoutManager
        // This is 50 dp in pixels; the next page is requested once the bottom of the content comes
        // within this distance.
        val threshold = ProfileUtils.dpToPx(requireContext(), 50)

        binding!!.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            val child = v.getChildAt(0)
            // This is the gap between the viewport's bottom edge and the content's bottom. For
            // example, child.bottom 3000, height 1800 and scrollY 1100 give 100 px, which is
            // within a 150 px threshold (50 dp at density 3).
            val diff = (child.bottom - (v.height + scrollY))
            if (diff <= threshold){
                // Only downward scrolls near the end trigger paging, so scrolling back up inside
                // the threshold sends no request.
                if (scrollY > oldScrollY){
                    // The next page of likes, once the end of the list is reached.
                    InvitesScrollListener(threshold, this).onScrollChange(v, 0, scrollY, 0, oldScrollY)
                }
            }
        })
        // Pull-to-refresh refetches own info only when HomeViewModel has none; otherwise it goes
        // straight to updateContent.
        binding!!.swipeRefresh.setOnRefreshListener {
            fetchOwnInfo(null)
        }

        // The list is requested when nothing is cached, or when the cached invites are empty while
        // ownInfo reports pending invitations (e.g. empty invites with a count of 3). Otherwise
        // the cache is shown as it is.
        if(homeViewModel.invitesResponse == null){
            fetchInvitesAndLikes()
        }else{
            if(homeViewModel.invitesResponse!!.invites.isEmpty() && (homeViewModel.ownInfo?.pending_invitations_count?:0) > 0) {
                fetchInvitesAndLikes()
            } else{
                populateInvites()
            }
        }
    }


    /**
     * Each call attaches a new observer tied to the view lifecycle, so it stops delivering when
     * the view is destroyed.
     */
    fun fetchInvitesAndLikes(){
        invitesViewModel.repository.getInvitesAndLikesList().asLiveData().observe(viewLifecycleOwner) {
            // Replaces the cached response, shows it and marks the invites and likes seen.
            InvitesPageLambda(2, this).invoke(it)
        }
    }

}
