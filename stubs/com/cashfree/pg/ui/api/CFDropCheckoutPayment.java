// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): a payment through the SDK's own checkout screens.
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public final class CFDropCheckoutPayment extends CFPayment {
    private CFDropCheckoutPayment(CFSession session) {
        super(session);
    }

    public static final class CFDropCheckoutPaymentBuilder {
        private CFSession session;

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFDropCheckoutPayment build() throws CFInvalidArgumentException {
            if (session == null) {
                throw new CFInvalidArgumentException("session is missing");
            }
            return new CFDropCheckoutPayment(session);
        }
    }
}
