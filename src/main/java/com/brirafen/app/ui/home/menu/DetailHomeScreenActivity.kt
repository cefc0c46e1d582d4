package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/** A profile's detail screen. SUPERLIKE names the source passed to navigateToDetailHome. */
class DetailHomeScreenActivity : AppCompatActivity() {
    companion object {
        const val SUPERLIKE = "superlike"
    }
}
