// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the state of the current transaction.
package com.cashfree.pg.core.api.state;

public enum TxnState {
    INITIATED, PENDING, SUCCESS, FAILED
}
