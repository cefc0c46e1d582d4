// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): one EMI plan of a bank: months and the total to pay.
package com.cashfree.pg.core.hidden.network.response.models.config;

public class Scheme {
    private final int months;
    private final double totalAmount;

    public Scheme(int months, double totalAmount) {
        this.months = months;
        this.totalAmount = totalAmount;
    }

    public int getMonths() { return months; }
    public double getTotalAmount() { return totalAmount; }
}
