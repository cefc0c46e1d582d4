// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): a payment option of the order's configuration (a bank, wallet or app), by its shown name.
package com.cashfree.pg.core.hidden.network.response.models.config;

public class PaymentOption {
    private final String name;
    private final String display;
    private final String nick;

    public PaymentOption(String name, String display, String nick) {
        this.name = name;
        this.display = display;
        this.nick = nick;
    }

    public String getName() { return name; }

    public String getDisplay() { return display; }
    public String getNick() { return nick; }
}
