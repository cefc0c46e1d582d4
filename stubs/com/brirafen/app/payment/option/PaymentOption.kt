// Stand-in for a Cashfree SDK internal payment option (com.cashfree.pg, not served by Maven
// Central): how it pays and the method's name, code, phone number and id.
package com.brirafen.app.payment.option

import com.cashfree.pg.core.api.state.PaymentMode

class PaymentOption(
    val paymentMode: PaymentMode,
    val name: String,
    val code: Int,
    val phoneNo: String?,
    val id: String,
)
