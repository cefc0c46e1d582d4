// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the SDK's
// own checkout screen. Nothing starts it in this build. The fields keep the names the decompiled
// build reads: Y the saved-cards list, c its container, d0 the order details; j() is called when
// the card section collapses.
package com.cashfree.pg.ui.hidden.checkout

import android.view.View
import androidx.appcompat.app.AppCompatActivity

open class CashfreeNativeCheckoutActivity : AppCompatActivity() {
    @JvmField
    var Y: e3.g_2? = null

    @JvmField
    var c: View? = null

    @JvmField
    var d0: Any? = null

    /** The payment helper of the checkout (session, payment core). */
    @JvmField
    var b: CheckoutPaymentUtil = CheckoutPaymentUtil()

    /** The UPI app sheet on screen, if any. */
    @JvmField
    var e0: com.brirafen.app.payment.ui.PaymentSheet? = null

    /** A payment is about to start: the checkout's inputs stop taking edits (keyboard hidden). */
    open fun h() {
        currentFocus?.clearFocus()
    }

    /** The card section collapsed: no payment mode stays selected. */
    open fun j() {
        c?.isSelected = false
    }
}
