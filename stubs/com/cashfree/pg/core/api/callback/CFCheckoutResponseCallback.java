// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): receives the end of a checkout: the order to verify with the server, or the failure.
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface CFCheckoutResponseCallback {
    void onPaymentVerify(String orderID);

    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID);
}
