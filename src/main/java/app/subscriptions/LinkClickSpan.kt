/*
 * A clickable text span that underlines its text and, when tapped, reads the fragment's
 * homeViewModel whatever the index.
 */
package app.subscriptions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

class LinkClickSpan(
    val fragment: BuySubscriptionFragment,
    val index: Int
) : ClickableSpan() {
    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.homeViewModel
            else -> fragment.homeViewModel
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Underlining is forced on regardless of the paint's previous state.
        ds.isUnderlineText = true
    }
}
