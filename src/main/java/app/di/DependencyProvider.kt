/*
 * Builds dependency instances on demand for a generated component. Each DependencyProvider is
 * bound to a module, a group number and an id, and get() picks the object to construct from that
 * pair. Group 0 treats the module as a NetworkModule and creates data, logging and HTTP helpers.
 * Every other group treats it as a ServiceLocator and creates a screen view model, usually wired
 * to a freshly created repository. This class caches nothing, so each get() call constructs a new
 * object.
 */
package app.di

import app.chat.AppInfoProvider
import app.chat.EventLogger
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.Profile
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor
import com.brirafen.app.viewmodels.AudioViewModel
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.BuySubscriptionViewModel
import com.brirafen.app.viewmodels.ChatViewModel
import com.brirafen.app.viewmodels.DeactivateAccountViewModel
import com.brirafen.app.viewmodels.DeleteAccountViewModel
import com.brirafen.app.viewmodels.DiscoverViewModel
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.GeneralInfoFragmentViewModel
import com.brirafen.app.viewmodels.HelpCenterViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ImageInappropriateViewModel
import com.brirafen.app.viewmodels.ImagesViewModel
import com.brirafen.app.viewmodels.InvitesViewModel
import com.brirafen.app.viewmodels.LoginViewModel
import com.brirafen.app.viewmodels.ManageSubViewModel
import com.brirafen.app.viewmodels.MatchesViewModel
import com.brirafen.app.viewmodels.MenuViewModel
import com.brirafen.app.viewmodels.OnboardingViewModel
import com.brirafen.app.viewmodels.OtpViewModel
import com.brirafen.app.viewmodels.PhoneNumberViewModel
import com.brirafen.app.viewmodels.PhonePeViewModel
import com.brirafen.app.viewmodels.PreferencesViewModel
import com.brirafen.app.viewmodels.RecentPassViewModel
import com.brirafen.app.viewmodels.ReportAccountViewModel
import com.brirafen.app.viewmodels.RequestedViewModel
import com.brirafen.app.viewmodels.SafetyTipsViewModel
import com.brirafen.app.viewmodels.SelectViewModel
import com.brirafen.app.viewmodels.SelfieVerifyDialogViewModel
import com.brirafen.app.viewmodels.SplashActivityViewModel
import com.brirafen.app.viewmodels.TriviaInviteViewModel
import com.brirafen.app.viewmodels.ViewProfileViewModel

/**
 * The module must match the type its group expects, NetworkModule for group 0 and ServiceLocator
 * otherwise, or the cast in get() throws ClassCastException. providerId only has meaning within
 * its group, so id 3 is an HttpLoggingInterceptor in group 0 but a ChatViewModel in group 1.
 */
class DependencyProvider(
    private val module: GeneratedComponent,
    private val providerId: Int,
    private val providerGroup: Int,
) : Provider<Any> {

    /**
     * Dispatches first on providerGroup and then on providerId. For example, group 1 with id 11
     * builds a HomeViewModel from a new default Profile and a new repository. Group 7 behaves
     * exactly like group 1, because only 0 is matched explicitly.
     */
    override fun get(): Any = when (providerGroup) {
        0 -> {
            // Group 0 reaches its sibling providers through this module, so the EventLogger and
            // AppInfoProvider branches rely on dataStoreProvider and eventLoggerProvider returning
            // the expected types; a mismatch fails at the as cast.
            val m = module as NetworkModule
            when (providerId) {
                0 -> DataStore(m.component)
                // The DataStore is assigned through apply after construction has finished, so code
                // running inside the EventLogger constructor cannot see it yet.
                1 -> EventLogger(m.component).apply { dataStore = m.dataStoreProvider.get() as DataStore }
                2 -> AppInfoProvider(m.component, m.eventLoggerProvider.get() as EventLogger)
                // The interceptor is returned with its default settings; no logging level is set
                // here.
                3 -> HttpLoggingInterceptor()
                else -> throw AssertionError(providerId)
            }
        }

        else -> {
            // Every group other than 0 lands here, and each view model branch calls
            // ServiceLocator.createRepository(m) exactly once per get() call.
            val m = module as ServiceLocator
            // Ids 0 to 32 follow the order of the view model imports and are fixed literals that
            // callers must match; any other id throws AssertionError carrying that id.
            when (providerId) {
                // The repository is still created, but this view model takes no arguments
                0 -> {
                    ServiceLocator.createRepository(m)
                    AudioViewModel()
                }
                // The new repository is the sole constructor argument here and is not shared with
                // any other object this class builds.
                1 -> BuyExtraNotesViewModel(ServiceLocator.createRepository(m))
                2 -> BuySubscriptionViewModel(ServiceLocator.createRepository(m))
                3 -> ChatViewModel(ServiceLocator.createRepository(m))
                // Like id 0, ids 4 and 31 still call createRepository but discard its result.
                4 -> {
                    ServiceLocator.createRepository(m)
                    DeactivateAccountViewModel()
                }
                5 -> DeleteAccountViewModel(ServiceLocator.createRepository(m))
                6 -> DiscoverViewModel(ServiceLocator.createRepository(m))
                7 -> EditProfileViewModel(ServiceLocator.createRepository(m))
                8 -> GeneralInfoFragmentViewModel(ServiceLocator.createRepository(m))
                9 -> HelpCenterViewModel(ServiceLocator.createRepository(m))
                10 -> HomeFragmentViewModel(ServiceLocator.createRepository(m))
                // HomeViewModel is the only view model given an extra argument, a
                // default-constructed Profile placed before the repository.
                11 -> HomeViewModel(Profile(), ServiceLocator.createRepository(m))
                12 -> ImageInappropriateViewModel(ServiceLocator.createRepository(m))
                13 -> ImagesViewModel(ServiceLocator.createRepository(m))
                14 -> InvitesViewModel(ServiceLocator.createRepository(m))
                15 -> LoginViewModel(ServiceLocator.createRepository(m))
                16 -> ManageSubViewModel(ServiceLocator.createRepository(m))
                17 -> MatchesViewModel(ServiceLocator.createRepository(m))
                18 -> MenuViewModel(ServiceLocator.createRepository(m))
                19 -> OnboardingViewModel(ServiceLocator.createRepository(m))
                20 -> OtpViewModel(ServiceLocator.createRepository(m))
                21 -> PhoneNumberViewModel(ServiceLocator.createRepository(m))
                22 -> PhonePeViewModel(ServiceLocator.createRepository(m))
                23 -> PreferencesViewModel(ServiceLocator.createRepository(m))
                24 -> RecentPassViewModel(ServiceLocator.createRepository(m))
                25 -> ReportAccountViewModel(ServiceLocator.createRepository(m))
                26 -> RequestedViewModel(ServiceLocator.createRepository(m))
                27 -> SafetyTipsViewModel(ServiceLocator.createRepository(m))
                28 -> SelectViewModel(ServiceLocator.createRepository(m))
                29 -> SelfieVerifyDialogViewModel(ServiceLocator.createRepository(m))
                30 -> SplashActivityViewModel(ServiceLocator.createRepository(m))
                31 -> {
                    ServiceLocator.createRepository(m)
                    TriviaInviteViewModel()
                }
                32 -> ViewProfileViewModel(ServiceLocator.createRepository(m))
                else -> throw AssertionError(providerId)
            }
        }
    }

}
