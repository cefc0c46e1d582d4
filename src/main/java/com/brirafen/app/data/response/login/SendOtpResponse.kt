package com.brirafen.app.data.response.login

/**
 * Result of requesting an OTP. When status is false, is_unknown_asn marks a request refused for
 * its network, and message, if any, explains why.
 */
data class SendOtpResponse(
    val status: Boolean = false,
    val message: String? = null,
    val is_unknown_asn: Boolean = false,
    val phone_code: String? = null,
    val mobile_number: String = "",
    val zendesk_url: String? = null,
    val is_banned: Boolean = false
)
