/*
 * Handles the two buttons of the UPI-entry screen, and the public constructor used decides which
 * one. The clear action empties the field and resets its error styling. The verify action checks
 * the entered UPI ID against a local pattern and, if it matches, posts the fragment's
 * timeoutRunnable, shows verifyProgress and asks the view model to verify the VPA.
 * PhonePeResponseHandler branches 0 and 1 later remove that runnable and hide the progress.
 */
package app.subscriptions

import android.view.View
import app.chat.ProfileUtils
import app.ui.binding.PhonePeBinding
import com.brirafen.app.R
import com.brirafen.app.ui.subscriptions.PhonePeFragment

/**
 * action is 0 for clear and 1 for verify; the two public constructors differ only in parameter
 * order, and that order picks the action.
 */
class PhonePeClickHandler private constructor(
    private val fragment: PhonePeFragment,
    private val binding: PhonePeBinding,
    private val action: Int,
) : View.OnClickListener {
    // Clears the entered UPI ID and its error state
    constructor(binding: PhonePeBinding, fragment: PhonePeFragment) : this(fragment, binding, 0)

    // Validates the entered UPI ID and requests its verification
    constructor(fragment: PhonePeFragment, binding: PhonePeBinding) : this(fragment, binding, 1)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ProfileUtils.disableViewBriefly(v!!)
                binding.enterUpiId.setText("")

                binding.showError.visibility = View.GONE
                binding.enterUpiId.setTextColor(
                    fragment.requireActivity().resources.getColor(R.color.black)
                )
                binding.edittextClear.visibility = View.GONE
            }

            else -> {
                ProfileUtils.disableViewBriefly(v!!)
                val upiId = binding.enterUpiId.text.toString()
                // Needs one or more word, dot or hyphen characters, a single @, then one or more
                // of the same; name.1@bank matches, while name@ and a@b@c do not.
                val upiPattern = Regex("^[\\w.-]+@[\\w.-]+$")

                if (upiPattern.matches(upiId)) {
                    // The timeout is posted before the request; PhonePeResponseHandler removes it
                    // when the verification fails or when the mandate result arrives.
                    fragment.uiHandler.post(fragment.timeoutRunnable)

                    binding.verifyProgress.visibility = View.VISIBLE

                    val hashMap = hashMapOf<String, String?>()
                    // The vpa key carries the same field text that was just matched against the
                    // pattern.
                    hashMap["vpa"] = binding.enterUpiId.text.toString()

                    fragment.viewModel.verifyVpa(hashMap)
                } else {
                    // An invalid ID sends no request and starts no timeout; only the popup is
                    // shown.
                    ProfileUtils.showOfflinePopup(
                        fragment.requireContext(),
                        fragment.binding.root,
                        "Please enter a valid UPI ID"
                    )
                }
            }
        }
    }
}
