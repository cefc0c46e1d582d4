// Stand-in for the app's REST backend (which does not exist here): an HTTP server on localhost with
// its state in memory, serving every call of the app's API interfaces (com.brirafen.app.data.api).
// Answers are computed from the request and the state: accounts by phone number and one-time code,
// profiles, likes, passes, notes, matches, preferences, reports, deletion, subscription flags (never
// paid), and the 401/403/503 answers the app reacts to. Start it, then point the app at `apiUrl` and
// `notificationUrl` through the system properties brirafen.api.url / brirafen.notification.url.
package com.brirafen.backend

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.Period
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.random.Random

class BackendStandIn {

    class Account(val id: Int, val phoneCode: String, val mobileNumber: String) {
        val ref = "user$id"
        var token: String? = null
        var profileState: String? = null
        var applicationStage = "general_information_stage_1"
        var hideFirstName = false
        var adId: String? = null
        val profile = JsonObject()
        var settings: JsonObject = defaultSettings()
        val liked = LinkedHashSet<String>()
        val passed = LinkedHashSet<String>()
        val notes = HashMap<String, String>()
        /** What each note was sent on (send_note's body: its invitation_type and the image or answer it names). */
        val noteOn = HashMap<String, JsonObject>()
        val blocked = HashSet<String>()
        val popupStates = JsonObject()
        /** A paid plan ("plus", "premium" or "select"): only tests set it, nothing here marks an account paid. */
        var paidTier: String? = null
        /** Likes and notes waiting for this account's answer that its Likes tab has shown (mark_invites_likes_seen). */
        val seenLikes: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The PubNub access this account was granted (auth token of its PubNub client). */
        var pubnubGrant: String? = null
        /** Conversations in which this account said yes to a video call, or to an audio call. */
        val videoCallsOn: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val audioCallsOn: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        /** By conversation id: the timetoken up to which this account has read the chat. */
        val readUpTo = ConcurrentHashMap<Int, Long>()
        /** The saved Select search (save_filters). */
        val selectFilters = JsonObject()
        /** Selfie verification: "unverified" until a selfie is sent (verify_selfie), then "pending" with its picture. */
        var verificationStatus = "unverified"
        var selfie: String? = null
        var subscriptionCancelled = false
    }

    private val gson = Gson()
    private val accounts = ConcurrentHashMap<String, Account>()   // by phone code + number
    private val codes = ConcurrentHashMap<String, String>()       // pending one-time codes
    private val phoneCodeOf = ConcurrentHashMap<String, String>()  // country code by number sent to
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val chats = ConcurrentHashMap<Int, MutableList<JsonObject>>()   // by conversation id
    /** PubNub's store: each channel's published messages ({message, timetoken, uuid}) in order. */
    private val channelLog = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val published = Object()   // notified on each publish, wakes waiting subscribers
    private var lastTimetoken = 0L
    val events = java.util.Collections.synchronizedList(ArrayList<JsonObject>())
    /** Cashfree orders and PhonePe mandates created, by id; none is ever paid or approved here. */
    val orders = ConcurrentHashMap<String, JsonObject>()
    val mandates = ConcurrentHashMap<String, JsonObject>()
    val reports = java.util.Collections.synchronizedList(ArrayList<JsonObject>())
    private var nextId = 1
    private var server: HttpServer? = null
    private var eventSocket: EventSocket? = null

    /** Maintenance: every authorised call answers 503 with {"status":503}. */
    @Volatile var maintenance = false

    /** A forced update: app_launch answers mandatory = true. */
    @Volatile var mandatoryUpdate = false

    /** An event promoted over Discover (display_event_popup) until the account answers it "not_interested". */
    @Volatile var eventPopup: JsonObject? = null

    /** How Cashfree orders are paid: "new_sdk" (the SDK's checkout), "web" (payment_link in the app) or "web_sdk" (in a browser tab). */
    @Volatile var cashfreeChannel = "new_sdk"

    /** Receives each code sent, as the text message a phone would get. */
    @Volatile var onSms: ((phoneNumber: String, text: String) -> Unit)? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val apiUrl: String get() = baseUrl + "v1/"
    val notificationUrl: String get() = baseUrl + "notification/v1/"

    fun start(port: Int = 0): BackendStandIn {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "backend").apply { isDaemon = true } }
        http.start()
        server = http
        GESTURES.forEachIndexed { i, pose -> files["gesture_$pose.png"] = plainPicture(0xFF4081 + i * 0x2000) }
        eventSocket = EventSocket { token -> accounts.values.firstOrNull { it.token != null && it.token == token }?.ref }.start()
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        eventSocket?.stop()
    }

    /** Points the app's API clients at this server (read where the base URLs are set). */
    fun useForApp(): BackendStandIn {
        System.setProperty("brirafen.api.url", apiUrl)
        System.setProperty("brirafen.notification.url", notificationUrl)
        System.setProperty("brirafen.socket.url", eventSocket!!.url)
        System.setProperty("brirafen.pubnub.origin", baseUrl)
        onSms = { _, text -> SmsRetriever.deliver(text) }
        return this
    }

    fun account(phoneCode: String, mobileNumber: String): Account? = accounts[phoneCode + mobileNumber]

    /** Creates (or finds) an account the way a first verification does, for setting up states. */
    fun createAccount(phoneCode: String, mobileNumber: String): Account =
        synchronized(accounts) {
            accounts.getOrPut(phoneCode + mobileNumber) { Account(nextId++, phoneCode, mobileNumber) }
        }

    /** Gives the account a token as a verification would, so a client can start signed in. */
    fun signIn(account: Account): String = UUID.randomUUID().toString().also { account.token = it }

    private class HttpError(val code: Int, val body: JsonObject) : Exception()

    private fun fail(code: Int, message: String): Nothing =
        throw HttpError(code, JsonObject().apply { addProperty("message", message) })

    private fun serve(exchange: HttpExchange) {
        val (code, body) = try {
            200 to route(exchange)
        } catch (e: HttpError) {
            e.code to e.body
        } catch (e: Exception) {
            500 to JsonObject().apply { addProperty("message", e.toString()) }
        }
        val bytes = when (body) {
            is ByteArray -> body
            is String -> body.toByteArray()
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (body is ByteArray) "application/octet-stream" else if (body is String) "text/html" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Any {
        val path = exchange.requestURI.path.trimStart('/')
        val method = exchange.requestMethod
        val raw = exchange.requestBody.readBytes()
        when {
            path.startsWith("files/") -> return files[path.removePrefix("files/")] ?: fail(404, "No such file")
            path.startsWith("uploads/") && method == "PUT" -> {
                files[path.removePrefix("uploads/")] = raw
                return JsonObject()
            }
            // Cashfree's payment page of an order: it cannot take a payment here, and leads back to the app.
            path.startsWith("pay/") -> return orders[path.removePrefix("pay/")]?.let {
                "<html><body><p>Paying ${it.getAsJsonObject("item").get("amount").asInt} INR is not possible here.</p>" +
                    "<a href=\"${baseUrl}verify_cashfree_order?order_id=${it.str("order_id")}\">Back to the app</a></body></html>"
            } ?: fail(404, "No such order")
            path == "notification/v1/events" -> {
                events.add(json(raw))
                return JsonObject().apply { addProperty("message", "Event received") }
            }
        }
        if (PUBNUB_PATHS.any { path.startsWith(it) }) return pubnub(path, queryOf(exchange.requestURI.rawQuery), raw)
        val call = path.removePrefix("v1/")
        when (call) {
            "phone_codes" -> return phoneCodes()
            "send_otp" -> return sendOtp(json(raw))
            "verify_otp" -> return verifyOtp(json(raw))
        }
        if (maintenance) throw HttpError(503, JsonObject().apply { addProperty("status", 503) })
        val token = exchange.requestHeaders.getFirst("Authorization")
        val me = accounts.values.firstOrNull { it.token != null && it.token == token }
            ?: fail(401, "Please log in again")
        if (me.profileState == "banned_state" && call != "logout") {
            throw HttpError(403, JsonObject().apply {
                addProperty("profile_state", "banned_state")
                addProperty("message", "Your account has been banned")
            })
        }
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val parts = if (contentType.startsWith("multipart")) multipart(raw, contentType.substringAfter("boundary=")) else emptyMap()
        val body = if (parts.isEmpty()) json(raw) else JsonObject().apply { parts.forEach { (k, v) -> if (v.size < 64) addProperty(k, String(v)) } }
        queryOf(exchange.requestURI.rawQuery).forEach { (k, v) -> body.addProperty(k, v) }
        return authorised(me, method, call, body, parts)
    }

    private fun authorised(me: Account, method: String, call: String, body: JsonObject, parts: Map<String, ByteArray>): Any = when {
        call == "app_launch" -> launchInfo(me).apply { addProperty("mandatory", mandatoryUpdate) }
        call == "log_launch" -> ok("Launch logged")
        call == "update_adjust" -> { me.adId = body.str("gps_adid"); ok("Saved") }
        call == "own_info" -> ownInfo(me)
        call == "activate_account" -> { me.profileState = "active"; ownInfo(me) }
        call == "deactivate_account" -> { me.profileState = "deactivated"; ok("Your profile is paused") }
        call == "logout" -> { me.token = null; ok("Logged out") }
        call == "delete_account" -> {
            accounts.remove(me.phoneCode + me.mobileNumber)
            reports.add(JsonObject().apply { addProperty("deleted", me.ref); add("reason", body) })
            ok("Your account has been deleted")
        }
        call == "update_profile" -> updateProfile(me, body)
        call == "self_profile" && method == "GET" -> selfProfile(me)
        call == "self_profile" || call == "edit_profile_info" -> {
            merge(me.profile, body)
            saveProfileResponse(me)
        }
        call == "toggle_hide_first_name" -> {
            me.hideFirstName = !me.hideFirstName
            JsonObject().apply { addProperty("status", true) }
        }
        call == "profiles" -> JsonObject().apply {
            add("users", profilesFor(me, limit = 10))
            add("own_info", ownInfo(me))
            add("report_options", reportOptions())
            eventPopup?.takeIf { me.popupStates.str("state") != "not_interested" }?.let { add("display_event_popup", it) }
        }
        call == "connect_profile" || call == "send_note" -> {
            val ref = body.str("ref") ?: body.str("ref_id") ?: fail(400, "Missing profile")
            other(ref)
            me.liked.add(ref)
            me.passed.remove(ref)
            if (call == "send_note") {
                me.notes[ref] = body.str("reply_message") ?: body.str("message") ?: body.str("note").orEmpty()
                me.noteOn[ref] = body
            }
            userEvent(other(ref))
            ok(if (other(ref).liked.contains(me.ref)) "It's a match" else "Like sent")
        }
        call == "pass_profile" -> {
            val ref = body.str("ref") ?: body.str("ref_id") ?: fail(400, "Missing profile")
            other(ref)
            me.passed.add(ref)
            me.liked.remove(ref)
            ok("Passed")
        }
        call == "report_block_profile" -> {
            val ref = body.str("ref") ?: body.str("ref_id") ?: fail(400, "Missing profile")
            me.blocked.add(ref)
            reports.add(body.deepCopy().apply { addProperty("reported_by", me.ref) })
            ok("Thanks for letting us know")
        }
        call == "display_popup_state" -> { merge(me.popupStates, body); ok("Saved") }
        call == "mark_all_chat_seen" || call == "like_chat" || call == "unlike_chat" || call == "voice_prompt" -> {
            if (call == "voice_prompt") me.profile.add("audio_prompt", body)
            ok("Saved")
        }
        // Notes waiting for an answer (all), then plain likes a page at a time from nextCursor (an offset).
        call == "invites_and_likes" || call == "likes" -> JsonObject().apply {
            val (invites, likes) = waitingLikers(me).partition { it.notes.containsKey(me.ref) }
            add("invites", JsonArray().apply { invites.forEach { add(publicProfile(it, note = noteFor(me, it)).apply { addProperty("reply_id", conversationId(me, it)) }) } })
            val from = body.str("nextCursor")?.toIntOrNull() ?: 0
            add("users", JsonArray().apply { likes.drop(from).take(PAGE).forEach { add(publicProfile(it)) } })
            if (from + PAGE < likes.size) addProperty("nextCursor", (from + PAGE).toString())
            addProperty("pending_invitations_count", invites.size)
            addProperty("likes_received_count", likes.size)
            add("report_options", reportOptions())
        }
        call == "mark_invites_likes_seen" -> { me.seenLikes.addAll(waitingLikers(me).map { it.ref }); ok("Seen") }
        // Latest first: the account's passes, or ("likes") the likes and notes it sent that wait for an
        // answer. A page at a time; its position goes out as both of the app's cursors.
        call == "requested_users" -> JsonObject().apply {
            val passes = body.str("type") == "passes"
            val users = (if (passes) me.passed else me.liked).reversed().mapNotNull { ref -> accounts.values.firstOrNull { it.ref == ref } }
                .filter { (passes || me.ref !in it.liked) && it.ref !in me.blocked }
            val from = (body.str("cursor") ?: body.str("nextCursor_1"))?.toIntOrNull() ?: 0
            add("users", JsonArray().apply { users.drop(from).take(PAGE).forEach { add(publicProfile(it).apply { addProperty("has_sent_request", !passes) }) } })
            if (from + PAGE < users.size) listOf("nextCursor_1", "nextCursor_2").forEach { addProperty(it, (from + PAGE).toString()) }
            add("report_options", reportOptions())
        }
        call == "user_settings" -> me.settings
        call == "reset_preferences" -> { me.settings = defaultSettings(); me.settings }
        call == "subscription_and_notes" -> subscriptionPlans(body.str("device_locale") == "IN")
        call == "firebase_auth_token" -> JsonPrimitive(customToken(me))
        call.startsWith("state_list/") -> JsonObject().apply { add("states", states(call.substringAfter('/').toIntOrNull() ?: 0)) }
        call == "select_search_list" -> JsonObject().apply {
            add("countries", JsonArray().apply { countries().forEach { add(idName(it.get("id").asInt, it.str("name")!!)) } })
            add("faiths", faiths())
            add("statuses", names("Never married", "Divorced", "Widowed"))
        }
        call == "upload_audio" -> JsonObject().apply { addProperty("audio_url", store(me, parts.values.maxByOrNull { it.size } ?: ByteArray(0), "audio")) }
        call == "upload_photo" -> {
            val url = store(me, parts["photo"] ?: fail(400, "No photo"), "jpg")
            val index = parts["index"]?.let { String(it).trim().toIntOrNull() } ?: 0
            val photos = (me.profile.get("photos") as? JsonArray) ?: JsonArray().also { me.profile.add("photos", it) }
            val photo = JsonObject().apply { addProperty("photo_id", UUID.randomUUID().toString()); addProperty("photo", url); addProperty("status", "approved") }
            if (index < photos.size()) photos.set(index, photo) else photos.add(photo)
            JsonObject().apply { addProperty("photo", url); addProperty("isFaceDetected", true); addProperty("faceDetectionTime", 0) }
        }
        call == "verify_selfie" -> {
            val photo = parts["photo"] ?: fail(400, "Take a selfie first")
            if (photo.size < 3 || photo[0] != 0xFF.toByte() || photo[1] != 0xD8.toByte()) fail(400, "We could not read this photo. Take it again.")
            me.selfie = store(me, photo, "jpg")
            me.verificationStatus = "pending"
            selfieState(me).apply {
                addProperty("status", true)
                addProperty("message", "Thanks! We are checking your selfie")
            }
        }
        call == "submit_photos" -> {
            // The app sends its photos in their order; each keeps the status the review gave it here,
            // so a flagged photo stays flagged until upload_photo replaces it.
            val stored = (me.profile.get("photos") as? JsonArray) ?: JsonArray()
            val sent = (body.get("images") as? JsonArray)?.mapNotNull { image -> stored.firstOrNull { it.asJsonObject.str("photo") == (image as? JsonObject)?.str("photo") } }
            if (!sent.isNullOrEmpty()) me.profile.add("photos", JsonArray().apply { sent.forEach { add(it) } })
            val flagged = (me.profile.get("photos") as? JsonArray)?.any { it.asJsonObject.str("status") == "inappropriate" } == true
            if (!flagged && me.profileState == "image_inappropriate") me.profileState = "image_pending_approval"
            photosState(me).apply {
                addProperty("status", !flagged)
                addProperty("message", if (flagged) "Replace the flagged photo before you submit" else "Your photos were sent for review")
            }
        }
        call.startsWith("profile/") -> JsonObject().apply {
            val them = other(call.substringAfter('/'))
            // A member passed on: a report from the profile screen returns to Recent Passes.
            add("user", publicProfile(them).apply { addProperty("has_passed", them.ref in me.passed) })
            add("report_options", reportOptions())
        }
        call == "like_back_profile" || call == "accept_invite" -> {
            val ref = answered(me, body)
            other(ref)
            me.liked.add(ref)
            userEvent(other(ref))
            ok("It's a match")
        }
        call == "pass_invite" -> {
            val ref = answered(me, body)
            me.passed.add(ref)
            ok("Passed")
        }
        call == "unmatch_profile" -> {
            val ref = body.str("ref") ?: body.str("ref_id") ?: body.str("partner_ref_id")
                ?: matches(me).firstOrNull { conversationId(me, it).toString() == body.str("conversation_id") }?.ref ?: fail(400, "Missing profile")
            me.liked.remove(ref)
            other(ref).liked.remove(me.ref)
            chats.remove(conversationId(me, other(ref)))
            channelLog.remove("chat_${conversationId(me, other(ref))}")
            JsonObject().apply { addProperty("status", true) }
        }
        call == "combined_matches" -> JsonObject().apply {
            add("conversations", conversations(me))
            add("active_linked_users", linkedUsers(me))
            addProperty("has_subscription", false)
        }
        call == "conversations" -> conversations(me)
        call.startsWith("mark_chat_read/") -> {
            other(call.substringAfter('/')).let { me.readUpTo[conversationId(me, it)] = lastOf(me, it)?.get("timetoken")?.asLong ?: 0L }
            ok("Saved")
        }
        call == "linked_connections" -> linkedUsers(me)
        call == "chat_messages" -> JsonObject().apply {
            val id = body.get("conversation_id")?.asInt ?: fail(400, "Missing conversation")
            add("messages", JsonArray().apply { chats[id].orEmpty().forEach { add(it) } })
        }
        call == "send_chat_message" || call == "update_chat_message" -> {
            val id = body.get("conversation_id")?.asInt ?: fail(400, "Missing conversation")
            val messages = chats.getOrPut(id) { java.util.Collections.synchronizedList(ArrayList()) }
            if (call == "send_chat_message") messages.add(body.deepCopy().apply { addProperty("sender_ref_id", me.ref); addProperty("created_at", java.time.Instant.now().toString()) })
            ok("Saved")
        }
        call == "toggle_audio_call" || call == "toggle_video_call" -> {
            val id = body.get("conversation_id")?.asInt?.takeIf { id -> matches(me).any { conversationId(me, it) == id } } ?: fail(400, "No such conversation")
            val on = if (call == "toggle_audio_call") me.audioCallsOn else me.videoCallsOn
            if (!on.remove(id)) on.add(id)
            ok(if (id in on) "Your answer is yes" else "Your answer is no")
        }
        call == "update_fcm_token" -> ok("Saved")
        call == "update_location" -> JsonObject().apply {
            me.profile.add("location", body)
            addProperty("formatted_address", "${body.str("latitude")}, ${body.str("longitude")}")
            addProperty("refresh_profile_list", false)
        }
        call == "preference_settings" -> JsonObject().apply {
            add("settings", me.settings)
            addProperty("premiumSubscription", me.paidTier == "premium")
            addProperty("selectSubscription", me.paidTier == "select")
        }
        call == "update_settings" -> {
            // A list preference comes as the options now chosen; "no limit" on distance (-1) is kept as above 50.
            body.entrySet().filter { it.value.isJsonArray }.forEach { (key, chosen) ->
                val ids = chosen.asJsonArray.map { it.asJsonObject.get("id").asInt }
                me.settings.getAsJsonArray(key)?.forEach { it.asJsonObject.addProperty("is_selected", it.asJsonObject.get("id").asInt in ids) }
            }
            merge(me.settings, JsonObject().apply { body.entrySet().filter { !it.value.isJsonArray }.forEach { (k, v) -> add(k, v) } })
            if (me.settings.get("distance_limit")?.asInt == -1) me.settings.addProperty("distance_limit", 51)
            ok("Preferences saved")
        }
        call == "select_list" || call == "search_filter" || call == "save_filters" -> {
            val filters = JsonObject().apply {
                listOf("age_from" to 18, "age_to" to 100, "country_id" to 0, "faith_id" to 0, "max_height" to 96, "min_height" to 48, "relationship_status_id" to 0, "state_id" to 0)
                    .forEach { (k, v) -> addProperty(k, (body.get(k) ?: me.selectFilters.get(k))?.takeIf { it.isJsonPrimitive }?.asInt ?: v) }
            }
            if (call == "save_filters") merge(me.selectFilters, filters)
            JsonObject().apply {
                addProperty("has_select_subscription", me.paidTier == "select")
                if (me.paidTier != "select") {
                    addProperty("box_message", "Select is for members with a Select plan")
                    addProperty("know_more_message", "Know more")
                }
                addProperty("next_page", 0)
                add("own_info", ownInfo(me))
                add("report_options", reportOptions())
                add("search_filters", filters)
                add("users", selectProfiles(me, filters))
            }
        }
        call == "safety_tips" -> JsonObject().apply {
            addProperty("header", "Stay safe while you date")
            add("message_list", JsonArray().apply {
                listOf("Meet in public" to "Choose a busy public place for a first meeting.",
                    "Keep it on the app" to "Don't share your number or address until you trust someone.",
                    "Report what's wrong" to "Report and block anyone who makes you uncomfortable.")
                    .forEach { (title, text) -> add(JsonObject().apply { addProperty("title", title); addProperty("type", "tip"); addProperty("description", text) }) }
            })
        }
        // No payment is ever made here: every payment call answers "not paid".
        call == "verify_google_payment" -> fail(400, "This purchase could not be verified")
        call == "confirm_payment" -> {
            val order = orders[body.str("order_id")]?.takeIf { it.str("ref") == me.ref } ?: fail(404, "No such order")
            fail(400, "Order ${order.str("order_id")} is not paid")
        }
        call == "verify_vpa" -> JsonObject().apply { addProperty("status", knownVpa(body.str("vpa"))) }
        call == "phonepe_initiate_payment" -> {
            val plan = catalogue(true).firstOrNull { it.get("phonepe_plan_id").asInt == body.get("plan_id")?.asInt } ?: fail(400, "This plan is no longer available")
            val collect = body.str("phone_pe_flow") == "collect"
            if (collect && !knownVpa(body.str("vpa"))) fail(400, "This UPI ID could not be verified")
            val id = "sub_${UUID.randomUUID()}"
            // The mandate waits for the payer's approval in a UPI app, which never comes here.
            mandates[id] = JsonObject().apply { addProperty("ref", me.ref); addProperty("plan", plan.str("product_id")); addProperty("mandate_status", "PENDING") }
            JsonObject().apply {
                addProperty("status", true)
                addProperty("subscription_id", id)
                addProperty("mandate_status", "PENDING")
                if (!collect) {
                    addProperty("redirectUrl", "upi://mandate?pa=brirafen@ybl&am=${plan.get("amount").asInt}&tr=$id")
                    addProperty("target_app", body.str("target_app"))
                }
            }
        }
        call == "phonepe_subscription_status" -> {
            val mandate = mandates[body.str("subscription_id")]?.takeIf { it.str("ref") == me.ref }
            JsonObject().apply {
                addProperty("status", mandate != null)
                addProperty("subscription_id", body.str("subscription_id"))
                addProperty("mandate_status", mandate?.str("mandate_status") ?: "FAILED")
            }
        }
        call == "create_payment_order" -> {
            val item = catalogue(true).firstOrNull { it.get("cashfree_plan_id").asInt.toString() == body.str("id") } ?: fail(400, "This plan is no longer available")
            val id = "order_${UUID.randomUUID()}"
            orders[id] = JsonObject().apply { addProperty("ref", me.ref); addProperty("order_id", id); add("item", item); addProperty("status", "ACTIVE") }
            JsonObject().apply {
                addProperty("channel", cashfreeChannel)
                addProperty("order_id", id)
                addProperty("payment_session_id", "session_$id")
                addProperty("payment_link", "${baseUrl}pay/$id")
            }
        }
        call == "cancel_subscription" -> {
            if (me.paidTier == null || me.subscriptionCancelled) fail(400, "You have no active subscription")
            me.subscriptionCancelled = true
            ok("Your ${me.paidTier} plan will not renew")
        }
        call == "communities" -> JsonObject().apply {
            val faith = body.get("faith_id")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            add("communities", JsonArray().apply { listOf("A", "B", "C").forEachIndexed { i, c -> add(idName(faith * 10 + i + 1, "Community $c")) } })
        }
        call == "application_fields" -> JsonObject().apply {
            add("faiths", faiths())
            add("relationshipStatus", names("Never married", "Divorced", "Widowed"))
            add("motherTongue", names("English", "Hindi", "Tamil", "Bengali"))
            add("smoking", names("Never", "Sometimes", "Often"))
            add("drinking", names("Never", "Socially", "Often"))
            add("settleDown", names("Within a year", "In 1-2 years", "Not sure"))
        }
        call == "photos" -> photosState(me)
        else -> fail(404, "Unknown call $call")
    }

    /** Tells the account's open sockets its likes and notes waiting for an answer, and its matches. */
    private fun userEvent(account: Account) = eventSocket?.emit(account.ref, "user_event", JsonObject().apply {
        addProperty("unseen_connected_users", matches(account).size)
        addProperty("unseen_request_and_likes", waitingLikers(account).count { it.ref !in account.seenLikes })
    })

    /** Who liked the account (with or without a note) and waits for its answer, in the order they joined. */
    private fun waitingLikers(me: Account) = accounts.values.sortedBy { it.id }
        .filter { me.ref in it.liked && it.ref !in me.liked && it.ref !in me.passed && it.ref !in me.blocked }

    /** The profile a like back or an answer to a note names: by ref, or by the note's reply_id (id). */
    private fun answered(me: Account, body: JsonObject) =
        body.str("ref") ?: body.str("ref_id") ?: inviter(me, body.str("id")) ?: fail(400, "Missing profile")

    /** The decoded parameters of a request's query string. */
    private fun queryOf(rawQuery: String?) = rawQuery.orEmpty().split('&').filter { it.contains('=') }
        .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The sender of the note the account answers: a note's reply_id is the pair's conversation id. */
    private fun inviter(me: Account, replyId: String?) =
        waitingLikers(me).firstOrNull { me.ref in it.notes && conversationId(me, it).toString() == replyId }?.ref

    /** The photos under review (a flagged one has status "inappropriate"); no attempt is left while a review is pending. */
    private fun photosState(me: Account) = JsonObject().apply {
        addProperty("status", true)
        addProperty("profile_state", me.profileState)
        addProperty("attempts_left", if (me.profileState == "image_pending_approval") 0 else 3)
        add("images", me.profile.get("photos") ?: JsonArray())
    }

    private fun store(me: Account, bytes: ByteArray, extension: String): String {
        val name = "${me.ref}-${UUID.randomUUID()}.$extension"
        files[name] = bytes
        return baseUrl + "files/" + name
    }

    /** A conversation per matched pair; its id is derived from the two account ids. */
    private fun conversationId(a: Account, b: Account) = minOf(a.id, b.id) * 100000 + maxOf(a.id, b.id)

    private fun matches(me: Account) = accounts.values.filter { it !== me && me.liked.contains(it.ref) && it.liked.contains(me.ref) && it.ref !in me.blocked }

    private fun matchedUser(me: Account, other: Account) = JsonObject().apply {
        addProperty("ref_id", other.ref)
        addProperty("first_name", other.profile.gen("first_name").orEmpty())
        addProperty("avatar", avatar(other).orEmpty())
        addProperty("conversation_id", conversationId(me, other))
        // Who messages first: the initiator; once the chat has begun, both.
        addProperty("can_send_message", me.id < other.id || lastOf(me, other) != null)
        addProperty("is_initiator", me.id < other.id)
        addProperty("pubnub_channel", "chat_${conversationId(me, other)}")
        addProperty("unread", unread(me, other))
        addProperty("own_video_call_enabled", conversationId(me, other) in me.videoCallsOn)
        addProperty("other_video_call_enabled", conversationId(me, other) in other.videoCallsOn)
        addProperty("own_audio_call_enabled", conversationId(me, other) in me.audioCallsOn)
        addProperty("other_audio_call_enabled", conversationId(me, other) in other.audioCallsOn)
    }

    /** The last message of the pair's chat: the last one published on its PubNub channel. */
    private fun lastOf(me: Account, other: Account): JsonObject? = channelLog["chat_${conversationId(me, other)}"]?.lastOrNull()

    /** A match not yet opened, or whose last message came from the other after the last read. */
    private fun unread(me: Account, other: Account): Boolean {
        val read = me.readUpTo[conversationId(me, other)] ?: return true
        val last = lastOf(me, other) ?: return false
        return last.get("timetoken").asLong > read && last.getAsJsonObject("message").getAsJsonObject("data")?.str("sender_ref_id") != me.ref
    }

    private fun conversations(me: Account) = JsonObject().apply {
        add("messages", JsonArray().apply {
            matches(me).filter { lastOf(me, it) != null }.sortedByDescending { lastOf(me, it)!!.get("timetoken").asLong }.forEach { other ->
                val last = lastOf(me, other)!!.getAsJsonObject("message").getAsJsonObject("data") ?: JsonObject()
                add(matchedUser(me, other).apply {
                    addProperty("message", last.str("content") ?: last.str("message"))
                    addProperty("date", last.str("created_at"))
                })
            }
        })
        addProperty("totalPages", 1)
        me.pubnubGrant = me.pubnubGrant ?: UUID.randomUUID().toString()
        add("grant_token_pubnub", JsonObject().apply {
            addProperty("token", me.pubnubGrant)
            addProperty("use_pubnub", true)
            add("pubnub_channel_groups", JsonArray().apply { add("cg_${me.ref}") })
        })
    }

    private fun linkedUsers(me: Account) = JsonObject().apply {
        val linked = matches(me).filter { lastOf(me, it) == null }
        addProperty("total_linked_users", linked.size)
        addProperty("total_pages", 1)
        add("users", JsonArray().apply { linked.forEach { add(matchedUser(me, it)) } })
    }

    /**
     * PubNub's REST protocol for the PubNub stand-in (stubs/com/pubnub): subscribe (long poll on
     * the channels of the account's channel group), publish, history with actions and the channels
     * of a channel group. The client's `auth` is the grant given with the account's matches; an
     * account reaches only the channels of its own matches.
     */
    private fun pubnub(path: String, query: Map<String, String>, raw: ByteArray): Any {
        val me = accounts.values.firstOrNull { it.pubnubGrant != null && it.pubnubGrant == query["auth"] } ?: fail(403, "Forbidden")
        val parts = path.split('/').map { java.net.URLDecoder.decode(it, "UTF-8") }
        fun ownChannels() = matches(me).map { "chat_${conversationId(me, it)}" }
        fun allowed(channel: String) = channel.takeIf { it in ownChannels() } ?: fail(403, "Forbidden")
        return when {
            path.startsWith("v1/channel-registration/") -> JsonObject().apply {
                addProperty("status", 200)
                add("payload", JsonObject().apply {
                    add("channels", JsonArray().apply { if (parts[5] == "cg_${me.ref}") ownChannels().forEach { add(it) } })
                    addProperty("group", parts[5])
                })
            }
            // A device's push registration (FCM) on the account's own chats: PubNub answers [1, "Modified Channels"].
            path.startsWith("v1/push/") -> JsonArray().apply {
                (query["add"] ?: query["remove"]).orEmpty().split(',').filter { it.isNotEmpty() }.forEach { allowed(it) }
                add(1)
                add("Modified Channels")
            }
            path.startsWith("publish/") -> {
                val channel = allowed(parts[4])
                val entry = JsonObject().apply {
                    add("message", JsonParser.parseString(String(raw, Charsets.UTF_8)))
                    addProperty("uuid", query["uuid"])
                }
                synchronized(published) {
                    lastTimetoken = maxOf(System.currentTimeMillis() * 10000, lastTimetoken + 1)
                    entry.addProperty("timetoken", lastTimetoken.toString())
                    channelLog.getOrPut(channel) { java.util.Collections.synchronizedList(ArrayList()) }.add(entry)
                    published.notifyAll()
                }
                JsonArray().apply { add(1); add("Sent"); add(entry.get("timetoken")) }
            }
            path.startsWith("v3/history") -> {
                val channel = allowed(parts[5])
                val max = minOf(query["max"]?.toIntOrNull() ?: 25, 25)
                val start = query["start"]?.toLongOrNull() ?: Long.MAX_VALUE
                val older = channelLog[channel].orEmpty().toList().filter { it.get("timetoken").asLong < start }
                val page = older.takeLast(max)
                JsonObject().apply {
                    addProperty("status", 200)
                    add("channels", JsonObject().apply { if (page.isNotEmpty()) add(channel, JsonArray().apply { page.forEach { add(it) } }) })
                    if (older.size > page.size) add("more", JsonObject().apply { addProperty("start", page.first().get("timetoken").asString); addProperty("max", max) })
                }
            }
            else -> { // v2/subscribe/{sub-key}/{channels}/0: answers as soon as a message is newer than tt
                val token = query["tt"]?.toLongOrNull() ?: 0L
                // PubNub holds an idle subscribe open for about 280 seconds before it answers with
                // no messages. Here the wait ends after 20 seconds, and the answer then carries
                // the current timetoken, so a client sends its next long poll sooner.
                val deadline = System.currentTimeMillis() + 20_000
                synchronized(published) {
                    while (true) {
                        val channels = parts[3].split(',').filter { it.isNotEmpty() }.map { allowed(it) } +
                            query["channel-group"].orEmpty().split(',').filter { it == "cg_${me.ref}" }.flatMap { ownChannels() }
                        val news = if (token == 0L) emptyList() else channels.distinct().flatMap { ch ->
                            channelLog[ch].orEmpty().toList().filter { it.get("timetoken").asLong > token }.map { ch to it }
                        }.sortedBy { it.second.get("timetoken").asLong }
                        val wait = deadline - System.currentTimeMillis()
                        if (token == 0L || news.isNotEmpty() || wait <= 0) {
                            // A handshake (tt 0) gets the current timetoken, as PubNub answers it.
                            val next = news.lastOrNull()?.second?.get("timetoken")?.asLong ?: maxOf(token, lastTimetoken, if (token == 0L) System.currentTimeMillis() * 10000 - 1 else 0L)
                            return JsonObject().apply {
                                add("t", JsonObject().apply { addProperty("t", next.toString()); addProperty("r", 1) })
                                add("m", JsonArray().apply {
                                    news.forEach { (ch, entry) ->
                                        add(JsonObject().apply {
                                            addProperty("c", ch)
                                            addProperty("i", entry.get("uuid")?.takeIf { !it.isJsonNull }?.asString)
                                            add("p", JsonObject().apply { add("t", entry.get("timetoken")); addProperty("r", 1) })
                                            add("d", entry.get("message"))
                                        })
                                    }
                                })
                            }
                        }
                        published.wait(wait)
                    }
                }
                @Suppress("UNREACHABLE_CODE") JsonObject()
            }
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(raw: ByteArray, boundary: String): Map<String, ByteArray> {
        val text = String(raw, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val name = Regex("name=\"([^\"]+)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun phoneCodes() = JsonObject().apply {
        add("phonecodes", JsonArray().apply {
            add(phoneCode(1, "+91", "IN", "India", 10, 10))
            add(phoneCode(2, "+44", "GB", "United Kingdom", 10, 10))
            add(phoneCode(3, "+1", "US", "United States", 10, 10))
        })
    }

    private fun phoneCode(id: Int, code: String, short: String, name: String, min: Int, max: Int) = JsonObject().apply {
        addProperty("id", id); addProperty("code", code); addProperty("country_short_name", short)
        addProperty("name", name); addProperty("min_length", min); addProperty("max_length", max)
    }

    private fun sendOtp(body: JsonObject): JsonObject {
        val number = body.str("mobile_number").orEmpty()
        // A resend from the code screen names the number alone: it keeps the code it was sent with.
        val phoneCode = body.str("phone_code") ?: phoneCodeOf[number] ?: fail(400, "Choose a country code")
        phoneCodeOf[number] = phoneCode
        if (number.length < 6 || !number.all { it.isDigit() }) fail(400, "Enter a valid phone number")
        val code = (1000 + Random.nextInt(9000)).toString()
        codes[phoneCode + number] = code
        onSms?.invoke(phoneCode + number, "Your verification code is $code")
        return JsonObject().apply {
            addProperty("status", true)
            addProperty("message", "We sent a code to $phoneCode $number")
            addProperty("phone_code", phoneCode)
            addProperty("mobile_number", number)
            addProperty("is_unknown_asn", false)
        }
    }

    private fun verifyOtp(body: JsonObject): JsonObject {
        val phone = body.str("phone_code").orEmpty() + body.str("mobile_number").orEmpty()
        val expected = codes[phone] ?: fail(400, "This code has expired. Ask for a new one.")
        if (body.str("otp") != expected) {
            return JsonObject().apply {
                addProperty("status", false)
                addProperty("message", "The code you entered is incorrect")
            }
        }
        codes.remove(phone)
        val account = createAccount(body.str("phone_code").orEmpty(), body.str("mobile_number").orEmpty())
        val token = signIn(account)
        return launchInfo(account).apply {
            addProperty("status", true)
            addProperty("auth_token", token)
        }
    }

    private fun launchInfo(me: Account) = JsonObject().apply {
        addProperty("id", me.id)
        addProperty("ref", me.ref)
        addProperty("profile_state", me.profileState)
        addProperty("application_stage", me.applicationStage)
        addProperty("first_name", me.profile.gen("first_name"))
        addProperty("gender", me.profile.gen("gender"))
        addProperty("avatar", avatar(me))
        ageOf(me)?.let { addProperty("age", it) }
        addProperty("percentage_profile_complete", completion(me))
        addProperty("profile_complete_without_selfie", completion(me))
        selfieState(me).entrySet().forEach { (k, v) -> add(k, v) }
        addProperty("has_subscription", me.paidTier != null)
        addProperty("has_premium_subscription", me.paidTier == "premium")
        addProperty("has_plus_subscription", me.paidTier == "plus")
        addProperty("has_select_subscription", me.paidTier == "select")
        // Chats offer video calls (both must say yes first); audio calls and trivia are off.
        addProperty("can_make_video_call", true)
        addProperty("can_make_audio_call", false)
        addProperty("can_play_trivia", false)
    }

    /** The account's selfie verification: its state, whether a selfie may be sent now, why not, and the pose to copy. */
    private fun selfieState(me: Account) = JsonObject().apply {
        addProperty("verification_status", me.verificationStatus)
        addProperty("selfie_verification_allowed", me.verificationStatus == "unverified")
        addProperty("selfie_verification_message",
            if (me.verificationStatus == "pending") "We are checking your selfie. You will be verified once it matches your photos." else "")
        addProperty("selfie_gesture", baseUrl + "files/gesture_" + GESTURES[(me.id - 1) % GESTURES.size] + ".png")
    }

    private fun ownInfo(me: Account) = launchInfo(me).apply {
        addProperty("user_id", me.id)
        addProperty("hide_first_name", me.hideFirstName)
        addProperty("daily_likes_left", maxOf(0, 10 - me.liked.size))
        addProperty("notes_left", maxOf(0, 3 - me.notes.size))
        addProperty("total_connections_count", matches(me).count { unread(me, it) })
        addProperty("likes_received_count", waitingLikers(me).count { me.ref !in it.notes })
        addProperty("pending_invitations_count", waitingLikers(me).count { me.ref in it.notes })
        addProperty("has_all_photos", (me.profile.get("photos") as? JsonArray)?.size() ?: 0 >= 3)
        addProperty("has_audio_prompt", me.profile.has("audio_prompt"))
        addProperty("has_story", me.profile.has("story"))
        addProperty("has_icebreakers", me.profile.has("icebreakers"))
    }

    /**
     * Onboarding: basic information first (name, gender, birth date), then photos (kept by
     * upload_photo, not by this call), then the general information fields; an account under 18
     * stops at "underage". A complete profile becomes active.
     */
    private fun updateProfile(me: Account, body: JsonObject): JsonObject {
        body.remove("photos")
        merge(me.profile, body)
        val age = ageOf(me)
        val general = me.profile.get("general_information") as? JsonObject
        me.applicationStage = when {
            me.profile.gen("first_name") == null || me.profile.gen("gender") == null || age == null -> "general_information_stage_1"
            age < 18 -> "underage"
            (me.profile.get("photos") as? JsonArray)?.size() ?: 0 == 0 -> "photos"
            onboardingFields.any { general?.get(it)?.isJsonNull != false } -> "general_information_stage_2"
            else -> "completed"
        }
        if (me.applicationStage == "completed" && me.profileState == null) me.profileState = "active"
        return launchInfo(me)
    }

    private fun selfProfile(me: Account) = JsonObject().apply {
        add("user", publicProfile(me))
        addProperty("percentage_profile_complete", completion(me))
        addProperty("hide_first_name", me.hideFirstName)
        addProperty("general_information_filled_completely", me.applicationStage == "completed")
        addProperty("work_filled_partially", me.profile.has("partial_work"))
        add("faiths", faiths())
        add("languages", names("English", "Hindi", "Tamil", "Bengali"))
        add("statuses", names("Never married", "Divorced", "Widowed"))
        add("icebreaker_questions", JsonArray().apply {
            listOf("A perfect Sunday looks like" to "Coffee, a long walk and a good book",
                "I'm known for" to "Always being on time",
                "My simple pleasures" to "Rain on a tin roof",
                "Two truths and a lie" to "I've met a film star, I can juggle, I hate mangoes")
                .forEachIndexed { i, (question, hint) ->
                    add(JsonObject().apply { addProperty("question_id", i + 1); addProperty("question", question); addProperty("hint", hint) })
                }
        })
        add("image_prompts", names("My happy place", "Weekend mood", "Guess where this is"))
    }

    private fun saveProfileResponse(me: Account) = JsonObject().apply {
        addProperty("general_information_filled_completely", me.applicationStage == "completed")
        addProperty("work_filled_partially", me.profile.has("partial_work"))
        addProperty("percentage_profile_complete", completion(me))
        addProperty("profile_complete_without_selfie", completion(me))
        me.profile.get("story")?.let { add("story", it) }
        add("user_info", publicProfile(me))
    }

    /** Active accounts this one has not acted on, within its preferred ages and heights; each says whether it liked this one. */
    private fun profilesFor(me: Account, limit: Int) = JsonArray().apply {
        accounts.values.asSequence()
            .filter { it !== me && it.profileState == "active" }
            .filter { it.ref !in me.liked && it.ref !in me.passed && it.ref !in me.blocked && me.ref !in it.blocked }
            .filter { prefers(me, it) }
            .sortedBy { it.id }
            .take(limit)
            .forEach { add(publicProfile(it).apply { addProperty("has_received_like", me.ref in it.liked) }) }
    }

    /**
     * Active members within a Select search: ages, heights, faith and status as their profiles give them, the
     * country of their phone number and the state their location names; a zero id is no filter.
     */
    private fun selectProfiles(me: Account, filters: JsonObject) = JsonArray().apply {
        fun wanted(key: String, id: Int?) = filters.get(key).asInt.let { it == 0 || it == id }
        accounts.values.asSequence()
            .filter { it !== me && it.profileState == "active" && it.ref !in me.blocked && me.ref !in it.blocked }
            .filter { avatar(it) != null }   // Select shows each member's first photo
            .filter {
                val age = ageOf(it)
                val height = it.profile.gen("height")?.toIntOrNull()
                val general = it.profile.get("general_information") as? JsonObject
                val country = countries().firstOrNull { c -> c.str("code") == it.phoneCode }?.get("id")?.asInt
                val place = (general?.get("location") as? JsonObject)?.str("summary").orEmpty()
                (age == null || age in filters.get("age_from").asInt..filters.get("age_to").asInt) &&
                    (height == null || height in filters.get("min_height").asInt..filters.get("max_height").asInt) &&
                    wanted("faith_id", (general?.get("faith") as? JsonObject)?.get("id")?.asInt) &&
                    wanted("relationship_status_id", (general?.get("relationship_status") as? JsonObject)?.get("id")?.asInt) &&
                    wanted("country_id", country) &&
                    wanted("state_id", country?.let { c -> states(c).map { s -> s.asJsonObject }.firstOrNull { s -> place.endsWith(s.str("name")!!) }?.get("id")?.asInt })
            }
            .sortedBy { it.id }
            .forEach { add(publicProfile(it)) }
    }

    private fun prefers(me: Account, other: Account): Boolean {
        val ages = me.settings.get("age_range") as? JsonObject
        val heights = me.settings.get("height") as? JsonObject
        val age = ageOf(other)
        val height = other.profile.gen("height")?.toIntOrNull()
        val faiths = me.settings.getAsJsonArray("faith")?.map { it.asJsonObject }?.filter { it.get("is_selected").asBoolean }?.map { it.get("id").asInt }.orEmpty()
        val faith = ((other.profile.get("general_information") as? JsonObject)?.get("faith") as? JsonObject)?.get("id")?.asInt
        return (age == null || ages == null || age in ages.get("min_age").asInt..ages.get("max_age").asInt) &&
            (height == null || heights == null || height in heights.get("min_height").asInt..heights.get("max_height").asInt) &&
            (faiths.isEmpty() || faith == null || faith in faiths)
    }

    /** A Firebase custom token as the Admin SDK makes one (a JWT naming the user's uid), left unsigned here. */
    private fun customToken(me: Account): String {
        val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
        // A custom token from the Firebase Admin SDK carries iss, sub, aud, iat and exp claims as
        // well as uid. This one holds only the uid claim and has an empty signature, so Firebase
        // Authentication itself would not accept it.
        val claims = JsonObject().apply { addProperty("uid", me.ref) }
        return encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + encoder.encodeToString(gson.toJson(claims).toByteArray()) + "."
    }

    /** A note waiting for me, under the names the app reads: its type, its text and what of my profile it answers. */
    private fun noteFor(me: Account, sender: Account) = JsonObject().apply {
        val sent = sender.noteOn[me.ref] ?: JsonObject()
        val type = sent.str("invitation_type") ?: "note"
        addProperty("invitation_type", type)
        addProperty("reply_message", sender.notes[me.ref])
        when (type) {
            "story" -> addProperty("message", me.profile.str("story"))
            "image_message" -> addProperty("message", sent.str("image_url"))
            "icebreaker" -> (me.profile.get("icebreakers") as? JsonArray)?.mapNotNull { it as? JsonObject }
                ?.firstOrNull { it.str("answer_id") == sent.str("answer_id") }
                ?.let { addProperty("question", it.str("question")); addProperty("message", it.str("answer")) }
        }
    }

    private fun publicProfile(account: Account, note: JsonObject? = null) = account.profile.deepCopy().apply {
        val general = (get("general_information") as? JsonObject) ?: JsonObject().also { add("general_information", it) }
        general.addProperty("ref", account.ref)
        ageOf(account)?.let { general.addProperty("age", it) }
        addProperty("first_name", if (account.hideFirstName) null else general.get("first_name")?.takeIf { !it.isJsonNull }?.asString)
        addProperty("avatar", avatar(account))
        if (!has("icebreakers")) add("icebreakers", JsonArray())
        if (note != null) add("request_object", note)
    }

    private fun other(ref: String): Account = accounts.values.firstOrNull { it.ref == ref } ?: fail(404, "This profile is no longer available")

    private fun avatar(account: Account): String? =
        (account.profile.get("photos") as? JsonArray)?.firstOrNull()?.let { (it as? JsonObject)?.get("photo")?.takeIf { p -> !p.isJsonNull }?.asString }

    private fun ageOf(account: Account): Int? = account.profile.gen("date_of_birth")?.let {
        try {
            Period.between(LocalDate.parse(it.take(10)), LocalDate.now()).years
        } catch (e: Exception) {
            null
        }
    }

    private fun completion(account: Account): Int {
        val parts = listOf(account.profile.gen("first_name"), account.profile.gen("gender"), account.profile.gen("date_of_birth"),
            account.profile.get("photos"), account.profile.get("story"), account.profile.get("audio_prompt"))
        return parts.count { it != null } * 100 / parts.size
    }

    /**
     * Plans of each tier for 1, 3 and 6 months, and for a week where weekly plans are offered
     * (India); Indian accounts may pay the shorter plans by PhonePe UPI mandate, the rest through
     * Cashfree, other countries through Play. No payment has ever gone through, so no gateway was
     * used before.
     */
    private fun subscriptionPlans(indian: Boolean) = JsonObject().apply {
        addProperty("is_indian", indian)
        addProperty("show_weekly", indian)
        listOf("1_week", "1_month", "3_month").forEach { addProperty("use_phonepe_$it", indian) }
        addProperty("use_phonepe_6_month", false)
        val plans = catalogue(indian)
        listOf("plus" to "plus_plans", "premium" to "subscription_plans", "select" to "select_plans").forEach { (tier, key) ->
            val tierPlans = plans.filter { it.str("product_id")!!.startsWith("${tier}_") }
            add(key, JsonArray().apply { tierPlans.filter { it.str("period_type") != "week" }.forEach { add(it) } })
            add(if (tier == "premium") "subscription_plans_with_weekly" else "${key}_weekly", JsonArray().apply { tierPlans.forEach { add(it) } })
        }
        add("extra_notes", JsonArray().apply { plans.filter { it.has("notes") }.forEach { add(it) } })
        add("constant_text", JsonObject().apply {
            add("complete_text", JsonObject().apply {
                add("text", JsonArray().apply {
                    listOf("Unlimited likes" to "plus", "See who liked you" to "premium", "Browse Select members" to "select").forEach { (perk, from) ->
                        val tiers = listOf("plus", "premium", "select").dropWhile { it != from }
                        add(JsonObject().apply { addProperty("text", perk); tiers.forEach { addProperty("is_$it", true) } })
                    }
                })
            })
        })
    }

    /** Every plan (weekly ones in India only) and note pack, priced in rupees. */
    private fun catalogue(indian: Boolean) = listOf("plus" to 299, "premium" to 599, "select" to 1999).flatMapIndexed { t, (tier, monthly) ->
        listOf(Triple(1, "week", monthly * 3 / 10), Triple(1, "month", monthly), Triple(3, "month", monthly * 5 / 2), Triple(6, "month", monthly * 4))
            .mapIndexed { i, (period, type, price) -> plan("${tier}_${period}_$type", period, type, price, 10 * t + i + 1) }
            .filter { indian || it.str("period_type") != "week" }
    } + listOf(5 to 199, 10 to 349, 20 to 599).mapIndexed { i, (notes, price) ->
        plan("notes_$notes", 0, "", price, 41 + i).apply { addProperty("notes", notes) }
    }

    private fun plan(productId: String, period: Int, periodType: String, price: Int, id: Int) = JsonObject().apply {
        addProperty("product_id", productId); addProperty("period", period); addProperty("period_type", periodType)
        addProperty("price", price); addProperty("amount", price)
        addProperty("cashfree_plan_id", id); addProperty("phonepe_plan_id", 100 + id)
    }

    /** A UPI id of a known payment app's handle (PhonePe, Google Pay, Paytm, BHIM). */
    private fun knownVpa(vpa: String?) =
        vpa != null && Regex("^[\\w.-]+@([\\w.-]+)$").matchEntire(vpa)?.groupValues?.get(1) in listOf("ybl", "ibl", "axl", "okhdfcbank", "okicici", "oksbi", "okaxis", "paytm", "upi")

    private fun reportOptions() = names("Fake profile", "Inappropriate photos", "Rude behaviour")

    private val onboardingFields = listOf("height", "relationship_status", "faith", "community", "language", "smoking", "drinking", "settle")

    private fun faiths() = names("Hindu", "Muslim", "Christian", "Sikh", "Other")

    /** The countries of the Select search: those of phoneCodes(). */
    private fun countries() = phoneCodes().getAsJsonArray("phonecodes").map { it.asJsonObject }

    /** The states of a country of phoneCodes(), ids countryId * 100 + 1, 2, 3. */
    private fun states(countryId: Int) = JsonArray().apply {
        val names = mapOf(1 to listOf("Karnataka", "Maharashtra", "Delhi"), 2 to listOf("England", "Scotland", "Wales"), 3 to listOf("California", "New York", "Texas"))
        names[countryId].orEmpty().forEachIndexed { i, name -> add(idName(countryId * 100 + i + 1, name)) }
    }

    private fun names(vararg values: String) = JsonArray().apply { values.forEachIndexed { i, name -> add(idName(i + 1, name)) } }

    private fun idName(id: Int, name: String) = JsonObject().apply { addProperty("id", id); addProperty("name", name) }

    private fun ok(message: String) = JsonObject().apply { addProperty("message", message) }

    private fun json(raw: ByteArray): JsonObject =
        if (raw.isEmpty()) JsonObject() else JsonParser.parseString(String(raw)).let { it as? JsonObject ?: JsonObject() }

    private fun merge(target: JsonObject, source: JsonObject) {
        source.entrySet().forEach { (key, value) ->
            val current = target.get(key)
            if (current is JsonObject && value is JsonObject) merge(current, value)
            else if (value is JsonNull) Unit
            else target.add(key, value.deepCopy())
        }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    private fun JsonObject.gen(key: String): String? =
        ((get("general_information") as? JsonObject)?.get(key) ?: get(key))?.takeIf { it.isJsonPrimitive }?.asString

    private companion object {
        /** Users a page of the likes, passes and your-likes lists holds. */
        const val PAGE = 10

        val PUBNUB_PATHS = listOf("v2/subscribe/", "publish/", "v3/history", "v1/channel-registration/", "v1/push/")

        /** The poses a verification selfie copies (selfie_gesture), one an account. */
        val GESTURES = listOf("thumbs_up", "peace_sign", "hand_on_chin")

        /** A plain picture of one colour (PNG), standing for a pose's illustration. */
        fun plainPicture(rgb: Int): ByteArray = java.io.ByteArrayOutputStream().also { out ->
            val image = java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 60) for (y in 0 until 80) image.setRGB(x, y, rgb)
            javax.imageio.ImageIO.write(image, "png", out)
        }.toByteArray()

        fun defaultSettings() = JsonObject().apply {
            addProperty("distance_limit", 50)
            add("height", JsonObject().apply { addProperty("max_height", 84); addProperty("min_height", 54) })
            add("age_range", JsonObject().apply { addProperty("max_age", 40); addProperty("min_age", 21) })
            // The multi-select preferences, offered with the options of application_fields, none chosen.
            mapOf("faith" to listOf("Hindu", "Muslim", "Christian", "Sikh", "Other"), "language" to listOf("English", "Hindi", "Tamil", "Bengali"),
                "relationship_status" to listOf("Never married", "Divorced", "Widowed"), "smoking" to listOf("Never", "Sometimes", "Often"),
                "drinking" to listOf("Never", "Socially", "Often")).forEach { (key, options) ->
                add(key, JsonArray().apply {
                    options.forEachIndexed { i, o -> add(JsonObject().apply { addProperty("id", i + 1); addProperty("name", o); addProperty("is_selected", false) }) }
                })
            }
            add("delete_reasons", JsonArray().apply {
                listOf("I met someone", "I need a break", "Something else").forEachIndexed { i, r ->
                    add(JsonObject().apply { addProperty("id", i + 1); addProperty("app_id", i + 1); addProperty("name", r) })
                }
            })
        }
    }
}
