// Stand-in for the Cashfree SDK's internal analytics parameter map (com.cashfree.pg, not served by
// Maven Central), as the merged nav/args2 ActionClickListener names it: event parameters by name.
package app.collection

class EventParams : HashMap<String, String>()
