/*
 * Re-enables a view after suspending for 500 milliseconds.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.delay

suspend fun enableViewAfterDelay(view: View) {
    delay(500)
    view.isEnabled = true

}
