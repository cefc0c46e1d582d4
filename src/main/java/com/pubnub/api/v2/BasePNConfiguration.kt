/*
 * Declares the read-only settings a PubNub client is configured from: keys, identity, timeouts,
 * presence, message deduplication, proxy, TLS, logging and retry. A nested Builder view carries
 * the same values. Implementations supply every value, and the interface derives only two of them:
 * uuid from userId, and nonSubscribeRequestTimeout from nonSubscribeReadTimeout. Builder declares
 * certificatePinner, connectionSpec and hostnameVerifier nullable, while the configuration
 * declares them non-null. So a null in a Builder has to be replaced before a configuration can
 * expose it.
 */
package com.pubnub.api.v2

import com.pubnub.api.UserId
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNHeartbeatNotificationOptions
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.retry.RetryConfiguration
import java.net.Proxy
import java.net.ProxySelector
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509ExtendedTrustManager
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.logging.HttpLoggingInterceptor

interface BasePNConfiguration : BasePNConfigurationOverride {
    /**
     * Among the keys, only subscribeKey is non-null; publishKey and secretKey may be null.
     */
    val subscribeKey: String
    val publishKey: String?
    val secretKey: String?

    val origin: String
    val logVerbosity: PNLogVerbosity

    /**
     * This value is derived rather than stored: each read returns userId.value, so it follows
     * userId.
     */
    val uuid: String
        get() = userId.value
    /**
     * This is the required identity; uuid above is a string view of it.
     */
    val userId: UserId
    val authKey: String?
    val filterExpression: String?
    val connectTimeout: Int
    val googleAppEngineNetworking: Boolean
    val secure: Boolean
    val cacheBusting: Boolean
    val presenceTimeout: Int
    val heartbeatInterval: Int

    /**
     * The read timeout for all non-subscribe endpoints
     */
    val nonSubscribeReadTimeout: Int
    /**
     * Returns nonSubscribeReadTimeout unless an implementation overrides this getter, so by
     * default the two values always match.
     */
    val nonSubscribeRequestTimeout: Int get() {
        return nonSubscribeReadTimeout
    }

    /**
     * Controls how long the client will read a response for any request to the subscribe endpoint after
     * initiating a long poll request.
     */
    val subscribeTimeout: Int
    val cryptoModule: CryptoModule?
    val maximumConnections: Int?
    val managePresenceListManually: Boolean
    val dedupOnSubscribe: Boolean
    val maximumMessagesCacheSize: Int
    val heartbeatNotificationOptions: PNHeartbeatNotificationOptions
    val maintainPresenceState: Boolean
    val pnsdkSuffixes: Map<String, String>
    val suppressLeaveEvents: Boolean
    val includeRequestIdentifier: Boolean
    val includeInstanceIdentifier: Boolean

    val proxy: Proxy?
    val proxySelector: ProxySelector?
    val proxyAuthenticator: Authenticator?
    val certificatePinner: CertificatePinner
    val connectionSpec: ConnectionSpec
    val hostnameVerifier: HostnameVerifier
    val httpLoggingInterceptor: HttpLoggingInterceptor?
    val fileMessagePublishRetryLimit: Int
    val sslSocketFactory: SSLSocketFactory?
    val x509ExtendedTrustManager: X509ExtendedTrustManager?

    val retryConfiguration: RetryConfiguration?

    interface Builder {
        // Builder lists the configuration's settings minus the derived uuid. It declares no
        // setters, so how values get assigned is left to implementations.
        val subscribeKey: String

        val publishKey: String?

        val secretKey: String?

        val origin: String
        val userId: UserId
        val authKey: String?
        val logVerbosity: PNLogVerbosity
        val filterExpression: String?
        val connectTimeout: Int
        val googleAppEngineNetworking: Boolean
        val secure: Boolean
        val cacheBusting: Boolean
        val presenceTimeout: Int
        val heartbeatInterval: Int

        /**
         * The read timeout for all non-subscribe endpoints
         */
        val nonSubscribeReadTimeout: Int
        // This uses the same default as the configuration: it reads nonSubscribeReadTimeout unless
        // overridden.
        val nonSubscribeRequestTimeout: Int
            get() {
                return nonSubscribeReadTimeout
            }
        val subscribeTimeout: Int
        val cryptoModule: CryptoModule?
        val maximumConnections: Int?
        val managePresenceListManually: Boolean
        val proxy: Proxy?
        val proxySelector: ProxySelector?
        val proxyAuthenticator: Authenticator?
        val dedupOnSubscribe: Boolean
        val maximumMessagesCacheSize: Int
        val heartbeatNotificationOptions: PNHeartbeatNotificationOptions
        val maintainPresenceState: Boolean
        val pnsdkSuffixes: Map<String, String>
        val suppressLeaveEvents: Boolean
        val includeRequestIdentifier: Boolean
        val includeInstanceIdentifier: Boolean
        // Unlike in the built configuration, this value, connectionSpec and hostnameVerifier may
        // be null here.
        val certificatePinner: CertificatePinner?
        val connectionSpec: ConnectionSpec?
        val hostnameVerifier: HostnameVerifier?
        val httpLoggingInterceptor: HttpLoggingInterceptor?
        val fileMessagePublishRetryLimit: Int
        val sslSocketFactory: SSLSocketFactory?
        val x509ExtendedTrustManager: X509ExtendedTrustManager?

        val retryConfiguration: RetryConfiguration?
    }

    companion object {
        /**
         * True when the string has at least one non-whitespace character. For example, "" and "
         * " give false, while " a " gives true.
         */
        val String.isValid: Boolean get() = !isNullOrBlank()
    }
}
