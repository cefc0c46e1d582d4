// Stand-in for the private component factories of Firebase's TransportRegistrar,
// FirebaseInstallationsRegistrar and AbtRegistrar (private lambdas of the libraries), named by
// MultiHandler: the same components built through the libraries' public API.
package app.components

import android.content.Context
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.installations.FirebaseInstallations

object RegistrarFactories {
    private fun runtime(container: ComponentContainer): TransportRuntime {
        TransportRuntime.initialize(container.get(Context::class.java))
        return TransportRuntime.getInstance()
    }

    fun transportFactory(container: ComponentContainer): TransportFactory =
        runtime(container).newFactory(CCTDestination.LEGACY_INSTANCE)

    fun legacyTransportFactory(container: ComponentContainer): TransportFactory =
        runtime(container).newFactory(CCTDestination.LEGACY_INSTANCE)

    fun cctTransportFactory(container: ComponentContainer): TransportFactory =
        runtime(container).newFactory(CCTDestination.INSTANCE)

    fun installations(container: ComponentContainer): FirebaseInstallations =
        FirebaseInstallations.getInstance(container.get(FirebaseApp::class.java))

    /** The A/B testing component: one holder per origin, created on demand. */
    fun abtComponent(container: ComponentContainer): AbtComponent = AbtComponent(container.get(Context::class.java))
}

/** Stand-in for Firebase A/B testing's AbtComponent (firebase-abt is not on the class path). */
class AbtComponent(val context: Context) {
    private val origins = HashMap<String, Any>()

    @Synchronized
    fun get(origin: String): Any = origins.getOrPut(origin) { Any() }
}
