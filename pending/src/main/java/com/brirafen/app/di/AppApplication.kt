package com.brirafen.app.di

import android.app.Application
import bootstrap.FirebaseInitializer
import app.chat.EventLogger
import com.brirafen.app.data.dataStore.DataStore
import dispatch.DefaultDispatcher
import generated.GeneratedComponentManager
import injection.AppComponent
import injection.IoStartupTask
import injection.ScopedStartupTask
import launcher.CoroutineLauncher
import managers.ComponentManager
import scheduler.IoDispatcherHolder
import app.dispatch.TaggedWrapper

class AppApplication : Application(), GeneratedComponentManager<Any> {

    var injected = false

    val componentManager = ComponentManager(TaggedWrapper(this, 17))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var workerFactory: EventLogger
    lateinit var dataStore: DataStore

    val applicationScope = CoroutineLauncher.scope(DefaultDispatcher.dispatcher + CoroutineLauncher.supervisorJob())

    // Pulls the singleton dependencies once, then runs Application.onCreate.
    fun inject() {
        // The flag limits the dependency lookup to the first call, but super.onCreate() below runs
        // on every call.
        if (!injected) {
            injected = true
            val component = componentManager.generatedComponent() as AppComponent
            dataStore = component.dataStoreProvider.get() as DataStore
            workerFactory = component.eventLoggerProvider.get() as EventLogger
        }
        super.onCreate()
    }

    override fun onCreate() {
            // inject() already calls super.onCreate(), so calling super here as well would run
            // Application.onCreate twice.
            inject()
            FirebaseInitializer.initialize(this)
            // This task gets its own scope on the IO dispatcher and is not a child of
            // applicationScope.
            CoroutineLauncher.launch(CoroutineLauncher.scope(IoDispatcherHolder.io), null, IoStartupTask(this, null), 3)
            val startupTask = ScopedStartupTask(this, null)
            CoroutineLauncher.launch(applicationScope, null, startupTask, 3)
    }
}
