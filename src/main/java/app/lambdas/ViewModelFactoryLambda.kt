/*
 * Packs several small providers into one zero-argument function object, and the integer given at
 * construction picks which one runs. Case 0 returns the file location of a preferences data store.
 * Every other value returns a view-model factory for one particular fragment class. The host and
 * payload fields are untyped, so each branch casts them to what it needs. A caller must pair the
 * number with matching objects, or the cast throws when invoke runs rather than at construction.
 * Nothing is stored between calls, so each call to invoke computes its result again.
 */
package app.lambdas

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.brirafen.app.ui.home.ChatFragment
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.home.ViewProfileFragment
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment
import com.brirafen.app.ui.home.menu.EditProfileFragment
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.home.menu.HelpCenterFragment
import com.brirafen.app.ui.home.menu.ManageSubscriptionFragment
import com.brirafen.app.ui.home.menu.MyStoryFragment
import com.brirafen.app.ui.home.menu.PreferencesFragment
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.home.menu.RequestedFragment
import com.brirafen.app.ui.home.menu.SafetyTipsFragment
import com.brirafen.app.ui.login.LoginFragment
import com.brirafen.app.ui.login.OtpFragment
import com.brirafen.app.ui.login.PhoneNumberFragment
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.brirafen.app.ui.onBoarding.OnboardingFragment
import com.brirafen.app.ui.onBoarding.PhotoFragment
import com.brirafen.app.ui.profileState.ImageInappropriateFragment
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.brirafen.app.ui.verification.VerificationFragment
import app.profile.DiscoverFragment
import app.profile.InvitesFragment
import app.profile.MatchesFragment
import app.profile.ProfileMenuFragment
import java.io.File
import kotlin.jvm.internal.Lambda

// Case 0 builds the data store file; every other case resolves the view-model factory
// of the lazily produced owner, falling back to the fragment's own factory.
class ViewModelFactoryLambda(
    @JvmField val switchingField: Int,
    @JvmField val host: kotlin.Any,
    @JvmField val payload: kotlin.Any
) : Lambda<kotlin.Any>(0), Function0<kotlin.Any> {

    /**
     * Returns Any, so callers cast the result back to a File for case 0 or to a factory for the
     * other cases; a ClassCastException thrown from here means host or payload does not fit the
     * case number.
     */
    override fun invoke(): kotlin.Any {
        // switchingField never changes after construction, so one instance always takes the same
        // branch on every call.
        return when (switchingField) {
            // This is the only branch that does not touch a Lazy; it builds a path and returns it
            // without reading or creating anything on disk.
            0 -> {
                // Case 0 alone expects host to be a Context and payload the data store's name.
                val context = host as Context
                // A null or non-String payload makes this cast throw before any path is built.
                val name = payload as String
                // For a name of settings, fileName becomes settings.preferences_pb.
                val fileName = "$name.preferences_pb"
                // Resolves under the application context's files directory, giving for the example
                // above filesDir/datastore/settings.preferences_pb; the datastore subdirectory is
                // only part of the File path and is not created here.
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }

            // Reading value forces the lazy owner. The cast to ViewModelStoreOwner is unconditional and throws if
            // the value is anything else. The interface check is a safe cast, so an owner without
            // a default factory falls back to the host fragment's factory instead of failing.
            1 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as ChatFragment).defaultViewModelProviderFactory
            }

            // This case has the same shape as case 1, with only the fallback host class changed.
            // The right side of the elvis operator is evaluated only when the left side is null. A
            // host of the wrong type therefore goes unnoticed as long as the owner supplies a
            // default factory, and throws only once the fallback is reached.
            2 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as DiscoverFragment).defaultViewModelProviderFactory
            }

            // Each number from 1 to 27 is tied to exactly one host fragment class, so a new case
            // needs an unused number and that fragment passed as host.
            3 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as HomeFragment).defaultViewModelProviderFactory
            }

            4 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as InvitesFragment).defaultViewModelProviderFactory
            }

            5 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as MatchesFragment).defaultViewModelProviderFactory
            }

            // In every factory case the payload is read before the host, so the owner's lazy
            // initializer runs even when the result ends up coming from the host's factory.
            6 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as ProfileMenuFragment).defaultViewModelProviderFactory
            }

            7 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as ViewProfileFragment).defaultViewModelProviderFactory
            }

            8 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as DeleteAccountFragment).defaultViewModelProviderFactory
            }

            9 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as EditAudioPromptFragment).defaultViewModelProviderFactory
            }

            // A Lazy whose value is null fails the non-null cast to ViewModelStoreOwner, so it
            // throws here rather than falling back to the host.
            10 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as EditIceBreakerFragment).defaultViewModelProviderFactory
            }

            11 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as EditProfileFragment).defaultViewModelProviderFactory
            }

            12 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as GeneralInfoFragment).defaultViewModelProviderFactory
            }

            13 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as HelpCenterFragment).defaultViewModelProviderFactory
            }

            14 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as ManageSubscriptionFragment).defaultViewModelProviderFactory
            }

            15 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as MyStoryFragment).defaultViewModelProviderFactory
            }

            // The owner may be any ViewModelStoreOwner; only its default factory is read, and no
            // branch checks how the owner relates to the host.
            16 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as PreferencesFragment).defaultViewModelProviderFactory
            }

            17 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as RecentPassFragment).defaultViewModelProviderFactory
            }

            18 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as RequestedFragment).defaultViewModelProviderFactory
            }

            19 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as SafetyTipsFragment).defaultViewModelProviderFactory
            }

            20 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as LoginFragment).defaultViewModelProviderFactory
            }

            21 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as OtpFragment).defaultViewModelProviderFactory
            }

            22 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as PhoneNumberFragment).defaultViewModelProviderFactory
            }

            23 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as BasicInfoFragment).defaultViewModelProviderFactory
            }

            24 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as OnboardingFragment).defaultViewModelProviderFactory
            }

            25 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as PhotoFragment).defaultViewModelProviderFactory
            }

            26 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as ImageInappropriateFragment).defaultViewModelProviderFactory
            }

            // Case 27 is the last explicit one; any value other than 0 to 27, including negatives,
            // falls through to the else branch, which expects a VerificationFragment host.
            27 -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as PhonePeFragment).defaultViewModelProviderFactory
            }

            else -> {
                (((payload as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (host as VerificationFragment).defaultViewModelProviderFactory
            }
        }
    }
}
