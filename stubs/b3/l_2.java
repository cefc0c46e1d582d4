// Stand-in for a Cashfree SDK internal callback (R8-renamed) of the payment-verification dialog
// (b): when the payment is verified, the dialog's listener (b.b) gets the order id and the dialog
// closes; named by SDK code merged into DispatchTask (kind 21).
package b3;

import android.app.Dialog;
import android.content.Context;

public final class l_2 {
    public final Checkout b;

    public l_2(Checkout b) {
        this.b = b;
    }

    public static class Checkout extends Dialog {
        public final Listener b;

        public Checkout(Context context, Listener b) {
            super(context);
            this.b = b;
        }
    }

    public interface Listener {
        void onPVVerified(String orderId);
    }
}
