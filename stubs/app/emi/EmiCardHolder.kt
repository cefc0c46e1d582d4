// Stand-in for the Cashfree SDK's internal EMI option row (com.cashfree.pg, not served by Maven
// Central), as the merged nav/args2 ActionClickListener names it: the checkout it belongs to and the
// bank's EMI option.
package app.emi

class EmiCardHolder(val checkoutRef: CheckoutRef, val emiOption: EmiOption) {
    /** The checkout screen (b) the row was built for. */
    class CheckoutRef(@JvmField val b: Any?)

    /** The bank offering the EMI plans, by its short name. */
    class EmiOption(val nick: String)
}
