package app.onboarding

import android.text.Editable
import android.text.TextWatcher
import com.brirafen.app.ui.onBoarding.BasicInfoFragment

/**
 * Recomputes BasicInfoFragment's Next button after an edit of one of its fields (kind 0 first name,
 * 1 email, 2 date of birth, 3 location).
 */
class BasicInfoTextWatcher(private val fragment: BasicInfoFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (fragment.binding != null) {
            fragment.updateNextButton()
        }
    }
}
