// Stand-in for a Cashfree SDK internal dialog (R8-renamed) that shows a payment message on the
// checkout screen; named by SDK code merged into DispatchTask (kind 13).
package b3;

import android.app.Activity;
import android.app.Dialog;

public final class o_2 extends Dialog {
    public o_2(Activity activity, String message, Object orderDetails, Activity owner) {
        super(activity);
        setTitle(message);
        setCancelable(true);
    }
}
