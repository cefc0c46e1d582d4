// Stand-in for the Cashfree payment SDK's quick-checkout option (SDK not served by Maven Central;
// the decompiled build names it app.checkout.PaymentOption2): one saved way to pay, kept as the
// JSON object it was read from.
package app.checkout;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentOption2 {
    private final JSONObject json;

    private PaymentOption2(JSONObject json) {
        this.json = json;
    }

    /** Reads one option; it must name its payment mode. */
    public static PaymentOption2 parse(JSONObject json) throws JSONException {
        json.getString("paymentMode");
        return new PaymentOption2(new JSONObject(json.toString()));
    }

    public JSONObject toJSON() {
        return json;
    }
}
