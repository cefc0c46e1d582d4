/*
 * Runs one of many zero-argument tasks, picked by an index fixed at construction, each reading its
 * single owner object differently. Index 0 lists a connection's peer certificates, 1 drops a
 * file's path from a shared registry, and 2 checks and resolves a preferences file. The other
 * indexes cast the owner and call its invoke, except 22, which returns the owner unchanged.
 */
package app.net

import D0.SharedFileRegistry
import app.lambdas.ViewModelFactoryLambda
import okhttp3.Connection
import app.profile.ActivityViewModelProvider
import app.profile.ChatOwnerLambda
import app.profile.FragmentAccessorLambda
import app.profile.FragmentViewModelLambda
import app.profile.HomeActivityViewModelSupplier
import app.profile.RequireActivityProvider
import app.profile.ViewProfileOwnerLambda
import app.nav.args2.ActivityProviderLambda
import app.nav.args2.DeleteAccountProvider
import app.nav.args2.FragmentOwnerProvider
import app.nav.args2.FragmentOwnerSupplier
import app.nav.args2.ManageSubscriptionProvider
import app.nav.args2.MyStoryProvider
import app.login.otp.OtpFragmentViewModelProvider
import app.login.otp.ViewModelOwnerSupplier
import com.brirafen.app.ui.login.LoginFragment
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/** Provider lambda whose behaviour in [invoke] is chosen by [caseIndex]. */
@Suppress("UNCHECKED_CAST")
class DataStoreProviderLambda : Lambda<Any?>, Function0<Any?> {

    /**
     * Indexes 0 to 28 have their own branch in invoke; any other value takes the default branch.
     */
    val caseIndex: Int
    /**
     * The runtime type must match the cast in the chosen branch, or invoke throws
     * ClassCastException.
     */
    val owner: Any

    /**
     * Arity 0 passed to Lambda matches Function0, so invoke takes no arguments.
     */
    public constructor(owner: Any, caseIndex: Int) : super(0) {
        this.caseIndex = caseIndex
        this.owner = owner
    }

    public override fun invoke(): Any? {
        when(caseIndex) {
            0 -> {
                val owner = this.owner as Connection
                val handshake = owner.handshake()
                // Throws NullPointerException when the connection carries no handshake, as for a
                // connection without TLS.
                val handshake1 = handshake!!
                val certList = handshake1.peerCertificates
                val iterable = certList
                val collectionSizeOrDefault = if (iterable is Collection<*>) iterable.size else 10
                val result = ArrayList<X509Certificate>(collectionSizeOrDefault)

                for (element in iterable) {
                    // Each certificate must be an X509Certificate, or the cast throws
                    // ClassCastException.
                    result.add(element as X509Certificate)
                }

                return result
            }
            1 -> {
                val owner = this.owner as File
                // The removal happens only while holding SharedFileRegistry.lock, so it does not
                // interleave with other code holding the same lock; the return inside the block
                // leaves invoke with Unit.
                synchronized(SharedFileRegistry.lock, {
                    SharedFileRegistry.openFiles.remove(owner.absolutePath)
                    return Unit
                })
            }
            2 -> {
                // Resolves the preferences file and requires the preferences_pb extension
                val owner = this.owner as ViewModelFactoryLambda
                val file = owner.invoke() as File
                val name = file.name
                // Gives the text after the last dot, or nothing when the name has no dot;
                // settings.preferences_pb passes, while settings.json gives json and throws
                // IllegalStateException.
                val extension = name.substringAfterLast('.', "")
                val required = "preferences_pb"
                if (!{ extension == required }()) {
                    throw IllegalStateException(("File extension for file: $file does not" +
                            " match required extension for Preferences file: $required")
                        .toString())
                }
                // A relative path from the factory is resolved against the working directory.
                return file.absoluteFile
            }

            // These branches cast owner to the listed type and return the result of its invoke.
            3 -> return (this.owner as ChatOwnerLambda).invoke()
            4 -> return (this.owner as RequireActivityProvider).invoke()
            5 -> return (this.owner as HomeActivityViewModelSupplier).invoke()
            6 -> return (this.owner as FragmentViewModelLambda).invoke()
            7 -> return (this.owner as FragmentAccessorLambda).invoke()
            8 -> return (this.owner as ActivityViewModelProvider).invoke()
            9 -> return (this.owner as ViewProfileOwnerLambda).invoke()
            10 -> return (this.owner as DeleteAccountProvider).invoke()
            11 -> return (this.owner as FragmentOwnerProvider).invoke()
            12 -> return (this.owner as () -> Any?).invoke()
            13 -> return (this.owner as () -> Any?).invoke()
            14 -> return (this.owner as FragmentOwnerSupplier).invoke()
            15 -> return (this.owner as () -> Any?).invoke()
            16 -> return (this.owner as ManageSubscriptionProvider).invoke()
            17 -> return (this.owner as MyStoryProvider).invoke()
            18 -> return (this.owner as () -> Any?).invoke()
            19 -> return (this.owner as ActivityProviderLambda).invoke()
            20 -> return (this.owner as () -> Any?).invoke()
            21 -> return (this.owner as () -> Any?).invoke()
            22 -> return this.owner as LoginFragment
            // Delegates to another instance, whose own caseIndex picks the branch that runs.
            23 -> return (this.owner as DataStoreProviderLambda).invoke()
            24 -> return (this.owner as OtpFragmentViewModelProvider).invoke()
            25 -> return (this.owner as ViewModelOwnerSupplier).invoke()
            26 -> return (this.owner as () -> Any?).invoke()
            27 -> return (this.owner as () -> Any?).invoke()
            28 -> return (this.owner as () -> Any?).invoke()
            else -> return (this.owner as () -> Any?).invoke()
        }
    }

}
