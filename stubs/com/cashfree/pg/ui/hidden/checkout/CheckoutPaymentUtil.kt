// Stand-in for the Cashfree SDK's internal checkout payment helper (com.cashfree.pg, not served by
// Maven Central): the session being paid and the payment core. This build makes no payment: a
// payment handed to it stays unpaid.
package com.cashfree.pg.ui.hidden.checkout

import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.base.CFPayment
import com.cashfree.pg.core.api.ui.PaymentInitiationData

class CheckoutPaymentUtil {
    var session: CFSession? = null

    val paymentCore = PaymentCore()

    /** Payments started from the checkout; none completes here. */
    val requested = ArrayList<PaymentInitiationData>()

    fun initiatePayment(data: PaymentInitiationData) {
        requested.add(data)
    }

    class PaymentCore {
        val requested = ArrayList<CFPayment>()

        fun doPayment(payment: CFPayment, data: PaymentInitiationData) {
            requested.add(payment)
        }
    }
}
