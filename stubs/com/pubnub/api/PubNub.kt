// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a thin client speaking the
// PubNub REST protocol over HTTP (subscribe long-poll, publish, history, channel groups, push
// registration) to the configured origin. The system property `brirafen.pubnub.origin` (e.g.
// "http://localhost:8090") overrides the configured origin.
package com.pubnub.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNBoundedPage
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.channel_group.PNChannelGroupsAllChannelsResult
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult
import com.pubnub.api.v2.PNConfiguration
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class PubNub private constructor(val configuration: PNConfiguration) {

    private val gson = Gson()
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "pubnub").apply { isDaemon = true } }
    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()
    private val channels = LinkedHashSet<String>()
    private val channelGroups = LinkedHashSet<String>()
    @Volatile private var loop: Thread? = null
    @Volatile private var destroyed = false
    /** A status that came before any listener was added: the first listener added gets it. */
    @Volatile private var unheard: PNStatus? = null

    /**
     * Unlike the SDK, the system property brirafen.pubnub.origin, when set, overrides
     * configuration.origin; an origin without a scheme gets https or http from
     * configuration.secure, and a trailing slash is trimmed.
     */
    private val base: String = (System.getProperty("brirafen.pubnub.origin") ?: configuration.origin).let {
        if (it.contains("://")) it.trimEnd('/') else (if (configuration.secure) "https://" else "http://") + it
    }

    fun addListener(listener: SubscribeCallback) {
        listeners.add(listener)
        // Unlike the SDK, a status raised while no listener is registered is kept and handed once
        // to the next listener added.
        unheard?.let { unheard = null; listener.status(this, it) }
    }

    fun removeListener(listener: SubscribeCallback) {
        listeners.remove(listener)
    }

    fun subscribe(
        channels: List<String> = emptyList(),
        channelGroups: List<String> = emptyList(),
        withPresence: Boolean = false,
        withTimetoken: Long = 0L
    ) {
        synchronized(this) {
            this.channels.addAll(channels)
            if (withPresence) this.channels.addAll(channels.map { "$it-pnpres" })
            this.channelGroups.addAll(channelGroups)
            restartLoop(withTimetoken)
        }
    }

    /**
     * Unlike the SDK, no leave call is sent to the server here; the subscribe loop restarts on the
     * channels and groups that remain, or stops when none do.
     */
    fun unsubscribe(channels: List<String> = emptyList(), channelGroups: List<String> = emptyList()) {
        synchronized(this) {
            this.channels.removeAll(channels.toSet())
            this.channels.removeAll(channels.map { "$it-pnpres" }.toSet())
            this.channelGroups.removeAll(channelGroups.toSet())
            restartLoop(0L)
        }
    }

    fun unsubscribeAll() {
        synchronized(this) {
            channels.clear()
            channelGroups.clear()
            restartLoop(0L)
        }
    }

    fun destroy() {
        destroyed = true
        unsubscribeAll()
        listeners.clear()
        executor.shutdown()
    }

    fun listChannelsForChannelGroup(channelGroup: String): Endpoint<PNChannelGroupsAllChannelsResult> =
        HttpEndpoint(executor) {
            val body = get("/v1/channel-registration/sub-key/${configuration.subscribeKey}/channel-group/${enc(channelGroup)}", emptyMap())
                .asJsonObject
            val channels = body.getAsJsonObject("payload")?.getAsJsonArray("channels")?.map { it.asString } ?: emptyList()
            PNChannelGroupsAllChannelsResult(channels)
        }

    fun addPushNotificationsOnChannels(
        pushType: PNPushType,
        channels: List<String>,
        deviceId: String,
        topic: String? = null,
        environment: PNPushEnvironment = PNPushEnvironment.DEVELOPMENT
    ): Endpoint<PNPushAddChannelResult> = HttpEndpoint(executor) {
        get(pushPath(pushType, deviceId), pushQuery(pushType, topic, environment) + ("add" to channels.joinToString(",")))
        PNPushAddChannelResult()
    }

    fun removePushNotificationsFromChannels(
        pushType: PNPushType,
        channels: List<String>,
        deviceId: String,
        topic: String? = null,
        environment: PNPushEnvironment = PNPushEnvironment.DEVELOPMENT
    ): Endpoint<PNPushRemoveChannelResult> = HttpEndpoint(executor) {
        get(pushPath(pushType, deviceId), pushQuery(pushType, topic, environment) + ("remove" to channels.joinToString(",")))
        PNPushRemoveChannelResult()
    }

    fun fetchMessages(
        channels: List<String>,
        page: PNBoundedPage = PNBoundedPage(),
        includeUUID: Boolean = true,
        includeMeta: Boolean = false,
        includeMessageActions: Boolean = false,
        includeMessageType: Boolean = true
    ): Endpoint<PNFetchMessagesResult> = HttpEndpoint(executor) {
        val query = LinkedHashMap<String, String>()
        page.limit?.let { query["max"] = it.toString() }
        page.start?.let { query["start"] = it.toString() }
        page.end?.let { query["end"] = it.toString() }
        query["include_uuid"] = includeUUID.toString()
        query["include_meta"] = includeMeta.toString()
        query["include_message_type"] = includeMessageType.toString()
        // With message actions, this stub queries only the first channel and drops the rest, where
        // the SDK rejects a request for more than one channel.
        val path = if (includeMessageActions) {
            "/v3/history-with-actions/sub-key/${configuration.subscribeKey}/channel/${enc(channels.first())}"
        } else {
            "/v3/history/sub-key/${configuration.subscribeKey}/channel/${channels.joinToString(",") { enc(it) }}"
        }
        val body = get(path, query).asJsonObject
        val result = LinkedHashMap<String, List<PNFetchMessageItem>>()
        body.getAsJsonObject("channels")?.entrySet()?.forEach { (channel, items) ->
            result[channel] = items.asJsonArray.map { parseHistoryItem(it.asJsonObject) }
        }
        val more = body.getAsJsonObject("more")
        val next = more?.get("start")?.asString?.toLongOrNull()?.let { PNBoundedPage(start = it, limit = page.limit) }
        PNFetchMessagesResult(result, next)
    }

    fun publish(
        channel: String,
        message: Any,
        meta: Any? = null,
        shouldStore: Boolean? = null,
        usePost: Boolean = false,
        replicate: Boolean = true,
        ttl: Int? = null
    ): Endpoint<PNPublishResult> = HttpEndpoint(executor) {
        val query = LinkedHashMap<String, String>()
        meta?.let { query["meta"] = gson.toJson(it) }
        shouldStore?.let { query["store"] = if (it) "1" else "0" }
        if (!replicate) query["norep"] = "true"
        ttl?.let { query["ttl"] = it.toString() }
        val path = "/publish/${configuration.publishKey}/${configuration.subscribeKey}/0/${enc(channel)}/0"
        // usePost is ignored: every publish here is a POST with the JSON message as its body,
        // whereas the SDK by default sends a GET with the message in the path.
        val answer = request("POST", path, query, gson.toJson(message), configuration.nonSubscribeReadTimeout).asJsonArray
        PNPublishResult(answer[2].asString.toLong())
    }

    // ---- subscribe loop ----

    private fun restartLoop(timetoken: Long) {
        loop?.interrupt()
        loop = null
        if (destroyed || (channels.isEmpty() && channelGroups.isEmpty())) return
        val chs = channels.toList()
        val groups = channelGroups.toList()
        // Set before it starts: the loop runs only while it is the current one.
        val thread = Thread({ runLoop(chs, groups, timetoken) }, "pubnub-subscribe").apply { isDaemon = true }
        loop = thread
        thread.start()
    }

    private fun runLoop(chs: List<String>, groups: List<String>, startToken: Long) {
        var token = startToken.toString()
        var region: String? = null
        var connected = false
        var retry = 0
        val me = Thread.currentThread()
        while (!destroyed && loop === me) {
            try {
                val query = LinkedHashMap<String, String>()
                if (groups.isNotEmpty()) query["channel-group"] = groups.joinToString(",")
                query["tt"] = token
                region?.let { query["tr"] = it }
                val path = "/v2/subscribe/${configuration.subscribeKey}/${if (chs.isEmpty()) "," else chs.joinToString(",") { enc(it) }}/0"
                val body = request("GET", path, query, null, configuration.subscribeTimeout).asJsonObject
                if (loop !== me) return
                retry = 0
                val cursor = body.getAsJsonObject("t")
                token = cursor.get("t").asString
                region = cursor.get("r")?.asString
                if (!connected) {
                    connected = true
                    status(PNStatus(PNStatusCategory.PNConnectedCategory, currentTimetoken = token.toLongOrNull(),
                        affectedChannels = chs, affectedChannelGroups = groups))
                }
                body.getAsJsonArray("m")?.forEach { dispatch(it.asJsonObject) }
            } catch (e: InterruptedException) {
                return
            } catch (e: Exception) {
                if (loop !== me) return
                val delay = configuration.retryConfiguration.delayMillis(++retry)
                val error = e as? PubNubException ?: PubNubException(e.message ?: e.toString(), cause = e)
                if (delay == null) {
                    status(PNStatus(PNStatusCategory.PNConnectionError, error, affectedChannels = chs, affectedChannelGroups = groups))
                    return
                }
                try {
                    Thread.sleep(delay)
                } catch (ie: InterruptedException) {
                    return
                }
            }
        }
    }

    private fun status(status: PNStatus) {
        // The local origin answers a subscribe before the caller has added its listener.
        if (listeners.isEmpty()) unheard = status
        listeners.forEach { it.status(this, status) }
    }

    private fun dispatch(envelope: JsonObject) {
        val channel = envelope.get("c").asString
        val subscription = envelope.get("b")?.asString
        val publisher = envelope.get("i")?.asString
        val timetoken = envelope.getAsJsonObject("p")?.get("t")?.asString?.toLongOrNull()
        val payload = envelope.get("d")
        val type = envelope.get("e")?.asInt ?: 0
        when {
            channel.endsWith("-pnpres") -> {
                val d = payload.asJsonObject
                val event = PNPresenceEventResult(channel.removeSuffix("-pnpres"), subscription, timetoken,
                    d.get("action")?.asString, d.get("uuid")?.asString, d.get("occupancy")?.asInt)
                listeners.forEach { it.presence(this, event) }
            }
            type == 1 -> {
                val event = PNSignalResult(channel, subscription, timetoken, payload, publisher)
                listeners.forEach { it.signal(this, event) }
            }
            type == 2 -> {
                val d = payload.asJsonObject
                val message = PNObjectEventMessage.from(d.get("source").asString, d.get("version").asString,
                    d.get("event").asString, d.get("type").asString, d.getAsJsonObject("data"))
                val event = PNObjectEventResult(channel, subscription, timetoken, message)
                listeners.forEach { it.objects(this, event) }
            }
            type == 3 -> {
                val d = payload.asJsonObject
                val data = d.getAsJsonObject("data")
                val action = PNMessageAction(data.get("type").asString, data.get("value").asString,
                    data.get("messageTimetoken").asString.toLong(), publisher,
                    data.get("actionTimetoken")?.asString?.toLongOrNull())
                val event = PNMessageActionResult(channel, subscription, timetoken, d.get("event").asString, action)
                listeners.forEach { it.messageAction(this, event) }
            }
            type == 4 -> {
                val event = PNFileEventResult(channel, subscription, timetoken, publisher, payload)
                listeners.forEach { it.file(this, event) }
            }
            else -> {
                val event = PNMessageResult(channel, subscription, timetoken, payload, publisher, envelope.get("u"))
                listeners.forEach { it.message(this, event) }
            }
        }
    }

    // ---- HTTP ----

    private fun parseHistoryItem(item: JsonObject): PNFetchMessageItem {
        val actions = item.getAsJsonObject("actions")?.entrySet()?.associate { (type, values) ->
            type to values.asJsonObject.entrySet().associate { (value, list) ->
                value to list.asJsonArray.map {
                    val a = it.asJsonObject
                    PNFetchMessageItem.Action(a.get("uuid").asString, a.get("actionTimetoken").asString.toLong())
                }
            }
        }
        return PNFetchMessageItem(
            item.get("uuid")?.takeUnless { it.isJsonNull }?.asString,
            item.get("message"),
            item.get("meta")?.takeUnless { it.isJsonNull || (it.isJsonPrimitive && it.asString.isEmpty()) },
            item.get("timetoken").asString.toLong(),
            actions
        )
    }

    private fun pushPath(pushType: PNPushType, deviceId: String) =
        if (pushType == PNPushType.APNS2) "/v2/push/sub-key/${configuration.subscribeKey}/devices-apns2/${enc(deviceId)}"
        else "/v1/push/sub-key/${configuration.subscribeKey}/devices/${enc(deviceId)}"

    private fun pushQuery(pushType: PNPushType, topic: String?, environment: PNPushEnvironment): Map<String, String> =
        if (pushType == PNPushType.APNS2) mapOf("topic" to (topic ?: ""), "environment" to environment.toString())
        else mapOf("type" to pushType.value)

    private fun get(path: String, query: Map<String, String>): JsonElement =
        request("GET", path, query, null, configuration.nonSubscribeReadTimeout)

    private fun request(method: String, path: String, query: Map<String, String>, body: String?, timeoutSec: Int): JsonElement {
        val params = LinkedHashMap(query)
        params["uuid"] = configuration.userId.value
        configuration.authToken?.let { params["auth"] = it }
        // The pnsdk value is a fixed name here, not the SDK's own name and version.
        params["pnsdk"] = "PubNub-Kotlin-StandIn"
        val url = URL(base + path + "?" + params.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) })
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = timeoutSec * 1000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            if (code !in 200..299) throw PubNubException(text.ifEmpty { "HTTP $code" }, code)
            return JsonParser.parseString(text)
        } catch (e: IOException) {
            if (Thread.currentThread().isInterrupted) throw InterruptedException()
            throw PubNubException(e.message ?: e.toString(), cause = e)
        } finally {
            connection.disconnect()
        }
    }

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    companion object {
        fun create(configuration: PNConfiguration): PubNub = PubNub(configuration)
    }
}
