package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/** A profile's detail screen opened from a list. RECENT_PASS names the recent-passes list as source. */
class DetailInviteHomeActivity : AppCompatActivity() {
    companion object {
        const val RECENT_PASS = "recent_pass"
    }
}
