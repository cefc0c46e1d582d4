/*
 * Shows or hides the invites header title by scroll position and, once the scroll reaches the end
 * of the list, loads the next page of invites. The cursor is read from the home view model's
 * invites response, while the request goes through the invites view model's repository and is
 * observed for the fragment's view lifecycle.
 */
package app.profile

import android.widget.TextView

import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ObserverFunctionAdapter

import com.brirafen.app.data.response.home.InvitesResponse
import com.brirafen.app.viewmodels.InvitesViewModel

import java.util.HashMap

class InvitesScrollListener(
    val scrollThreshold: Int,
    val fragment: InvitesFragment
) : android.view.View.OnScrollChangeListener {
    override fun onScrollChange(
        v: android.view.View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The check is strictly greater: with a threshold of 300, scrollY 300 hides the title
        // (INVISIBLE keeps its layout space) and scrollY 301 shows it.
        if (scrollY > this.scrollThreshold) {
            (this.fragment.binding!!.headerTitle as TextView).setVisibility(0)
        } else {
            (this.fragment.binding!!.headerTitle as TextView).setVisibility(4)
        }
        // Only an exact match loads a page, for example bottom 1200 plus scrollY 800 against a
        // list height of 2000. Nothing is requested if the response or its cursor is null.
        if (v.getBottom() + scrollY == (fragment.binding!!.invitesRv as RecyclerView).getHeight()) {
            val invitesResponse: InvitesResponse? = this.fragment.homeViewModel.invitesResponse
            if (invitesResponse != null) {
                val nextCursor: String? = invitesResponse.nextCursor
                if (nextCursor != null) {
                    val queryMap: HashMap<String, Any?> =
                        hashMapOf(Pair<String, Any?>("nextCursor", nextCursor))
                    (this.fragment.invitesViewModel as InvitesViewModel).repository.getLikesList(
                        queryMap
                    ).asLiveData().observe(
                        this.fragment.getViewLifecycleOwner(),
                        ObserverFunctionAdapter(
                            InvitesPageLambda(0, this.fragment),
                            6
                        )
                    )
                }
            }
        }
    }
}
