// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): thrown when a payment object is built from missing or invalid values.
package com.cashfree.pg.core.api.exception;

public class CFInvalidArgumentException extends Exception {
    public CFInvalidArgumentException(String message) {
        super(message);
    }
}
