/*
 * Waits 100 ms in a coroutine, then dismisses the list dialog.
 */
package app.ui.dialog

import kotlinx.coroutines.delay

class DismissAfterDelay(private val host: GenericListDialog) {
    suspend fun run() {
        delay(100)
        host.dismiss()
    }
}
