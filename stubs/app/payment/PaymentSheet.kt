// Stand-in for the Cashfree SDK's internal UPI app chooser sheet (com.cashfree.pg, not served by
// Maven Central), named by SDK code merged into ClickListener (kind 25): the chosen app is reported
// through the payment view of the sheet that opened it.
package app.payment

import android.content.Context
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.google.android.material.bottomsheet.BottomSheetDialog

class PaymentSheet(context: Context, val parentSheet: ParentSheet) : BottomSheetDialog(context) {

    class ParentSheet(val paymentView: PaymentView)

    class PaymentView(val callback: Callback)

    interface Callback {
        fun onUpiAppSelected(data: PaymentInitiationData)
    }
}
