// Stand-in for the Cashfree SDK's internal card form (com.cashfree.pg, not served by Maven
// Central), as the merged nav/args2 listeners name it: the card number, holder, expiry and CVV
// inputs, and the expiry check run while the expiry is typed.
package app.payment

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout

class CardForm(context: Context) : LinearLayout(context) {
    val cardNumberInput = EditText(context)
    val cardHolderInput = EditText(context)
    val expiryInput = EditText(context)
    val expiryLayout = TextInputLayout(context)
    val cvvInput = EditText(context)

    companion object {
        /** A complete expiry (MM/YY) with a month outside 01-12 is marked as an error. */
        @JvmStatic
        fun checkInputs(form: CardForm) {
            val expiry = form.expiryInput.text.toString()
            val month = expiry.substringBefore('/').toIntOrNull()
            val invalid = expiry.length == 5 && (month == null || month !in 1..12)
            form.expiryLayout.isErrorEnabled = invalid
            form.expiryLayout.error = if (invalid) "Invalid expiry" else null
        }
    }
}
