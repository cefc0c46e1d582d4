// The backend stand-in's event server (the app's Socket.IO server, which does not exist here): Socket.IO
// over Engine.IO 4 on a WebSocket, on a port of its own (the HTTP server cannot switch protocols). A
// socket is the account whose token its Authorization query names; emit() sends an event to each
// socket of an account.
package com.brirafen.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.DataInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Answers only WebSocket upgrade requests and gives 401 to any other, whereas an Engine.IO server
 * also serves HTTP long-polling; each frame's payload is read as one whole packet, so WebSocket
 * ping and continuation frames are not treated as such.
 */
class EventSocket(private val accountOf: (token: String?) -> String?) {

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val sockets = ConcurrentHashMap<Socket, String>()   // connected sockets and their account refs

    val url: String get() = "http://127.0.0.1:${server.localPort}/"

    fun start(): EventSocket {
        thread(isDaemon = true, name = "event-socket") {
            while (true) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true, name = "event-socket") { try { serve(socket) } catch (e: IOException) { } finally { sockets.remove(socket); socket.close() } }
            }
        }
        return this
    }

    fun stop() {
        server.close()
        sockets.keys.forEach { it.close() }
    }

    /** Sends the event with its data to every socket of the account ref. */
    fun emit(ref: String, event: String, data: JsonObject) {
        val packet = "42" + JsonArray().apply { add(event); add(data) }
        sockets.filterValues { it == ref }.keys.forEach { try { send(it, packet) } catch (e: IOException) { } }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val head = generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }.toList()
        val query = head.firstOrNull()?.split(" ")?.getOrNull(1)?.substringAfter('?', "").orEmpty()
        val token = query.split('&').map { it.split('=', limit = 2) }.firstOrNull { it[0] == "Authorization" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val key = head.firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }?.substringAfter(':')?.trim()
        val ref = accountOf(token)
        if (key == null || ref == null) {
            socket.getOutputStream().write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        socket.getOutputStream().write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        send(socket, "0" + JsonObject().apply {
            addProperty("sid", UUID.randomUUID().toString()); add("upgrades", JsonArray())
            addProperty("pingInterval", PING_MS); addProperty("pingTimeout", PING_MS); addProperty("maxPayload", 1_000_000)
        })
        socket.soTimeout = PING_MS
        while (true) {
            // Sends the Engine.IO ping only after PING_MS pass with no incoming frame, unlike an
            // Engine.IO 4 server, which pings at each pingInterval whatever the traffic.
            val first = try { input.readUnsignedByte() } catch (e: SocketTimeoutException) { send(socket, "2"); continue }
            val second = input.readUnsignedByte()
            var length = (second and 0x7f).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
            val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            if (first and 0x0f == 8) return   // close
            val packet = String(payload)
            when {
                // Any packet starting with 40 joins the account's sockets, whatever namespace or
                // auth data follows, where a Socket.IO server would connect the namespace named.
                packet.startsWith("40") -> {   // connect to the main namespace
                    sockets[socket] = ref
                    send(socket, "40" + JsonObject().apply { addProperty("sid", UUID.randomUUID().toString()) })
                }
                packet == "2" -> send(socket, "3")
                packet.startsWith("41") || packet == "1" -> return
            }
        }
    }

    /** One unmasked text frame, as a server sends it. */
    private fun send(socket: Socket, text: String) {
        val bytes = text.toByteArray()
        val frame = java.io.ByteArrayOutputStream().apply {
            write(0x81)
            when {
                bytes.size < 126 -> write(bytes.size)
                bytes.size < 65536 -> { write(126); write(bytes.size shr 8); write(bytes.size and 0xff) }
                else -> { write(127); for (shift in 56 downTo 0 step 8) write((bytes.size.toLong() shr shift).toInt() and 0xff) }
            }
            write(bytes)
        }
        synchronized(socket) { socket.getOutputStream().write(frame.toByteArray()) }
    }

    private companion object {
        const val PING_MS = 25_000
    }
}
