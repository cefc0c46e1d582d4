// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): card details of an EMI payment, checked when built.
package com.cashfree.pg.core.api.emicard;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public final class CFEMICard {
    private final String cardHolderName;
    private final String cardNumber;
    private final String cardExpiryMonth;
    private final String cardExpiryYear;
    private final String cvv;
    private final String bankName;
    private final int emiTenure;

    private CFEMICard(CFEMICardBuilder b) {
        cardHolderName = b.cardHolderName;
        cardNumber = b.cardNumber;
        cardExpiryMonth = b.cardExpiryMonth;
        cardExpiryYear = b.cardExpiryYear;
        cvv = b.cvv;
        bankName = b.bankName;
        emiTenure = b.emiTenure;
    }

    public String getCardHolderName() { return cardHolderName; }
    public String getCardNumber() { return cardNumber; }
    public String getCardExpiryMonth() { return cardExpiryMonth; }
    public String getCardExpiryYear() { return cardExpiryYear; }
    public String getCVV() { return cvv; }
    public String getBankName() { return bankName; }
    public int getEMITenure() { return emiTenure; }

    public static final class CFEMICardBuilder {
        private String cardHolderName;
        private String cardNumber;
        private String cardExpiryMonth;
        private String cardExpiryYear;
        private String cvv;
        private String bankName;
        private int emiTenure;

        public CFEMICardBuilder setCardHolderName(String v) { cardHolderName = v; return this; }
        public CFEMICardBuilder setCardNumber(String v) { cardNumber = v; return this; }
        public CFEMICardBuilder setCardExpiryMonth(String v) { cardExpiryMonth = v; return this; }
        public CFEMICardBuilder setCardExpiryYear(String v) { cardExpiryYear = v; return this; }
        public CFEMICardBuilder setCVV(String v) { cvv = v; return this; }
        public CFEMICardBuilder setBankName(String v) { bankName = v; return this; }
        public CFEMICardBuilder setEMITenure(int v) { emiTenure = v; return this; }

        /** Number, expiry month and year, and CVV must be present and made of digits. */
        public CFEMICard build() throws CFInvalidArgumentException {
            requireDigits("card number", cardNumber);
            requireDigits("card expiry month", cardExpiryMonth);
            requireDigits("card expiry year", cardExpiryYear);
            requireDigits("CVV", cvv);
            if (emiTenure <= 0) {
                throw new CFInvalidArgumentException("EMI tenure must be positive");
            }
            return new CFEMICard(this);
        }

        private static void requireDigits(String what, String value) throws CFInvalidArgumentException {
            if (value == null || value.isEmpty() || !value.chars().allMatch(Character::isDigit)) {
                throw new CFInvalidArgumentException(what + " is invalid");
            }
        }
    }
}
