// Stand-in for the response type of the Firebase datatransport CCT backend (CctTransportBackend
// .HttpResponse, package-private in the library), named by CallbackDispatcher: the status code, the
// redirect target, and the wait the server asks for before the next upload.
package app.core

import java.net.URL

class HttpResponse(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
