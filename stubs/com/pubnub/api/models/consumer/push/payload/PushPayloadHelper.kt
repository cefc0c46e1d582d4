// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): builds the message body that
// carries mobile push payloads, "pn_fcm" and "pn_apns", next to the common payload.
package com.pubnub.api.models.consumer.push.payload

import com.pubnub.api.enums.PNPushEnvironment

class PushPayloadHelper {
    var fcmPayloadV2: FCMPayloadV2? = null
    var apnsPayload: APNSPayload? = null
    var commonPayload: Map<String, Any>? = null

    fun build(): Map<String, Any> {
        val payload = HashMap<String, Any>()
        commonPayload?.let { payload.putAll(it) }
        apnsPayload?.let { payload["pn_apns"] = it.toMap() }
        fcmPayloadV2?.let { payload["pn_fcm"] = it.toMap() }
        return payload
    }

    /**
     * This stub's FCM payload maps only notification and data, while the SDK's FCMPayloadV2 also
     * takes android, apns, webpush and FCM options, which the payload built here never contains.
     */
    class FCMPayloadV2 {
        var notification: Notification? = null
        var data: Map<String, String>? = null

        class Notification {
            var title: String? = null
            var body: String? = null
            var image: String? = null

            fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
                title?.let { map["title"] = it }
                body?.let { map["body"] = it }
                image?.let { map["image"] = it }
            }
        }

        fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
            notification?.let { map["notification"] = it.toMap() }
            data?.let { map["data"] = it }
        }
    }

    class APNSPayload {
        var aps: APS? = null
        var apns2Configurations: List<APNS2Configuration>? = null
        var custom: Map<String, Any>? = null

        class APS {
            var alert: Any? = null
            var badge: Int? = null
            var sound: String? = null

            fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
                alert?.let { map["alert"] = it }
                badge?.let { map["badge"] = it }
                sound?.let { map["sound"] = it }
            }
        }

        class APNS2Configuration {
            var collapseId: String? = null
            var expiration: String? = null
            var targets: List<Target>? = null
            var version: String? = null

            class Target {
                var topic: String? = null
                var environment: PNPushEnvironment? = null
                var excludeDevices: List<String>? = null

                fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
                    topic?.let { map["topic"] = it }
                    environment?.let { map["environment"] = it.toString() }
                    excludeDevices?.let { map["excluded_devices"] = it }
                }
            }

            fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
                collapseId?.let { map["collapse_id"] = it }
                expiration?.let { map["expiration"] = it }
                targets?.let { list -> map["targets"] = list.map { it.toMap() } }
                version?.let { map["version"] = it }
            }
        }

        fun toMap(): MutableMap<String, Any> = HashMap<String, Any>().also { map ->
            aps?.let { map["aps"] = it.toMap() }
            apns2Configurations?.let { list -> map["pn_push"] = list.map { it.toMap() } }
            custom?.let { map.putAll(it) }
        }
    }
}
