/*
 * Settles a pending WebView JavaScript dialog when one of its buttons is clicked: mode 1 cancels
 * the JsResult, and mode 0 or any other mode confirms it.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int i) {
        this.mode = i;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored; only the mode set at construction decides.
        switch (this.mode) {
            case 0:
                this.result.confirm();
                return;
            case 1:
                this.result.cancel();
                return;
            default:
                this.result.confirm();
                return;
        }
    }
}
