/*
 * Builds the app's Hilt component on first use, pulls the DataStore and EventLogger singletons out
 * of it, and starts background work when the process starts. onCreate calls inject first, which
 * runs the framework onCreate itself. Firebase is initialized next, then two jobs are launched:
 * EventLoggingJob on a separate IO scope, and CrashlyticsUserSync on applicationScope, whose
 * SupervisorJob stops one failing child from cancelling the other children.
 */
package com.brirafen.app.di

import android.app.Application
import app.di.AppComponent
import app.di.CrashlyticsUserSync
import app.di.EventLoggingJob
import app.di.FirebaseInitializer
import app.chat.EventLogger
import com.brirafen.app.data.dataStore.DataStore
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.dispatch.TaggedWrapper

class AppApplication : Application(), GeneratedComponentManager<Any> {

    /**
     * Set before the lookups, so a repeated inject call skips them but still calls super.onCreate.
     */
    var injected = false

    val componentManager = ApplicationComponentManager(TaggedWrapper(this, 17))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var workerFactory: EventLogger
    lateinit var dataStore: DataStore

    val applicationScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Pulls the singleton dependencies once, then runs Application.onCreate.
    fun inject() {
        if (!injected) {
            injected = true
            val component = componentManager.generatedComponent() as AppComponent
            dataStore = component.dataStoreProvider.get() as DataStore
            workerFactory = component.eventLoggerProvider.get() as EventLogger
        }
        super.onCreate()
    }

    override fun onCreate() {
            inject()
            FirebaseInitializer.initialize(this)
            // This IO scope is not stored anywhere, so the job is not tied to applicationScope and
            // is not cancelled with it.
            CoroutineScope(Dispatchers.IO).launch { EventLoggingJob(this@AppApplication).execute() }
            val startupTask: suspend CoroutineScope.() -> Unit = { CrashlyticsUserSync(this@AppApplication).execute() }
            applicationScope.launch(block = startupTask)
    }
}
