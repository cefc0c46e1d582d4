// Stand-in for OkHttp's CertificatePinner as its internal lambdas see it (okhttp3; the chain
// cleaner it holds is internal to OkHttp), named by PeerCertificatesLambda: the cleaner that trims
// a peer's certificate chain to the one a trusted root issued.
package app.net

import okhttp3.internal.tls.CertificateChainCleaner

class CertificateOwner(val certificateChainCleaner: CertificateChainCleaner?)
