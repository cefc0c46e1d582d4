// Stand-in for the Cashfree SDK's internal checkout callback (com.cashfree.pg, not served by Maven
// Central), as the merged nav/args2 ActionClickListener names it: a UPI app picked in the full app
// list starts a UPI intent payment on the checkout screen (kind 2).
package app.checkout

import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity

class CheckoutAction(private val activity: CashfreeNativeCheckoutActivity, private val kind: Int) : (CFUPIApp) -> Unit {
    override fun invoke(app: CFUPIApp) {
        val data = PaymentInitiationData(PaymentMode.UPI_INTENT)
        data.id = app.appId
        data.imageRawData = app.base64Icon
        data.name = app.displayName
        activity.b.initiatePayment(data)
    }
}
