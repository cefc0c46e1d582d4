// Stand-in for the Cashfree SDK's internal UPI app entry (display name, package id and icon
// bytes), the tag of an app row in PaymentSheet (com.cashfree.pg, not served by Maven Central).
package app.payment

class UpiAppData(val name: String, val id: String, val imageRawData: String)
