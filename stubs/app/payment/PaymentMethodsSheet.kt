// Stand-in for the Cashfree SDK's internal net-banking bank list sheet (com.cashfree.pg, not served
// by Maven Central), named by SDK code merged into ClickListener (kind 23).
package app.payment

import android.content.Context
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.google.android.material.bottomsheet.BottomSheetDialog

class PaymentMethodsSheet(context: Context, val options: Options) : BottomSheetDialog(context) {

    class Options(val callback: Callback)

    interface Callback {
        fun onNetBankingSelected(data: PaymentInitiationData)
    }
}
