/*
 * Supplies Hilt with view models and builds the Repository for the view-model scope. Thirty-three
 * DependencyProviders, ids 0 to 32, are paired by position with viewModelClasses to form the
 * factory map, so the two lists must stay in the same order. createRepository takes shared
 * singletons from the NetworkModule and builds Retrofit services for the unauthorised and
 * authorised APIs, notifications and downloads. It also loads the stored auth token on the calling
 * thread before the authorised service is made.
 */
package app.di

import app.chat.AppInfoProvider
import app.chat.EventLogger
import com.brirafen.app.data.Repository
import com.brirafen.app.data.api.AuthorisedRestApiService
import com.brirafen.app.data.api.DownloaderService
import com.brirafen.app.data.api.NotificationService
import com.brirafen.app.data.api.UnAuthorisedRestApiService
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.*
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceLocator(val networkModule: NetworkModule, owner: RetainedComponent) :
    ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Providers are created eagerly, one per view model, with 1 as the last argument where
     * NetworkModule passes 0.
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

    /** The providers above by view model class, for HiltViewModelFactory. */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModelClasses.zip(
        listOf(
            provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7,
            provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15,
            provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23,
            provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31,
            provider32
        ).map { it as Provider<ViewModel> }
    ).toMap()

    /**
     * Empty, so HiltViewModelFactory finds no assisted factory for any class here.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * The zip in getHiltViewModelMap stops at the shorter list. Both lists hold 33 entries, so
     * index 15 pairs LoginViewModel with provider15, and adding a class without a provider would
     * shift every later pair.
     */
    companion object {
        /** The view model classes by provider id (0 to 32, alphabetical), as DependencyProvider builds them. */
        @JvmStatic
        val viewModelClasses: List<Class<out ViewModel>> = listOf(
            AudioViewModel::class.java, BuyExtraNotesViewModel::class.java, BuySubscriptionViewModel::class.java,
            ChatViewModel::class.java, DeactivateAccountViewModel::class.java, DeleteAccountViewModel::class.java,
            DiscoverViewModel::class.java, EditProfileViewModel::class.java, GeneralInfoFragmentViewModel::class.java,
            HelpCenterViewModel::class.java, HomeFragmentViewModel::class.java, HomeViewModel::class.java,
            ImageInappropriateViewModel::class.java, ImagesViewModel::class.java, InvitesViewModel::class.java,
            LoginViewModel::class.java, ManageSubViewModel::class.java, MatchesViewModel::class.java,
            MenuViewModel::class.java, OnboardingViewModel::class.java, OtpViewModel::class.java,
            PhoneNumberViewModel::class.java, PhonePeViewModel::class.java, PreferencesViewModel::class.java,
            RecentPassViewModel::class.java, ReportAccountViewModel::class.java, RequestedViewModel::class.java,
            SafetyTipsViewModel::class.java, SelectViewModel::class.java, SelfieVerifyDialogViewModel::class.java,
            SplashActivityViewModel::class.java, TriviaInviteViewModel::class.java, ViewProfileViewModel::class.java
        )

        // Builds a Repository from six parts. It makes three OkHttpClients, two inside
        // createRetrofit and one directly, and a fourth default client inside the downloader
        // Retrofit.
        @JvmStatic
        fun createRepository(serviceLocator: ServiceLocator): Repository {
            val networkModule = serviceLocator.networkModule
            // These come from DoubleCheck providers, so they are the same instances the
            // NetworkModule hands to its HeaderInterceptor.
            val appInfo: AppInfoProvider = networkModule.appInfoProvider.get()
            val eventLogger: EventLogger = networkModule.eventLoggerProvider.get()
            val retrofit: Retrofit = networkModule.createRetrofit()
            // ResponseErrorHandler.authToken is shared static state, reset here on each call
            // before either service exists.
            ResponseErrorHandler.authToken = ""
            val unAuthRestApi =
                retrofit.create(UnAuthorisedRestApiService::class.java) as UnAuthorisedRestApiService
            // checkNotNullFromProvides throws a NullPointerException if create returned null.
            Preconditions.checkNotNullFromProvides(unAuthRestApi)
            val dataStore: DataStore = networkModule.dataStoreProvider.get()
            // A second, separate Retrofit and client back the authorised API, so it shares no
            // connections with the unauthorised one.
            val authRetrofit: Retrofit = networkModule.createRetrofit()
            // Load the stored token before the authorised API is created
            if (ResponseErrorHandler.authToken == "") {
                // runBlocking holds the calling thread until AuthTokenLoader.execute returns; the
                // loader gets the same DataStore singleton the interceptors use.
                runBlocking { AuthTokenLoader(dataStore).execute() }
            }
            val authRestApi =
                authRetrofit.create(AuthorisedRestApiService::class.java) as AuthorisedRestApiService
            Preconditions.checkNotNullFromProvides(authRestApi)
            // The notification service gets a client built like the others, with the same
            // interceptors, while its base URL comes from a separate system property.
            val okHttpClient: OkHttpClient = networkModule.createOkHttpClient()
            val notificationBuilder = Retrofit.Builder()
            notificationBuilder.baseUrl(System.getProperty("brirafen.notification.url", "https://notification.partner.example/v1/"))
            notificationBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            notificationBuilder.client(okHttpClient)
            val notificationService =
                notificationBuilder.build().create(NotificationService::class.java) as NotificationService
            Preconditions.checkNotNullFromProvides(notificationService)
            val downloaderBuilder = Retrofit.Builder()
            // No client is set, so Retrofit builds a default OkHttpClient without the header and
            // logging interceptors or the certificate pinner.
            downloaderBuilder.baseUrl(System.getProperty("brirafen.api.url", "https://app.service.example/v1/"))
            downloaderBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            val downloaderService =
                downloaderBuilder.build().create(DownloaderService::class.java) as DownloaderService
            Preconditions.checkNotNullFromProvides(downloaderService)
            // Argument order must match the Repository constructor; the DataStore serves only the
            // token load and is not passed on.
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
