/*
 * Sits between the singleton NetworkModule and the per-activity components. It passes that one
 * module down to every ActivityComponentImpl and ServiceLocator it builds. Apart from that module,
 * its only state is the retained lifecycle object.
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import androidx.lifecycle.SavedStateHandle

/**
 * Activity-retained component (Hilt's ActivityRetainedC). Hilt's ActivityRetainedComponentManager
 * keeps one per activity across configuration changes; it builds the activity components and the
 * view-model components (ServiceLocator) of that activity.
 */
class RetainedComponent(val networkModule: NetworkModule) : ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    /**
     * One lifecycle per component instance, living exactly as long as this component does.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /**
     * A fresh builder on each call. activity(...) must be called before build, or checkNotNull
     * throws IllegalStateException.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        override fun build() = ActivityComponentImpl(networkModule, this@RetainedComponent, checkNotNull(activity))
    }

    /** Builds one ServiceLocator per view model, as HiltViewModelFactory asks. */
    fun viewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        // The handle is not kept, because build uses only networkModule and this component.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

        // As with the handle, the lifecycle passed in is not stored.
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // Each build makes a new ServiceLocator, so no two view models share one.
        override fun build() = ServiceLocator(networkModule, this@RetainedComponent)
    }
}
