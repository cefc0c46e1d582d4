// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): a payment through the gateway's web checkout page.
package com.cashfree.pg.core.api.webcheckout;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public final class CFWebCheckoutPayment extends CFPayment {
    private CFWebCheckoutPayment(CFSession session) {
        super(session);
    }

    public static final class CFWebCheckoutPaymentBuilder {
        private CFSession session;

        public CFWebCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFWebCheckoutPayment build() throws CFInvalidArgumentException {
            if (session == null) {
                throw new CFInvalidArgumentException("session is missing");
            }
            return new CFWebCheckoutPayment(session);
        }
    }
}
