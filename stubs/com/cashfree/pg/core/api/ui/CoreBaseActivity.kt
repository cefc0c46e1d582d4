// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): base of the
// SDK's screens. g and h keep the names the decompiled build calls: the screens' task-failure
// listener and their window-insets listener.
package com.cashfree.pg.core.api.ui

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat

abstract class CoreBaseActivity : AppCompatActivity() {
    companion object {
        /** A background task of the screen failed: it is logged. */
        @JvmStatic
        fun g(e: Exception) {
            Log.e("CoreBaseActivity", e.message.orEmpty(), e)
        }

        /** Pads the screen's root by the system bars so content stays clear of them. */
        @JvmStatic
        fun h(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
    }
}
