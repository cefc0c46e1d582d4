package com.brirafen.app.data

import androidx.lifecycle.ViewModelProvider
import com.brirafen.app.AppHost
import com.brirafen.app.RunningBackend
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.VerifyOtpResponse
import com.brirafen.app.viewmodels.SplashActivityViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Repository the app's view-model factory hands out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    @get:Rule
    val running = RunningBackend()

    private fun <T> Flow<ApiResponse<T>>.result() = runBlocking { first { it !is ApiResponse.Loading } }

    @Test
    fun accountIsCreatedAndTheNextAuthorisedCallCarriesItsToken() {
        var sms = ""
        running.backend.onSms = { _, text -> sms = text }
        val activity = AppHost.launch().get()
        val repository = ViewModelProvider(activity)[SplashActivityViewModel::class.java].repository

        // Signed out, an authorised call is refused.
        assertTrue(repository.appLaunch(emptyMap()).result() is ApiResponse.Error)

        val number = mapOf("phone_code" to "+91", "mobile_number" to "9876543210")
        assertTrue(repository.sendOtp(number).result() is ApiResponse.Success)
        val verified = repository.verifyOtp(number + ("otp" to sms.takeLast(4))).result()
        val token = ((verified as ApiResponse.Success).data as VerifyOtpResponse).auth_token!!

        // Kept by the app's DataStore, as a login keeps it, the token goes with the next call.
        AppHost.storeToken(token)
        AppHost.settle()
        assertTrue(repository.appLaunch(emptyMap()).result() is ApiResponse.Success)
    }
}
