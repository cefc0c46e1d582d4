// Stand-in for a Cashfree SDK internal callback (com.cashfree.pg, not served by Maven Central)
// that an option list reports to; it only carries the sheet the list sits in.
package com.brirafen.app.payment.callback

class SheetCallback(val sheet: Any)
