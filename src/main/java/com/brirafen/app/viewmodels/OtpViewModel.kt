package com.brirafen.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.SendOtpResponse

/**
 * Keeps the repository it is given; sendOtp requests a one-time code.
 */
class OtpViewModel(val repository: Repository) : ViewModel() {

    /** Sends the OTP request: the device details plus the number, client id and retry flag. */
    fun sendOtp(
        deviceInfo: Map<String, Any?>,
        number: String,
        clientId: String,
        isOtpRetry: Boolean
    ): LiveData<ApiResponse<SendOtpResponse>> {
        val params = HashMap(deviceInfo)
        params["mobile_number"] = number
        params["client_id"] = clientId
        params["is_retry"] = isOtpRetry
        return repository.sendOtp(params).asLiveData()
    }
}
