// Stand-in for a Cashfree SDK internal collapsible payment section (com.cashfree.pg, not served by
// Maven Central), named by SDK code merged into GenericListDialog (kind 10): its details view,
// error label, expanded flag, the listener told when it opens or closes, and the payment-mode
// selector of the checkout.
package app.checkout

import android.view.View
import android.widget.TextView
import com.cashfree.pg.core.api.state.PaymentMode

class PaymentToggleHolder(
    val detailsView: View,
    val errorView: TextView,
    val callback: Callback,
    val modeSelector: ModeSelector,
) {
    var expanded: Boolean = false

    fun setError(message: String) {
        errorView.text = message
    }

    interface Callback {
        fun onExpanded()
        fun onCollapsed()
    }

    /** Keeps the payment mode the checkout will use. */
    class ModeSelector {
        var mode: PaymentMode? = null
            private set

        fun select(mode: PaymentMode) {
            this.mode = mode
        }
    }
}
