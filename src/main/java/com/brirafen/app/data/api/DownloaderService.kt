package com.brirafen.app.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Plain file transfers to and from full URLs (audio downloads, uploads to pre-signed URLs).
 */
interface DownloaderService {

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>

    @PUT
    suspend fun upload(@Url url: String, @Body file: RequestBody): Response<ResponseBody>
}
