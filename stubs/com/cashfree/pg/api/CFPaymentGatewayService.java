// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the entry point that starts a payment and reports its end to the checkout callback.
// This stand-in has no gateway to pay through: every payment it is given ends at once in
// onPaymentFailure with the order id, so no payment is ever made.
package com.cashfree.pg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

public final class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();

    private CFCheckoutResponseCallback checkoutCallback;

    private CFPaymentGatewayService() {
    }

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) {
        this.checkoutCallback = callback;
    }

    public void doPayment(Context context, CFPayment payment) {
        final CFCheckoutResponseCallback callback = checkoutCallback;
        final String orderId = payment.getCfSession() == null ? null : payment.getCfSession().getOrderId();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentFailure(
                new CFErrorResponse("FAILED", "Payments are not available in this build", "payment_unavailable", "sdk_error"),
                orderId));
    }
}
