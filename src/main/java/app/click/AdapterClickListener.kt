package app.click

import android.view.View
import app.ui.adapter.MatchesAdapter

/**
 * Click on the matches list's "likes received" row (kind 2): users without a subscription are sent
 * to buy one; for subscribers the tap does nothing further.
 */
class AdapterClickListener(val adapter: MatchesAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!adapter.combinedMatchesResponse.has_subscription) {
            adapter.buySubscription.invoke()
        }
    }
}
