/*
 * Reads the eight navigation arguments of the PhonePe payment screen from a Bundle into an
 * immutable value object. fromBundle checks the keys in declaration order and throws
 * IllegalArgumentException at the first one that is absent, because none has a default. It also
 * throws when a String argument is present but null. A key stored with another type is not caught,
 * since Bundle returns 0 or false for it.
 */
package app.subscriptions

import android.os.Bundle

/**
 * Bundle keys use snake_case for cashfree_id, phonepe_id, bought_from and previous_payment_type,
 * but the property's own name for isUpgrade, price, priceStr and tabPosition, so callers must use
 * exactly these keys.
 */
data class PhonePeFragmentArgs(
    val cashfreeId: Int,
    val phonepeId: Int,
    val boughtFrom: String,
    val isUpgrade: Boolean,
    val price: Int,
    val priceStr: String,
    val tabPosition: Int,
    val previousPaymentType: String
) : androidx.navigation.NavArgs {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhonePeFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PhonePeFragmentArgs::class.java.classLoader
            val __cashfree_id : Int
            if (bundle.containsKey("cashfree_id")) {
                // getInt gives 0 when the key holds a non-Int value, so only a missing key is
                // rejected here.
                __cashfree_id = bundle.getInt("cashfree_id")
            } else {
                throw IllegalArgumentException("Required argument \"cashfree_id\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // For example, a bundle with cashfree_id 3 but no phonepe_id fails here, naming
            // phonepe_id, and the later keys are never checked.
            val __phonepe_id : Int
            if (bundle.containsKey("phonepe_id")) {
                __phonepe_id = bundle.getInt("phonepe_id")
            } else {
                throw IllegalArgumentException("Required argument \"phonepe_id\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __bought_from : String
            if (bundle.containsKey("bought_from")) {
                // A present key with a null value fails with a different message from a missing
                // key.
                __bought_from = bundle.getString("bought_from") ?: throw IllegalArgumentException(
                    "Argument \"bought_from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bought_from\" is missing and " +
                        "does not have an android:defaultValue")
            }

            val __isUpgrade : Boolean
            if (bundle.containsKey("isUpgrade")) {
                // A non-Boolean value under this key reads as false.
                __isUpgrade = bundle.getBoolean("isUpgrade")
            } else {
                throw IllegalArgumentException("Required argument \"isUpgrade\" is missing and does not have an android:defaultValue")
            }

            val __price : Int
            if (bundle.containsKey("price")) {
                __price = bundle.getInt("price")
            } else {
                throw IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue")
            }

            val __priceStr : String
            if (bundle.containsKey("priceStr")) {
                // requireNotNull also throws IllegalArgumentException, so a null here fails the
                // same way as bought_from.
                __priceStr = requireNotNull(bundle.getString("priceStr")) {"Argument \"priceStr\" is marked as non-null but was passed a null value."}
            } else {
                throw IllegalArgumentException("Required argument \"priceStr\" is missing and does not have an android:defaultValue")
            }

            val __tabPosition : Int
            if (bundle.containsKey("tabPosition")) {
                __tabPosition = bundle.getInt("tabPosition")
            } else {
                throw IllegalArgumentException("Required argument \"tabPosition\" is missing and does not have an android:defaultValue")
            }

            val __previous_payment_type : String
            if (bundle.containsKey("previous_payment_type")) {
                __previous_payment_type = requireNotNull(bundle.getString("previous_payment_type")) {"Argument \"previous_payment_type\" is marked as non-null but was passed a null value."}
            } else {
                throw IllegalArgumentException("Required argument \"previous_payment_type\" is missing and does not have an android:defaultValue")
            }

            // Arguments are passed by position, so their order must match the constructor's
            // declaration.
            return PhonePeFragmentArgs(__cashfree_id,
                __phonepe_id,
                __bought_from,__isUpgrade,__price,__priceStr,__tabPosition,__previous_payment_type)
        }
    }
}
