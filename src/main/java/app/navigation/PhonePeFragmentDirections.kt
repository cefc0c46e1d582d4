package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Navigation out of PhonePeFragment. */
object PhonePeFragmentDirections {

    /** Opens url in the in-app web view (destination webView, argument url). */
    fun actionWebView(url: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.webView
        override val arguments: Bundle = Bundle().apply { putString("url", url) }
    }
}
