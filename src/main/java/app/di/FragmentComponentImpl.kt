/*
 * Each fragment of an activity gets its own instance, made by ActivityComponentImpl's fragment
 * builder. It holds only three references: the shared singleton module, the activity component
 * that built it, and the fragment. Because one class implements every fragment injector interface,
 * any fragment can cast the same component to its own injector. Each injector then reads its
 * providers from singletonComponent. The component is also typed as ChatEventListener. Apart from
 * the view-model factory below, it adds no behaviour of its own.
 */
package app.di

import androidx.fragment.app.Fragment
import app.callbacks.GetVerifiedFragmentInjector
import app.callbacks.ImagesFragmentInjector
import app.callbacks.WebViewFragmentInjector
import app.login.otp.OtpFragmentInjector
import app.login.otp.PhoneNumberFragmentInjector
import app.nav.args2.DeleteAccountFragmentInjector
import app.nav.args2.EditAudioPromptFragmentInjector
import app.nav.args2.EditIceBreakerFragmentInjector
import app.nav.args2.EditProfileFragmentInjector
import app.nav.args2.GeneralInfoFragmentInjector
import app.nav.args2.HelpCenterFragmentInjector
import app.nav.args2.ImagePromptListFragmentInjector
import app.nav.args2.MyStoryFragmentInjector
import app.nav.args2.PreferencesFragmentInjector
import app.nav.args2.RecentPassFragmentInjector
import app.nav.args2.RequestedFragmentInjector
import app.onboarding.BasicInfoFragmentInjector
import app.onboarding.OnboardingFragmentInjector
import app.onboarding.PhotoFragmentInjector
import app.profile.ChatEventListener
import app.profile.ChatFragmentInjector
import app.profile.DiscoverFragmentInjector
import app.profile.HomeFragmentInjector
import app.profile.InvitesFragmentInjector
import app.profile.MatchesFragmentInjector
import app.profile.ProfileMenuFragmentInjector
import app.profile.SelectFragmentInjector
import app.profile.ViewProfileFragmentInjector
import app.splash.SplashScreenFragmentInjector
import app.subscriptions.BuyExtraNotesFragmentInjector
import app.subscriptions.BuySubscriptionFragmentInjector
import app.ui.imagecheck.ImageInappropriateFragmentInjector
import app.ui.imagecheck.ProfileBannedInjector
import app.ui.multiimage.MultiImageSelectionFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * Fragment component (Hilt's FragmentC), one per fragment instance. The fragments cast it to their
 * injector and take the singleton providers from singletonComponent.
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: NetworkModule,
    val activityComponent: ActivityComponentImpl,
    val fragment: Fragment
) : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    ImagesFragmentInjector, ChatFragmentInjector, DiscoverFragmentInjector, HomeFragmentInjector,
    InvitesFragmentInjector, MatchesFragmentInjector, ProfileMenuFragmentInjector, SelectFragmentInjector,
    ViewProfileFragmentInjector, DeleteAccountFragmentInjector, EditAudioPromptFragmentInjector,
    EditIceBreakerFragmentInjector, EditProfileFragmentInjector, GeneralInfoFragmentInjector,
    HelpCenterFragmentInjector, ImagePromptListFragmentInjector, MyStoryFragmentInjector,
    PreferencesFragmentInjector, RecentPassFragmentInjector, RequestedFragmentInjector, OtpFragmentInjector,
    PhoneNumberFragmentInjector, MultiImageSelectionFragmentInjector, BasicInfoFragmentInjector,
    OnboardingFragmentInjector, PhotoFragmentInjector, ImageInappropriateFragmentInjector, ProfileBannedInjector,
    BuyExtraNotesFragmentInjector, BuySubscriptionFragmentInjector, SplashScreenFragmentInjector,
    GetVerifiedFragmentInjector, WebViewFragmentInjector, ChatEventListener {

    /**
     * Forwards to the activity component rather than building a factory of its own. Fragments
     * therefore use the same view-model key set and the same retained view-model builder as their
     * activity. When a class is added to ServiceLocator.viewModelClasses, it becomes available to
     * the activity and to its fragments at once.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
