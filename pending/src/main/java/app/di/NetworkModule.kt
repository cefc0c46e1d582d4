package app.di

import android.content.Context
import android.util.Base64
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.google.firebase.messaging.p_2
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import m2.z_2
import W9.T_2
import x9.H_2
import x9.k_2

class NetworkModule(val component: m2.e_2) : BasicInfoHolder, l8.a_2, o8.c_2, q8.a_2 {
    val self: NetworkModule = this
    val dataStoreProvider: r8.b_2<DataStore> = r8.a_2.a(DependencyProvider(this, 0, 0))
    val eventLoggerProvider: r8.b_2<EventLogger> = r8.a_2.a(DependencyProvider(this, 1, 0))
    val appInfoProvider: r8.b_2<AppInfoProvider> = r8.a_2.a(DependencyProvider(this, 2, 0))
    val loggerProvider: r8.b_2<M9.c_2> = r8.a_2.a(DependencyProvider(this, 3, 0))

    /**
     * Each call builds a new client and derives the pin from the resource again.
     */
    fun createOkHttpClient(): H_2 {
        val ctx: Context = component.b
        val provideAppInfo: AppInfoProvider = appInfoProvider.get()
        val dataStore: DataStore = dataStoreProvider.get()
        val eventLogger: EventLogger = eventLoggerProvider.get()
        val headerInterceptor = HeaderInterceptor(dataStore, provideAppInfo, eventLogger)
        val logger: M9.c_2 = loggerProvider.get()
        val string =
            ctx.getString(R.string.ssl_pinning_key_prod)
        val d = ProfileUtils.screenWidth
        // The pinning key is stored as a hex string; decode it two characters per byte
        val length = string.length
        // An odd-length string throws at string[i + 1] on the last pass, so the resource must hold
        // an even number of characters.
        val bytes = ByteArray(length / 2)
        for (i in 0 until length step 2) {
            // The first character of each pair gives the upper four bits. If a pair maps to 10 and
            // 1, the byte is 10*16 + 1 = 161, which toByte stores as -95.
            val high = kotlin.text.a_2.b(string[i]) shl 4
            bytes[i / 2] = (kotlin.text.a_2.b(string[i + 1]) + high).toByte()
        }
        // NO_WRAP keeps line breaks out of the encoded value, so the pin string stays on one line.
        val result = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val pins = arrayOf(t.v_2.d("sha256/", result))
        val pinList = ArrayList<k_2>()
        pinList.add(k_2(pins[0]))
        val certPinner = x9.l_2(K8.G_2.S(pinList), null)
        val builder = x9.G_2()
        val unit = TimeUnit.SECONDS
        builder.x = y9.c_2.b(30L, unit)
        builder.b(30L, unit)
        builder.b = z_2(3, 30L, unit)
        builder.f = true
        builder.a(headerInterceptor)
        builder.a(logger)
        // B is cleared only when the pinner actually changes.
        if (certPinner != builder.v) {
            builder.B = null
        }
        builder.v = certPinner

        return H_2(builder)
    }

    /**
     * Each Retrofit instance gets its own client from createOkHttpClient.
     */
    fun createRetrofit(): T_2 {
        val okHttpClient = createOkHttpClient()
        val builder = p_2(25)
        builder.c("https://app.service.example/v1/")
        builder.a(X9.a_2(A7.n_2()))
        builder.b = okHttpClient
        return builder.k()
    }
}
