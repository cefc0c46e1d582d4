package com.brirafen.app.data.response.subscriptions

/**
 * channel tells how to open the payment: "web_sdk" and "web" use payment_link, the SDK channels
 * use payment_session_id with order_id.
 */
data class CashFreeResponse(
    val channel: String? = null,
    val payment_link: String? = null,
    val payment_session_id: String? = null,
    val order_id: String? = null
)
