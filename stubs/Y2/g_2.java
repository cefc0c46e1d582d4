// Stand-in for a Cashfree SDK internal callback (com.cashfree.pg, not served by Maven Central,
// R8-renamed) that holds its checkout screen in b; named by SDK code merged into DispatchTask
// (kinds 13, 14).
package Y2;

import android.app.Dialog;

import android.app.Activity;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.google.android.material.textfield.TextInputLayout;

public final class g_2 {
    public final Screen b;

    public g_2(Screen b) {
        this.b = b;
    }

    /**
     * The SDK's native checkout screen: the dialog it shows (j0), the order details (d0), the
     * UPI id input (e), the pay-later phone input (v), the card inputs (w), the chosen payment
     * option (o0), the saved-cards list (Y) and its delete dialog (k0).
     */
    public static class Screen extends Activity {
        public Dialog j0;
        public Object d0;
        public UpiIdInput e;
        public PhoneInput v;
        public CardInput w;
        public PaymentChoice o0 = new PaymentChoice();
        public e3.g_2 Y;
        public Dialog k0;

        /** Reports a failed payment to the checkout's result callback (finishes the screen). */
        public void m(CFErrorResponse error) {
            finish();
        }
    }

    public static final class UpiIdInput {
        public TextInputLayout f;
    }

    public static final class PhoneInput {
        public TextInputLayout j;
    }

    public static final class CardInput {
        public TextInputLayout e;
        public TextInputLayout g;
    }

    /** The payment option being paid with: its id, mode and method name. */
    public static final class PaymentChoice {
        public String id;
        public PaymentMode paymentMode = PaymentMode.UPI_COLLECT;
        public String name;
    }
}
