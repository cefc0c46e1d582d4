package com.brirafen.app.data.response.subscriptions

/**
 * Plans and note packs offered to the user. show_weekly picks the *_weekly plan lists; period and
 * period_type describe the plan the user currently holds (null without one).
 */
data class SubscriptionAndNotesResponse(
    val is_indian: Boolean = false,
    val show_weekly: Boolean = false,
    val period: Int? = null,
    val period_type: String? = null,
    val previous_payment_gateway: String? = null,
    val cashfree_prorated_amount: Int = 0,
    val cashfree_prorated_amount_plus_premium: Int = 0,
    val cashfree_prorated_amount_plus_select: Int = 0,
    val use_phonepe_1_week: Boolean = false,
    val use_phonepe_1_month: Boolean = false,
    val use_phonepe_3_month: Boolean = false,
    val use_phonepe_6_month: Boolean = false,
    val extra_notes: List<SubscriptionItem> = emptyList(),
    val subscription_plans: List<SubscriptionItem> = emptyList(),
    val subscription_plans_with_weekly: List<SubscriptionItem> = emptyList(),
    val select_plans: List<SubscriptionItem> = emptyList(),
    val select_plans_weekly: List<SubscriptionItem> = emptyList(),
    val plus_plans: List<SubscriptionItem> = emptyList(),
    val plus_plans_weekly: List<SubscriptionItem> = emptyList(),
    val constant_text: ConstantText = ConstantText()
) {
    /** The perk rows of the pricing table. */
    fun toPerkList(): List<Perks> = constant_text.complete_text.text
}
