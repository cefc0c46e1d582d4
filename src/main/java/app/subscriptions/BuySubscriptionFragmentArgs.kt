/*
 * Rebuilds the subscription purchase screen's navigation arguments from a Bundle and gives them
 * value semantics. fromBundle needs a non-null bought_from string and a tab_position int, and
 * throws IllegalArgumentException when either is missing. equals, hashCode and toString compare
 * and print just those two values.
 */
package app.subscriptions

import android.os.Bundle
import app.dispatch.CommonUtils

class BuySubscriptionFragmentArgs(val boughtFrom: String, val tabPosition: Int) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuySubscriptionFragmentArgs {
            if (!CommonUtils.hasBundleKey(bundle, "bundle", BuySubscriptionFragmentArgs::class.java, "bought_from")) {
                throw IllegalArgumentException("Required argument \"bought_from\" is missing and does not have an android:defaultValue")
            }
            // bought_from is checked and read before tab_position, so a bundle missing both
            // reports bought_from first.
            val string = bundle.getString("bought_from")
                ?: throw IllegalArgumentException("Argument \"bought_from\" is marked as non-null but was passed a null value.")
            if (bundle.containsKey("tab_position")) {
                return BuySubscriptionFragmentArgs(string, bundle.getInt("tab_position"))
            }
            throw IllegalArgumentException("Required argument \"tab_position\" is missing and does not have an android:defaultValue")
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is BuySubscriptionFragmentArgs) {
            return false
        }
        return this.boughtFrom == obj.boughtFrom && this.tabPosition == obj.tabPosition
    }

    /**
     * Int.hashCode returns the value itself, so boughtFrom hashing to 10 with tabPosition 2 gives
     * 2 + 10 * 31 = 312.
     */
    override fun hashCode(): Int = (tabPosition.hashCode() + (boughtFrom.hashCode() * 31))

    override fun toString(): String = "BuySubscriptionFragmentArgs(boughtFrom=" + boughtFrom + ", tabPosition=" + tabPosition.toString() + ")"
}
