// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the cards the user saved with the gateway.
package com.cashfree.pg.core.api.card.vault;

import java.util.ArrayList;
import java.util.List;

public class SavedCardsResponse {
    private final List<SavedCards> savedCards;

    public SavedCardsResponse(List<SavedCards> savedCards) {
        this.savedCards = savedCards == null ? new ArrayList<>() : savedCards;
    }

    public List<SavedCards> getSavedCards() {
        return savedCards;
    }

    public static class SavedCards {
        private final String instrumentID;
        private final String maskedCardNumber;

        public SavedCards(String instrumentID, String maskedCardNumber) {
            this.instrumentID = instrumentID;
            this.maskedCardNumber = maskedCardNumber;
        }

        public String getInstrumentID() { return instrumentID; }
        public String getMaskedCardNumber() { return maskedCardNumber; }
    }
}
