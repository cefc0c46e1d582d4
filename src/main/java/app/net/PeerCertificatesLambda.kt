/*
 * Produces a peer certificate chain, using the owner's certificateChainCleaner, in one of two ways
 * picked by caseIndex. Index 0 requires a cleaner and cleans a handshake's certificates for an
 * address host. Any other index cleans a given list only when a cleaner exists, then returns it as
 * X509Certificate.
 */
package app.net

import okhttp3.Address
import okhttp3.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/** Certificate lambda whose behaviour in [invoke] is chosen by [caseIndex]. */
class PeerCertificatesLambda : Lambda<Any?>, Function0<Any?> {

    val caseIndex: Int
    val owner: CertificateOwner
    val input: Any
    /**
     * An Address for case 0 and a hostname String otherwise, matching input.
     */
    val context: Any?

    constructor(owner: CertificateOwner, input: Any, context: Any?, caseIndex: Int) : super(0) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.input = input
        this.context = context
    }

    public override fun invoke(): Any? {
        when (caseIndex) {

            0 -> {
                val certificateChainCleaner = owner.certificateChainCleaner
                val cleaner = certificateChainCleaner
                // Throws NullPointerException without a cleaner, whereas the other branch just
                // skips cleaning.
                val certificateChainCleaner1 = cleaner!!
                val handshakeCertificates = input as Handshake
                val certList = handshakeCertificates.peerCertificates
                val context = context as Address
                val string = context.url.host
                val minimalCertList = certificateChainCleaner1.clean(certList, string)
                return minimalCertList
            }

            else -> {
                var objects = input as List<Certificate>
                var certificateChainCleaner = owner.certificateChainCleaner
                if (certificateChainCleaner != null) {
                    var context = context as String
                    val minimalCertList = certificateChainCleaner.clean(objects, context)
                    if (minimalCertList != null) {
                        // A null result keeps the input list as it was.
                        objects = minimalCertList
                    }
                }
                val collectionSizeOrDefault = if (objects is Collection<*>) objects.size else 10
                val result = ArrayList<X509Certificate>(collectionSizeOrDefault)

                for (element in objects) {
                    // With no cleaner, three certificates come back as the same three, in order.
                    result.add(element as X509Certificate)
                }
                return result
            }
        }
    }

}
