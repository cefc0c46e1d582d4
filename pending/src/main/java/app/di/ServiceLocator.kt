package app.di

import app.chat.AppInfoProvider
import app.chat.EventLogger
import com.brirafen.app.data.Repository
import com.brirafen.app.data.api.AuthorisedRestApiService
import com.brirafen.app.data.api.DownloaderService
import com.brirafen.app.data.api.NotificationService
import com.brirafen.app.data.api.UnAuthorisedRestApiService
import com.brirafen.app.data.dataStore.DataStore
import com.google.firebase.messaging.p_2
import h9.E_2
import W9.T_2
import x9.H_2

class ServiceLocator(val networkModule: NetworkModule, owner: RetainedComponent) :
    n8.d_2, q8.a_2 {
    /**
     * Indices 0 to 32 must stay distinct. The trailing 1 is 0 in NetworkModule's providers.
     */
    val provider0 = DependencyProvider(this, 0, 1)
    val provider1 = DependencyProvider(this, 1, 1)
    val provider2 = DependencyProvider(this, 2, 1)
    val provider3 = DependencyProvider(this, 3, 1)
    val provider4 = DependencyProvider(this, 4, 1)
    val provider5 = DependencyProvider(this, 5, 1)
    val provider6 = DependencyProvider(this, 6, 1)
    val provider7 = DependencyProvider(this, 7, 1)
    val provider8 = DependencyProvider(this, 8, 1)
    val provider9 = DependencyProvider(this, 9, 1)
    val provider10 = DependencyProvider(this, 10, 1)
    val provider11 = DependencyProvider(this, 11, 1)
    val provider12 = DependencyProvider(this, 12, 1)
    val provider13 = DependencyProvider(this, 13, 1)
    val provider14 = DependencyProvider(this, 14, 1)
    val provider15 = DependencyProvider(this, 15, 1)
    val provider16 = DependencyProvider(this, 16, 1)
    val provider17 = DependencyProvider(this, 17, 1)
    val provider18 = DependencyProvider(this, 18, 1)
    val provider19 = DependencyProvider(this, 19, 1)
    val provider20 = DependencyProvider(this, 20, 1)
    val provider21 = DependencyProvider(this, 21, 1)
    val provider22 = DependencyProvider(this, 22, 1)
    val provider23 = DependencyProvider(this, 23, 1)
    val provider24 = DependencyProvider(this, 24, 1)
    val provider25 = DependencyProvider(this, 25, 1)
    val provider26 = DependencyProvider(this, 26, 1)
    val provider27 = DependencyProvider(this, 27, 1)
    val provider28 = DependencyProvider(this, 28, 1)
    val provider29 = DependencyProvider(this, 29, 1)
    val provider30 = DependencyProvider(this, 30, 1)
    val provider31 = DependencyProvider(this, 31, 1)
    val provider32 = DependencyProvider(this, 32, 1)

    companion object {
        @JvmStatic
        fun createRepository(serviceLocator: ServiceLocator): Repository {
            val networkModule = serviceLocator.networkModule
            val appInfo: AppInfoProvider = networkModule.appInfoProvider.get()
            val eventLogger: EventLogger = networkModule.eventLoggerProvider.get()
            val retrofit: T_2 = networkModule.createRetrofit()
            // Clearing the cached token makes the check below reload it from dataStore, unless a
            // call in between sets it first.
            AuthTokenCache.token = ""
            val unAuthRestApi =
                retrofit.b(UnAuthorisedRestApiService::class.java) as UnAuthorisedRestApiService
            G4.h.f(unAuthRestApi)
            val dataStore: DataStore = networkModule.dataStoreProvider.get()
            val authRetrofit: T_2 = networkModule.createRetrofit()
            // Load the stored token before the authorised API is created
            if (AuthTokenCache.token == "") {
                E_2.n(LoadAuthTokenTask(dataStore, null))
            }
            val authRestApi =
                authRetrofit.b(AuthorisedRestApiService::class.java) as AuthorisedRestApiService
            G4.h.f(authRestApi)
            // The notification service uses a different host but gets a client with the same
            // interceptors and pin as the app API.
            val okHttpClient: H_2 = networkModule.createOkHttpClient()
            val notificationBuilder = p_2(25)
            notificationBuilder.c("https://notification.partner.example/v1/")
            notificationBuilder.a(X9.a_2(A7.n_2()))
            notificationBuilder.b = okHttpClient
            val notificationService =
                notificationBuilder.k().b(NotificationService::class.java) as NotificationService
            G4.h.f(notificationService)
            // No client is assigned here, so this service gets none of the header interceptor,
            // logger or pin from createOkHttpClient.
            val downloaderBuilder = p_2(25)
            downloaderBuilder.c("https://app.service.example/v1/")
            downloaderBuilder.a(X9.a_2(A7.n_2()))
            val downloaderService =
                downloaderBuilder.k().b(DownloaderService::class.java) as DownloaderService
            G4.h.f(downloaderService)
            return Repository(
                appInfo,
                eventLogger,
                unAuthRestApi,
                authRestApi,
                notificationService,
                downloaderService
            )
        }
    }
}
