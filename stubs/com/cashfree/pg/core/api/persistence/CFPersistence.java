// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the SDK's in-memory record of the running transaction.
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

public final class CFPersistence {
    private static final CFPersistence INSTANCE = new CFPersistence();

    private String txnId;
    private TxnState status;
    private PaymentInitiationData paymentInitiationData;

    private CFPersistence() {
    }

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    public synchronized String getTxnID() { return txnId; }
    public synchronized void setTxnID(String txnId) { this.txnId = txnId; }
    public synchronized void clearTxnID() { this.txnId = null; }
    public synchronized TxnState getStatus() { return status; }
    public synchronized void setStatus(TxnState status) { this.status = status; }
    public synchronized PaymentInitiationData getPaymentInitiationData() { return paymentInitiationData; }
    public synchronized void setPaymentInitiationData(PaymentInitiationData data) { this.paymentInitiationData = data; }
}
