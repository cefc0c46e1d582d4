// Stand-in for a Cashfree SDK internal net-banking option list (com.cashfree.pg, not served by
// Maven Central), named by SDK code merged into ChatActionClickListener: it keeps the option the
// user picked, the SDK theme and the button that proceeds with the pick.
package payment

import android.view.View
import com.cashfree.pg.core.api.CFTheme

class PaymentOptionPresenter(val config: CFTheme, val optionView: View) {
    /** The option picked last, or null before any pick. */
    var selectedOption: Any? = null
        private set

    fun selectOption(option: Any?) {
        selectedOption = option
    }
}
