// Stand-in for the Cashfree SDK's other checkout bottom sheets (com.cashfree.pg, not on Maven
// Central): only its type is used, when the sheet is shown expanded.
package sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BottomSheetHolder(context: Context) : BottomSheetDialog(context)
