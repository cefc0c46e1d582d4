package com.brirafen.app.data.response.subscriptions

/**
 * Result of creating or polling a PhonePe mandate. mandate_status is e.g. "ACTIVE", "CANCELLED"
 * or "FAILED"; redirectUrl keeps the camelCase key the backend sends.
 */
data class PhonePeMandateResponse(
    val status: Boolean = false,
    val subscription_id: String? = null,
    val mandate_status: String? = null,
    val redirectUrl: String? = null,
    val target_app: String? = null
)
