/*
 * Builds the app's HTTP stack. Memoized providers hold one DataStore, EventLogger, AppInfoProvider
 * and logging interceptor per module. createOkHttpClient joins them with a certificate pin into a
 * new client on every call, and createRetrofit wraps such a client in a Gson Retrofit for the API
 * base URL. The same object also serves Hilt as the entry point that hands out retained-component
 * builders.
 */
package app.di

import android.content.Context
import android.util.Base64
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class NetworkModule(val component: Context) : AppComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    val self: NetworkModule = this
    /**
     * DoubleCheck memoizes each provider, so every get() on these four fields returns one shared
     * instance per NetworkModule, while createOkHttpClient still builds a new client each time.
     */
    @JvmField val dataStoreProvider: Provider<DataStore> = DoubleCheck.provider(DependencyProvider(this, 0, 0) as Provider<DataStore>)
    @JvmField val eventLoggerProvider: Provider<EventLogger> = DoubleCheck.provider(DependencyProvider(this, 1, 0) as Provider<EventLogger>)
    @JvmField val appInfoProvider: Provider<AppInfoProvider> = DoubleCheck.provider(DependencyProvider(this, 2, 0) as Provider<AppInfoProvider>)
    @JvmField val loggerProvider: Provider<HttpLoggingInterceptor> = DoubleCheck.provider(DependencyProvider(this, 3, 0) as Provider<HttpLoggingInterceptor>)

    override fun getDataStoreProvider() = dataStoreProvider
    override fun getEventLoggerProvider() = eventLoggerProvider

    fun createOkHttpClient(): OkHttpClient {
        val ctx: Context = component
        val provideAppInfo: AppInfoProvider = appInfoProvider.get()
        val dataStore: DataStore = dataStoreProvider.get()
        val eventLogger: EventLogger = eventLoggerProvider.get()
        val headerInterceptor = HeaderInterceptor(dataStore, provideAppInfo, eventLogger)
        val logger: HttpLoggingInterceptor = loggerProvider.get()
        val string =
            ctx.getString(R.string.ssl_pinning_key_prod)
        val d = ProfileUtils.screenWidth
        // The pinning key is stored as a hex string; decode it two characters per byte
        val length = string.length
        // The high digit is shifted left by four and the low digit added, so "1f" gives 1 shl 4 +
        // 15 = 31; the string must hold an even number of hex digits, or string[i + 1] runs past
        // the end.
        val bytes = ByteArray(length / 2)
        for (i in 0 until length step 2) {
            val high = Character.digit(string[i], 16) shl 4
            bytes[i / 2] = (Character.digit(string[i + 1], 16) + high).toByte()
        }
        // NO_WRAP keeps the Base64 text on one line, as the "sha256/" pin format needs.
        val result = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val pins = arrayOf("sha256/" + result)
        // The pin applies to the host of the app API's base URL.
        val certPinner = CertificatePinner.Builder().add(System.getProperty("brirafen.api.url", "https://app.service.example/v1/").toHttpUrl().host, *pins).build()
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // No write timeout is set, so OkHttp's 10-second default applies to writes.
        builder.connectTimeout(30L, unit)
        builder.readTimeout(30L, unit)
        // Keeps at most three idle connections, each closed after 30 idle seconds.
        builder.connectionPool(ConnectionPool(3, 30L, unit))
        builder.retryOnConnectionFailure(true)
        // Application interceptors run in the order added, so the logger sees the request after
        // HeaderInterceptor has handled it.
        builder.addInterceptor(headerInterceptor)
        builder.addInterceptor(logger)
        builder.certificatePinner(certPinner)

        return builder.build()
    }

    fun createRetrofit(): Retrofit {
        // Each call builds its own OkHttpClient, so two Retrofits from this method share no
        // connection pool.
        val okHttpClient = createOkHttpClient()
        val builder = Retrofit.Builder()
        // Same property and default as the pinned host above, which keeps the pin on the API host.
        builder.baseUrl(System.getProperty("brirafen.api.url", "https://app.service.example/v1/"))
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        builder.client(okHttpClient)
        return builder.build()
    }

    /**
     * An empty set contributes no value for the FragmentGetContextFix flag.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The SavedStateHandleHolder is ignored, and each build() creates a new RetainedComponent
     * bound to this module.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

            override fun build() = RetainedComponent(this@NetworkModule)
        }

}
