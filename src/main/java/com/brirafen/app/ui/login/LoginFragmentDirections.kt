package com.brirafen.app.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Actions of the login graph: login → phone number (sendOtp), and leaving the OTP step. */
class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToSendOtpFragment(): NavDirections = ActionOnlyNavDirections(R.id.sendOtp)

        fun actionFinishLogin(): NavDirections = ActionOnlyNavDirections(R.id.actionFinishLogin)
    }
}
