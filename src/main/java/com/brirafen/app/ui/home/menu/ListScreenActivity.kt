package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/**
 * A full-screen list of profiles, started by navigateToList with the list's type in
 * EXTRA_LIST_TYPE. It has no content of its own.
 */
class ListScreenActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_LIST_TYPE = "list_type"
        const val LIKES_YOU = "likes_you"
    }
}
