// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the handler of one payment mode; it receives the gateway's answer. Nothing in this build is
// paid, so the answer is only kept.
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

public class CFCardPaymentHandler {
    private PaymentResponse lastResponse;

    public void onPaymentResponse(PaymentResponse response) {
        this.lastResponse = response;
    }
}
