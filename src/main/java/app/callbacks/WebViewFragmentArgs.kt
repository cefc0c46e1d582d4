/*
 * Holds the web view screen's navigation arguments and rebuilds them from a Bundle. "url" is
 * required and must be non-null. The other keys are optional and default to false, 0 and the empty
 * string. A "from_screen" key that is present must not hold null. Violations raise
 * IllegalArgumentException.
 */
package app.callbacks

import androidx.navigation.NavArgs
import android.os.Bundle
import app.dispatch.CommonUtils

data class WebViewFragmentArgs(
    val url: String,
    val isFromSubscriptionScreen: Boolean,
    val tabPosition: Int,
    val fromScreen: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            val __url : String
            // Whether "url" counts as present is decided by CommonUtils.hasBundleKey, not by
            // containsKey.
            if (CommonUtils.hasBundleKey(bundle, "bundle", WebViewFragmentArgs::class.java, "url")) {
                val url = bundle.getString("url")
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                } else {
                    __url = url
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __isFromSubscriptionScreen : Boolean
            // containsKey separates an absent key, which takes the default, from a stored value.
            if (bundle.containsKey("is_from_subscription_screen")) {
                __isFromSubscriptionScreen = bundle.getBoolean("is_from_subscription_screen")
            } else {
                __isFromSubscriptionScreen = false
            }
            val __tabPosition : Int
            if (bundle.containsKey("tab_position")) {
                // If the key holds a value that is not an Int, Bundle.getInt returns 0.
                __tabPosition = bundle.getInt("tab_position")
            } else {
                __tabPosition = 0
            }
            val __fromScreen : String
            if (bundle.containsKey("from_screen")) {
                  // A present key holding null throws instead of falling back to "".
                  val fromScreen = bundle.getString("from_screen")
                  if (fromScreen == null) {
                        throw IllegalArgumentException("Argument \"from_screen\" is marked as non-null but was passed a null value.")
                  } else {
                        __fromScreen = fromScreen
                  }
            } else {
                __fromScreen = ""
            }
            return WebViewFragmentArgs(
                url = __url, isFromSubscriptionScreen = __isFromSubscriptionScreen,
                tabPosition = __tabPosition, fromScreen = __fromScreen
            )
        }
    }
}
