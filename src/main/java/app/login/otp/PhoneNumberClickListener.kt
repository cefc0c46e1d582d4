/*
 * Handles two clicks on the phone-number screen by kind. Kind 0 opens the country-code picker
 * built from homeViewModel.phoneCodes. Any other kind validates the typed number and starts the
 * OTP send. Both do nothing unless fragment.isFirstVisit is true, and both briefly disable the
 * clicked view, which must not be null.
 */
package app.login.otp

import android.telephony.PhoneNumberUtils
import android.view.View
import app.callbacks.ResponseDispatcher
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.ui.login.PhoneNumberFragment

class PhoneNumberClickListener(
    val fragment: PhoneNumberFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                if (fragment.isFirstVisit) {
                    ProfileUtils.disableViewBriefly(v!!)
                    val phoneCodes = fragment.homeViewModel.phoneCodes
                    val dialog = fragment.genericListDialog
                    dialog.apply {
                        highlightEnabled = true
                        // Each item is a space, the flag text, the country name, then the code
                        // inside "@(...)". The same list object goes to ResponseDispatcher.
                        items = phoneCodes.map { " ${ProfileUtils.toFlagEmoji(it.country_short_name)} ${it.name} @(${it.code})" }
                        title = "Country Code"
                        iconRes = R.drawable.blob_countrycode
                        onItemClick = ResponseDispatcher(15, fragment, phoneCodes)
                    }
                    ProfileUtils.showDialogSafely(
                        dialog, fragment.childFragmentManager, "PhoneCodesDialog"
                    )
                }
            }
            else -> {
                if (fragment.isFirstVisit) {
                    ProfileUtils.disableViewBriefly(v!!)

                    val phoneCodeText = fragment.homeViewModel.phoneCodePrefix
                    // Keeps everything from the first '+', so "<flag> +44" gives "+44". The prefix
                    // must contain a '+', because indexOf returns -1 otherwise and substring(-1)
                    // throws.
                    val phoneCode = phoneCodeText.substring(phoneCodeText.indexOf('+'))
                    val phoneNo = fragment.binding.phoneInput.text.toString().trim()

                    if (phoneNo.isEmpty()) {
                        ProfileUtils.showToast(fragment, fragment.getString(R.string.empty_phone_no))
                        return
                    }

                    // Inclusive length bounds are checked before the format check. With bounds 7
                    // and 15, "12345" (5 characters) is rejected.
                    if (phoneNo.length < fragment.homeViewModel.minPhoneLength ||
                        phoneNo.length > fragment.homeViewModel.maxPhoneLength ||
                        !PhoneNumberUtils.isGlobalPhoneNumber(phoneNo)
                    ) {
                        ProfileUtils.showToast(
                            fragment,
                            fragment.getString(R.string.enter_valid_phone_number)
                        )
                        return
                    }

                    // Disabled against repeated sends. OtpSendResultHandler re-enables it on
                    // errors and on failures without an unknown ASN.
                    fragment.binding.sendButton.isEnabled = false

                    val params = hashMapOf(
                        "phone_code" to phoneCode,
                        "mobile_number" to phoneNo
                    )

                    // A value of -1 leaves phone_code_id out of the request.
                    if (fragment.homeViewModel.selectedPhoneCodeIndex != -1) {
                        params["phone_code_id"] =
                            fragment.homeViewModel.selectedPhoneCodeIndex.toString()
                    }

                    fragment.binding.progressOverlay.visibility = View.VISIBLE
                    fragment.sendOtpWithDeviceInfo(params)
                }
            }
        }
    }
}
