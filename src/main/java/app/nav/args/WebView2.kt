/*
 * Describes a navigation step to the web-view destination for a given url, adding fixed values for
 * the three other arguments.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

public data class WebView2(
    public val url: String,
) : NavDirections {
    public override val actionId: Int
        get() = R.id.webView

    /**
     * Only url varies; the other three keys are always written with the same constants.
     */
    public override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", this@WebView2.url)
                putBoolean("is_from_subscription_screen", false)
                putInt("tab_position", 0)
                putString("from_screen", "")
        }

    // Also covers the fixed arguments: not from subscription screen, tab 0, empty source screen.
    public override fun hashCode(): Int =
        ((url.hashCode() * 31 + false.hashCode()) * 31 + 0.hashCode()) * 31 + "".hashCode()

    /**
     * Prints the destination as WebView rather than the class name, and shows the fixed arguments
     * too.
     */
    public override fun toString(): String =
        "WebView(url=$url, isFromSubscriptionScreen=false, tabPosition=0, fromScreen=)"
}
