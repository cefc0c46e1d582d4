// Stand-in for the Cashfree SDK's analytics upload request (com.cashfree.pg, not served by Maven
// Central), named by CallbackDispatcher.
package app.eventrequest

import app.eventmodel.EventPayload

class EventRequest(val payload: EventPayload)
