/*
 * Carries the payment screen's arguments and rebuilds them into a new Bundle on each read.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the PhonePe payment screen (destination phonePeFragment) with the arguments
 * PhonePeFragmentArgs reads.
 */
class PaymentRequest(
    val cashfreeId: Int,
    val phonepeId: Int,
    val boughtFrom: String,
    val isUpgrade: Boolean,
    val price: Int,
    val priceStr: String,
    val tabPosition: Int,
    val previousPaymentType: String
) : NavDirections {
    /**
     * Set once at construction rather than through a getter, but it is the same fixed destination.
     */
    override val actionId: Int = R.id.phonePeFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // Both ids go in as ints, next to the price and its display string, under the exact
            // keys the destination reads.
            putInt("cashfree_id", cashfreeId)
            putInt("phonepe_id", phonepeId)
            putString("bought_from", boughtFrom)
            putBoolean("isUpgrade", isUpgrade)
            putInt("price", price)
            putString("priceStr", priceStr)
            // This key is camelCase, while bought_from and previous_payment_type are snake_case.
            putInt("tabPosition", tabPosition)
            putString("previous_payment_type", previousPaymentType)
        }
}
