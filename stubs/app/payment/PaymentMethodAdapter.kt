// Stand-in for the Cashfree payment SDK's payment-method list adapter (internal to the SDK, not on Maven Central).
package app.payment

import android.view.View

/**
 * The list of payment methods of the Cashfree checkout: entries, the row holders in display
 * order, the method the user chose (selectedNick) and the details view that the chosen method
 * enables.
 */
class PaymentMethodAdapter(
    val entries: List<Entry>,
    val detailsHost: DetailsHost,
) {
    /** One payment method: its nickname, SDK code and display name. */
    class Entry(val nick: String, val code: String, val display: String)

    /** Holds the details view below the list. */
    class DetailsHost(val holder: Holder)

    class Holder(val view: View)

    /** Row holders, one per entry, as the list created them. */
    val holders: MutableList<Any> = ArrayList()

    /** Nickname of the chosen method; null until one is chosen. */
    var selectedNick: String? = null
}
