/*
 * Retrofit suspend calls for endpoints used before sign-in, with paths relative to the base URL;
 * each returns the whole Response, so callers can check the status and error body before reading
 * the parsed result.
 */
package com.brirafen.app.data.api

import com.brirafen.app.data.response.login.PhoneCodeResponse
import com.brirafen.app.data.response.login.SendOtpResponse
import com.brirafen.app.data.response.login.VerifyOtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Calls made before the user has an auth token.
 */
interface UnAuthorisedRestApiService {

    @GET("phone_codes")
    suspend fun getPhoneCodes(): Response<PhoneCodeResponse>

    @POST("send_otp")
    suspend fun sendOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<SendOtpResponse>

    @POST("verify_otp")
    suspend fun verifyOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<VerifyOtpResponse>
}
