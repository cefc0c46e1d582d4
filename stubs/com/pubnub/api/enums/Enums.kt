// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the enums the app names.
package com.pubnub.api.enums

/** Push services; `value` is the name the push endpoints take as `type`. */
enum class PNPushType(val value: String) {
    APNS("apns"),
    APNS2("apns2"),
    FCM("gcm"),
    MPNS("mpns");

    override fun toString() = value
}

enum class PNPushEnvironment {
    DEVELOPMENT,
    PRODUCTION;

    override fun toString() = name.lowercase()
}

enum class PNLogVerbosity {
    NONE,
    BODY
}

enum class PNHeartbeatNotificationOptions {
    NONE,
    FAILURES,
    ALL
}

enum class PNStatusCategory {
    PNConnectedCategory,
    PNSubscriptionChanged,
    PNUnexpectedDisconnectCategory,
    PNDisconnectedCategory,
    PNConnectionError,
    PNAcknowledgmentCategory,
    PNBadRequestCategory,
    PNAccessDeniedCategory,
    PNUnknownCategory
}
