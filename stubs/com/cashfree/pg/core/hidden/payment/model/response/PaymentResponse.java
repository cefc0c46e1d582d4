// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the gateway's answer to a payment request.
package com.cashfree.pg.core.hidden.payment.model.response;

public class PaymentResponse {
}
