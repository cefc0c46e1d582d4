// Stand-in for a Cashfree SDK internal seamless-checkout sheet holder (com.cashfree.pg, not served
// by Maven Central), named by SDK code merged into GenericListDialog (its last branch): the sheet,
// its controller's flow with the pending payment and the activity it runs in.
package app.upi.sheet

import android.app.Activity
import com.cashfree.pg.core.api.base.CFPayment
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetHost(val sheet: Sheet) {

    class Sheet(activity: Activity, val controller: Controller) : BottomSheetDialog(activity)

    class Controller(val flow: Flow)

    class Flow(val activity: Activity, val payment: CFPayment)
}
