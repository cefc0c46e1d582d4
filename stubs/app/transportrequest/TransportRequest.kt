// Stand-in for the request type of the Firebase datatransport CCT backend (CctTransportBackend
// .HttpRequest, package-private in the library), named by CallbackDispatcher.
package app.transportrequest

import com.google.android.datatransport.cct.internal.BatchedLogRequest
import java.net.URL

class TransportRequest(val url: URL, val body: BatchedLogRequest?, val apiKey: String?)
