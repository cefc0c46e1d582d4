/*
 * Rebuilds the brought_from navigation argument from a Bundle and fails fast rather than yield an
 * args object without it.
 */
package app.subscriptions

import android.os.Bundle
import androidx.navigation.NavArgs
import app.dispatch.CommonUtils

data class BuyExtraNotesFragmentArgs(
    val broughtFrom: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyExtraNotesFragmentArgs {
            // The key must be present, and a missing key or a key holding null both end in
            // IllegalArgumentException, so no default value ever applies.
            val result = if (CommonUtils.hasBundleKey(bundle, "bundle", BuyExtraNotesFragmentArgs::class.java, "brought_from")) {
                val broughtFrom = bundle.getString("brought_from")
                if (broughtFrom == null) {
                    throw IllegalArgumentException(
                        "Argument \"brought_from\" is marked as non-null but was passed a null value."
                    )
                }
                // An empty string passes both checks and is kept as it is.
                BuyExtraNotesFragmentArgs(broughtFrom)
            } else {
                throw IllegalArgumentException(
                    "Required argument \"brought_from\" is missing and does not have an android:defaultValue"
                )
            }
            return result
        }
    }
}
