// Stand-in for the Firebase datatransport CCT backend (CctTransportBackend, package-private in the
// library), named by CallbackDispatcher: the read timeout and the JSON encoder of log batches.
package app.transport

import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.firebase.encoders.DataEncoder

class TransportBackend(val readTimeout: Int = 40000) {
    val encoderHolder: DataEncoder = BatchedLogRequest.createDataEncoder()
}
