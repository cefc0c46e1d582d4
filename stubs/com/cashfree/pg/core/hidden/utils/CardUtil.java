// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): card number helpers.
package com.cashfree.pg.core.hidden.utils;

public final class CardUtil {
    private CardUtil() {
    }

    /** The number with spaces and every other non-digit removed. */
    public static String getCardNumberSanitised(String cardNumber) {
        return cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
    }
}
