// Stand-in for a Cashfree SDK internal UPI choice (com.cashfree.pg, not served by Maven Central):
// the payment mode and the chosen app's id, icon and name, carried on the pay button's tag.
package com.brirafen.app.payment.upi

import com.cashfree.pg.core.api.state.PaymentMode

class UpiAppData(
    val paymentMode: PaymentMode,
    val appId: String,
    val base64Icon: String,
    val displayName: String,
)
