// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): one bank's EMI option as the checkout lists it, with its expand state.
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

public class EmiPaymentOption {
    private final PaymentOption emiOption;
    private boolean emiPlanViewExpanded;
    private boolean emiCardDetailViewAdded;

    public EmiPaymentOption(PaymentOption emiOption) {
        this.emiOption = emiOption;
    }

    public PaymentOption getEmiOption() { return emiOption; }
    public boolean isEmiPlanViewExpanded() { return emiPlanViewExpanded; }
    public void setEmiPlanViewExpanded(boolean expanded) { this.emiPlanViewExpanded = expanded; }

    public boolean isEmiCardDetailViewAdded() { return emiCardDetailViewAdded; }

    /** The item that shows the card form under this option; marks it as added. */
    public EmiPaymentOption getEmiDetailInfoForCard() {
        emiCardDetailViewAdded = true;
        return this;
    }
}
