// Stand-in for a Cashfree SDK internal UPI app list (com.cashfree.pg, not served by Maven
// Central), named by SDK code merged into GenericListDialog (its last branch): it belongs to the
// sheet host in host.
package app.upi

class UpiSheet(val host: Any)
