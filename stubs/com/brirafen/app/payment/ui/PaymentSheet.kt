// Stand-in for the Cashfree SDK's internal UPI payment bottom sheet (com.cashfree.pg, not served by
// Maven Central): the order it pays, the SDK theme, the installed UPI apps it lists and its pay
// button, which a row choice enables and tags with the chosen app.
package com.brirafen.app.payment.ui

import android.content.Context
import android.view.View
import com.cashfree.pg.core.api.CFTheme
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class PaymentSheet(context: Context) : BottomSheetDialog(context) {
    /**
     * The full list of UPI apps for a checkout: the order, the apps, the UPI web links and what
     * picking an app does.
     */
    constructor(
        context: Context,
        apps: List<CFUPIApp>,
        orderDetails: Any?,
        upiWebLinks: Any?,
        onAppSelected: ((CFUPIApp) -> Unit)?,
    ) : this(context) {
        this.orderDetails = orderDetails
        this.upiWebLinks = upiWebLinks
        this.onAppSelected = onAppSelected
        upiApps.addAll(apps)
    }

    var upiWebLinks: Any? = null
    var onAppSelected: ((CFUPIApp) -> Unit)? = null

    lateinit var payButton: MaterialButton
    var orderDetails: Any? = null
    var theme: CFTheme? = null
    val upiApps = ArrayList<CFUPIApp>()

    /** The button that starts the payment with the chosen row (the pay button). */
    val proceedButton: View
        get() = payButton
}
