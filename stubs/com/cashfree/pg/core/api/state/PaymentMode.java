// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the ways a payment can be made.
package com.cashfree.pg.core.api.state;

public enum PaymentMode {
    CARD, NET_BANKING, WALLET, UPI_INTENT, UPI_COLLECT, QR_CODE, PAY_LATER, EMI_CARD, CARDLESS_EMI
}
