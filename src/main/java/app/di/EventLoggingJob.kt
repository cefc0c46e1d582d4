/*
 * Delegates to the application's workerFactory.logEvents(), suspending until that call returns.
 */
package app.di

import com.brirafen.app.di.AppApplication

class EventLoggingJob(private val application: AppApplication) {

    suspend fun execute() {
        application.workerFactory.logEvents()
    }
}
