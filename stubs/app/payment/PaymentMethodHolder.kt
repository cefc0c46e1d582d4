// Stand-in for the Cashfree SDK's internal payment-method row (com.cashfree.pg, not served by Maven
// Central), as the merged nav/args2 ActionClickListener names it: the checkout screen, the order and
// whether the chosen method is to be saved.
package app.payment

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity

class PaymentMethodHolder(
    val activity: CashfreeNativeCheckoutActivity,
    val orderDetails: Any?,
    val saveMethod: Boolean,
) {
    /** The row's check box; the list checks the chosen row only (OptionClickListener). */
    lateinit var checkBox: android.widget.CheckBox
}
