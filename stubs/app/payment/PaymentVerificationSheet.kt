// Stand-in for the Cashfree SDK's internal payment verification sheet (com.cashfree.pg, not served
// by Maven Central), named by SDK code merged into ClickListener (kind 24).
package app.payment

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class PaymentVerificationSheet(context: Context, val listener: Listener) : BottomSheetDialog(context) {

    interface Listener {
        fun onPVCancelled()
    }
}
