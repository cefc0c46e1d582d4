package app.chat

import android.content.Context
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment

/**
 * Starts the Cashfree SDK's checkout for an order the server created. The outcome arrives at the
 * checkout callback SplashActivity registers with CFPaymentGatewayService.
 */
object CashfreePaymentLauncher {

    fun startPayment(context: Context, environment: CFSession.Environment, sessionId: String, orderId: String) {
        val session = CFSession.CFSessionBuilder()
            .setEnvironment(environment)
            .setPaymentSessionID(sessionId)
            .setOrderId(orderId)
            .build()
        val payment = CFWebCheckoutPayment.CFWebCheckoutPaymentBuilder()
            .setSession(session)
            .build()
        CFPaymentGatewayService.getInstance().doPayment(context, payment)
    }
}
