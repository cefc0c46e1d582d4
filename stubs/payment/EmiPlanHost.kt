// Stand-in for the Cashfree SDK's EMI plan bottom sheet (com.cashfree.pg, not on Maven Central):
// only its type is used, when the sheet is shown expanded to full height.
package payment

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class EmiPlanHost(context: Context) : BottomSheetDialog(context)
