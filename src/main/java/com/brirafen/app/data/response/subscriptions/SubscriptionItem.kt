package com.brirafen.app.data.response.subscriptions

/**
 * One purchasable plan or note pack. amount and price are whole rupees; period counts
 * period_type units ("week" or "month").
 */
data class SubscriptionItem(
    val product_id: String = "",
    val amount: Int = 0,
    val price: Int = 0,
    val period: Int = 0,
    val period_type: String = "",
    val notes: Int = 0,
    val validity_in_text: String = "",
    val cashfree_plan_id: Int = 0,
    val phonepe_plan_id: Int = 0
)
