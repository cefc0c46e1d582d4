/*
 * One component per activity, built by RetainedComponent's builder. It passes the same singleton
 * NetworkModule to each fragment component it builds. It takes its view-model factory from the
 * retained component, so that factory outlives configuration changes.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import app.callbacks.SendReplyActivityInjector
import app.splash.SplashActivityInjector
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * Activity component (Hilt's ActivityC): gives ActivityInjector the singleton providers through
 * networkModule, builds the fragment components, and hands out the view-model factory.
 */
class ActivityComponentImpl(
    @JvmField val networkModule: NetworkModule,
    val retainedComponent: RetainedComponent,
    val activity: Activity
) : ActivityComponent, GeneratedComponent, SplashActivityInjector, SendReplyActivityInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {

    /** Every view model the component can build, as HiltViewModelFactory's key set. */
    fun getViewModelKeys(): Map<Class<*>, Boolean> = ServiceLocator.viewModelClasses.associateWith { true }

    /**
     * Pairs the key set with the retained component's view-model builder. FragmentComponentImpl
     * calls this too, so an activity and its fragments share the same factory inputs.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            getViewModelKeys(), retainedComponent.viewModelComponentBuilder()
        )

    /**
     * Each call returns a fresh builder. fragment(...) must be called before build.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        // checkNotNull throws IllegalStateException if build runs before a fragment was given.
        override fun build() = FragmentComponentImpl(networkModule, this@ActivityComponentImpl, checkNotNull(fragment))
    }
}
