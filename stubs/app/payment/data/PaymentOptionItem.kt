// Stand-in for the Cashfree payment SDK's chosen-payment-option item (internal to the SDK).
package app.payment.data

/** The payment option chosen in the checkout: the method's code, its extra value and display name. */
data class PaymentOptionItem(val code: String, val extra: String, val display: String)
