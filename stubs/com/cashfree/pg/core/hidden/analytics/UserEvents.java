// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): names of the checkout's analytics events.
package com.cashfree.pg.core.hidden.analytics;

public enum UserEvents {
    cfevent_payment_method_select,
    cfevent_payment_pay,
    cfevent_payment_started,
    cfevent_payment_processing_error,
    cfevent_payment_ended
}
