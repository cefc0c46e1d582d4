package app.profilestate

import app.nav.NavDirectionsFactory
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.profileState.ProfileBanned
import kotlin.jvm.internal.Ref

/**
 * Looks up the support link saved at login when the view model holds no redirect link, keeps it in
 * [link], and opens it in the web view; an empty link opens nothing.
 */
suspend fun fetchBannedLink(link: Ref.ObjectRef<String>, banned: ProfileBanned) {
    link.element = banned.dataStore.getValue(DataStore.SUPPORT_URL, "")
    if (link.element.isNotEmpty()) {
        banned.navController.navigate(NavDirectionsFactory.webView(link.element))
    }
}
