// Stand-in for a Cashfree SDK internal row of a net-banking option list (com.cashfree.pg, not served
// by Maven Central), named by SDK code merged into ChatActionClickListener: the option it shows.
package payment

class PaymentOptionItem(val option: Any)
