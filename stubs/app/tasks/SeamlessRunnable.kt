// Stand-in for a Cashfree SDK internal task (com.cashfree.pg, not served by Maven Central), named by
// SDK code merged into GenericListDialog: kind 6 starts the built payment from the given activity
// through the payment gateway service.
package app.tasks

import android.content.Context
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.base.CFPayment

class SeamlessRunnable(val kind: Int, val context: Context, val payment: CFPayment) : Runnable {
    override fun run() {
        CFPaymentGatewayService.getInstance().doPayment(context, payment)
    }
}
