// Stand-in for the Cashfree SDK's internal net-banking option (bank name, code and logo URL), the
// tag of a bank row in PaymentMethodsSheet (com.cashfree.pg, not served by Maven Central).
package app.payment

class PaymentOptionItem(val name: String, val code: Int, val imageUrl: String)
