/*
 * Text watcher on the UPI field. It enables the verify button, with the accent background and the
 * given accentColor text, while the field holds any text, and disables it in grey when the field
 * is empty; the before and after callbacks do nothing.
 */
package app.subscriptions

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.PhonePeBinding
import com.brirafen.app.R
import com.brirafen.app.ui.subscriptions.PhonePeFragment

class UpiIdTextWatcher(
    private val binding: PhonePeBinding,
    private val fragment: PhonePeFragment,
    private val accentColor: Int,
) : TextWatcher {
    override fun beforeTextChanged(char: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Reads the field's current text rather than charSequence. Any non-empty text, even a single
     * space, enables the button, and the pattern check is left to PhonePeClickHandler.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val button = binding.buttonVerifyUpi
        if (fragment.binding.enterUpiId.text.toString().isNotEmpty()) {
            button.isEnabled = true
            button.setBackgroundResource(R.drawable.background_accent_radius_100)
            button.setTextColor(accentColor)
        } else {
            button.isEnabled = false
            button.setBackgroundResource(R.drawable.background_grey_radius_100)
            button.setTextColor(fragment.requireActivity().resources.getColor(R.color.grey))
        }
    }


    override fun afterTextChanged(editable: Editable) {

    }
}
