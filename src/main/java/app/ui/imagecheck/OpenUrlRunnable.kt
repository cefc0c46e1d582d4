package app.ui.imagecheck

import android.content.Intent
import android.net.Uri
import com.brirafen.app.ui.profileState.ProfileBanned

/**
 * Opens the terms or privacy page in the browser from the banned screen. kind only records which
 * path built it (0 the remote value, 1 the local fallback); both open url.
 */
class OpenUrlRunnable(
    val url: String,
    val fragment: ProfileBanned,
    val kind: Int
) : Runnable {
    override fun run() {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
