// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): a UPI payment target: an app to open (INTENT) or a VPA to collect from (COLLECT).
package com.cashfree.pg.core.api.upi;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public final class CFUPI {
    public enum Mode { INTENT, COLLECT }

    private final Mode mode;
    private final String upiId;

    private CFUPI(Mode mode, String upiId) {
        this.mode = mode;
        this.upiId = upiId;
    }

    public Mode getMode() { return mode; }
    public String getUPIID() { return upiId; }

    public static final class CFUPIBuilder {
        private Mode mode;
        private String upiId;

        public CFUPIBuilder setMode(Mode mode) { this.mode = mode; return this; }
        public CFUPIBuilder setUPIID(String upiId) { this.upiId = upiId; return this; }

        public CFUPI build() throws CFInvalidArgumentException {
            if (mode == null) throw new CFInvalidArgumentException("UPI mode is missing");
            if (upiId == null || upiId.isEmpty()) throw new CFInvalidArgumentException("UPI id is missing");
            return new CFUPI(mode, upiId);
        }
    }
}
