// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): the SDK's
// subscription checkout screen; nothing starts it in this build. i keeps the name the decompiled
// build calls for its window-insets listener.
package com.cashfree.pg.core.api.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat

open class CashfreeSubscriptionCheckoutActivity : CoreBaseActivity() {
    companion object {
        /** Pads the screen's root by the system bars and the keyboard. */
        @JvmStatic
        fun i(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
    }
}
