package com.brirafen.app.ui.home.menu

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.nav.NavDirectionsFactory
import com.brirafen.app.data.model.Profile

/** True when a screen lies below the current one on the back stack. */
val NavController.canGoBack: Boolean
    get() = previousBackStackEntry != null

/** Back to the previous screen. */
fun NavController.goBack() {
    popBackStack()
}

/**
 * The full profile of profile. source names where it was opened from
 * (DetailInviteHomeActivity.RECENT_PASS: the recent-passes list).
 */
fun NavController.navigateToDetailHome(source: String, profile: Profile, navOptions: NavOptions?) {
    navigate(
        NavDirectionsFactory.startViewProfile(
            false,
            false,
            false,
            profile.general_information.ref,
            -1,
            false,
            false,
            source == DetailInviteHomeActivity.RECENT_PASS,
        ),
        navOptions,
    )
}

/**
 * The full-screen list of listType (ListScreenActivity.LIKES_YOU). Only the type is passed on:
 * filters and users stay with the caller (a Profile cannot go into an Intent).
 */
fun NavController.navigateToList(listType: String, filters: LinkedHashMap<String, Any?>, users: ArrayList<Profile>) {
    context.startActivity(
        Intent(context, ListScreenActivity::class.java).putExtra(ListScreenActivity.EXTRA_LIST_TYPE, listType)
    )
}
