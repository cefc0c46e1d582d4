/*
 * Runs once a profile animation ends, to drop the shown profile from the list it came from and
 * move on. The overlay is hidden and, if asked, the action panel is shown; with popOnEnd, the
 * fragment's showNextProfile takes over. Otherwise the list is the home view model's passed
 * response when the fragment came from "Passed", or its requested response for any other origin.
 * The current profile is found by its ref and removed, and the neighbour at the clamped position
 * is bound and slid up; an emptied list either navigates up or, for requested users, fetches
 * another page.
 */
package app.profile

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.asLiveData

import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.ui.home.ViewProfileFragment

import app.callbacks.ObserverFunctionAdapter

import java.util.Objects

class ProfileAnimationListener(
    val fragment: ViewProfileFragment,
    val showPanel: Boolean,
    val popOnEnd: Boolean
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // 8 is GONE, so the overlay stops taking layout space. It is hidden on every path,
        // including the early returns below.
        fragment.binding!!.animationOverlay.setVisibility(8)
        if (showPanel) {
            fragment.binding!!.actionPanel.setVisibility(0)
        }
        // popOnEnd skips all list handling, so neither list is changed and no index is searched.
        if (popOnEnd) {
            fragment.showNextProfile()
            return
        }
        // Both are left unassigned here; each branch writes them before reading them.
        var index: Int
        var maxIndex: Int
        // This is an exact string match; any other value takes the requested-users branch.
        if (this.fragment.fromDestination == "Passed") {
            val responseData: RecentPassResponse? = fragment.homeViewModel.passedResponse
            if (responseData != null) {
                val users: MutableList<Profile>? = responseData.users
                if (users != null) {
                    val iterator: MutableIterator<Profile> = users.iterator()
                    // The counter starts at -1 so the first increment marks the first element as
                    // 0. A match on the third user gives index 2, and no match leaves index at -1.
                    var current: Int = -1
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        current++
                        if (iterator.next().general_information.ref == fragment.profile.general_information.ref) {
                            index = current
                            break
                        }
                    }
                    // The found index is stored on the fragment because the clamp and the lookup
                    // below read and overwrite it there.
                    fragment.position = index
                    val responseData2: RecentPassResponse? = fragment.homeViewModel.passedResponse
                    if (responseData2 != null) {
                        val users2: MutableList<Profile>? = responseData2.users
                        if (users2 != null) {
                            users2.removeAt(fragment.position)
                        }
                    }
                    // Only this branch marks the passed list as changed and not up to date; the
                    // requested branch sets no such flags.
                    fragment.homeViewModel.passedChanged = true
                    fragment.homeViewModel.passedUpToDate = false
                    val responseData3: RecentPassResponse? = fragment.homeViewModel.passedResponse
                    // The list is checked after the removal, so removing the only user leads to
                    // navigateUp below.
                    if (!responseData3?.users.isNullOrEmpty()) {
                        val viewProfileFragment: ViewProfileFragment = fragment
                        val position: Int = viewProfileFragment.position
                        val responseData4: RecentPassResponse? = fragment.homeViewModel.passedResponse
                        if (responseData4 != null) {
                            val users3: MutableList<Profile>? = responseData4.users
                            if (users3 != null) {
                                maxIndex = users3.lastIndex
                            } else {
                                maxIndex = 0
                            }
                        } else {
                            maxIndex = 0
                        }
                        // This keeps position inside the shrunk list. Removing index 2 of 3 users
                        // leaves lastIndex 1, so position becomes 1 and the new last user shows;
                        // removing index 0 keeps position 0, which now holds the former second
                        // user.
                        viewProfileFragment.position = Math.min(position, maxIndex)
                        val responseData5: RecentPassResponse? = fragment.homeViewModel.passedResponse
                        if (responseData5 != null) {
                            val users4: MutableList<Profile>? = responseData5.users
                            if (users4 != null) {
                                // The chosen user replaces the fragment's profile before
                                // bindProfile, which then fills the views from it, and the
                                // container slides up to present it.
                                fragment.profile = users4.get(fragment.position) ?: return
                                fragment.bindProfile()
                                fragment.binding!!.profileContainer
                                    .startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.context as Context,
                                            R.anim.slide_up
                                        )
                                    )
                                return
                            }
                            return
                        }
                        return
                    }
                    // The passed list has no users left, so the screen is closed instead of
                    // fetching more.
                    fragment.navController.navigateUp()
                    return
                }
            }
            // If there is no passed response or no user list, nothing is removed, and only the
            // overlay and panel changes above take effect.
            return
        } else {
            val responseData6: RecentPassResponse? = fragment.homeViewModel.requestedResponse
            if (responseData6 != null) {
                val users5: MutableList<Profile>? = responseData6.users
                if (users5 != null) {
                    val it: MutableIterator<Profile> = users5.iterator()
                    var current: Int = -1
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1
                            break
                        }
                        current++
                        if (it.next().general_information.ref == fragment.profile.general_information.ref) {
                            index = current
                            break
                        }
                    }
                    // This is the same ref search as in the passed branch, run on the requested
                    // list.
                    fragment.position = index
                    val requestedResponse: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                    if (requestedResponse != null) {
                        val users6: MutableList<Profile>? = requestedResponse.users
                        if (users6 != null) {
                            users6.removeAt(fragment.position)
                        }
                    }
                    val requestedResponse2: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                    // A non-empty list after the removal means a neighbouring requested user can
                    // be shown without a network call.
                    if (!requestedResponse2?.users.isNullOrEmpty()) {
                        val viewProfileFragment2: ViewProfileFragment = fragment
                        val position2: Int = viewProfileFragment2.position
                        val requestedResponse3: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                        if (requestedResponse3 != null) {
                            val users7: MutableList<Profile>? = requestedResponse3.users
                            if (users7 != null) {
                                maxIndex = users7.lastIndex
                            } else {
                                maxIndex = 0
                            }
                        } else {
                            maxIndex = 0
                        }
                        // This is the same clamp as above: with 5 users and index 4 removed,
                        // lastIndex is 3, so position becomes 3.
                        viewProfileFragment2.position = Math.min(position2, maxIndex)
                        val requestedResponse4: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                        if (requestedResponse4 != null) {
                            val users8: MutableList<Profile>? = requestedResponse4.users
                            if (users8 != null) {
                                fragment.profile = users8.get(fragment.position) ?: return
                                fragment.bindProfile()
                                fragment.binding!!.profileContainer
                                    .startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.context as Context,
                                            R.anim.slide_up
                                        )
                                    )
                                return
                            }
                            return
                        }
                        return
                    }
                    val requestedResponse5: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                    // The screen navigates up only when both cursors are null. A cursor that is
                    // empty but not null passes here and is then left out of params.
                    if (requestedResponse5?.nextCursor_1 == null) {
                        val requestedResponse6: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                        if (requestedResponse6?.nextCursor_2 == null) {
                            fragment.navController.navigateUp()
                            return
                        }
                    }
                    // Each cursor goes in only when it is non-empty, under a key matching its
                    // field name. For example, when only nextCursor_2 is set, the map has one
                    // entry.
                    val params: HashMap<String, String?> = HashMap<String, String?>()
                    val requestedResponse7: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                    val nextCursor1: String? = requestedResponse7?.nextCursor_1
                    if (nextCursor1 != null && !nextCursor1.isEmpty()) {
                        val requestedResponse9: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                        val nextCursor2: String? = requestedResponse9?.nextCursor_1
                        Objects.requireNonNull<String?>(nextCursor2)
                        params.put("nextCursor_1", nextCursor2)
                    }
                    val requestedResponse10: RecentPassResponse? = fragment.homeViewModel.requestedResponse
                    val nextCursor22: String? = requestedResponse10?.nextCursor_2
                    if (nextCursor22 != null && !nextCursor22.isEmpty()) {
                        val requestedResponse12: RecentPassResponse? =
                            fragment.homeViewModel.requestedResponse
                        val nextCursor23: String? = requestedResponse12?.nextCursor_2
                        Objects.requireNonNull<String?>(nextCursor23)
                        params.put("nextCursor_2", nextCursor23)
                    }
                    (
                        fragment.profileViewModel.repository.getRequestedUsers(
                            params
                        )
                    ).asLiveData()
                        .observe(
                            fragment.getViewLifecycleOwner(),
                            ObserverFunctionAdapter(
                                ViewProfileCallback(fragment, 8),
                                11
                            )
                        )
                    // The request above is observed for the fragment's view lifecycle, so results
                    // stop arriving once that view is destroyed. The overlay and panel have
                    // already changed regardless.
                    return
                }
            }
            // If there is no requested response or no user list, nothing is removed or fetched.
            return
        }
    }

    /**
     * Only the end of the animation matters here; repeat and start need no handling.
     */
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
