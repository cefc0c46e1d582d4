package com.brirafen.app.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The notification partner's API: app events that drive notifications.
 */
interface NotificationService {

    @POST("events")
    suspend fun sendEvent(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<ResponseBody>
}
