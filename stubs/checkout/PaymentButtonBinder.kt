// Stand-in for the Cashfree SDK's pay-button binder (com.cashfree.pg, not on Maven Central): the
// button is tinted with the checkout theme and stays disabled until a payment app is chosen.
package checkout

import android.content.res.ColorStateList
import android.graphics.Color
import com.cashfree.pg.core.api.CFTheme
import com.google.android.material.button.MaterialButton

object PaymentButtonBinder {
    @JvmStatic
    fun bind(button: MaterialButton, orderDetails: Any?, theme: CFTheme?) {
        theme?.navigationBarBackgroundColor?.let { color ->
            try {
                button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                // Not a colour string: the button keeps its own tint.
            }
        }
        theme?.navigationBarTextColor?.let { color ->
            try {
                button.setTextColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                // Not a colour string: the button keeps its own text colour.
            }
        }
        button.isEnabled = false
    }
}
