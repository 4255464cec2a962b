package com.community

import android.os.Looper
import com.brilatia.aegon.network.ApiHostConfig
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Collections
import java.util.zip.GZIPInputStream

/**
 * A server on the loopback interface that the app's api host points at while it runs: it answers
 * each command (the request path) with the message that answers builds for it from the request
 * body, and every other command with 404. It keeps the commands and request bodies it received.
 */
class LoopbackApi(val answers: Map<String, (ByteArray) -> MessageNano>) : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val commands: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val bodies: MutableList<Pair<String, ByteArray>> = Collections.synchronizedList(ArrayList())
    private val oldProtocol = ApiHostConfig.apiProtocol
    private val oldHost = ApiHostConfig.apiHost

    init {
        server.createContext("/") { ex ->
            val command = ex.requestURI.path.trim('/')
            val raw = ex.requestBody.readBytes()
            val body = if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") {
                GZIPInputStream(raw.inputStream()).readBytes()
            } else raw
            bodies.add(command to body)
            commands.add(command)
            val answer = answers[command]
            if (answer != null) {
                val out = MessageNano.toByteArray(answer(body))
                ex.sendResponseHeaders(200, out.size.toLong())
                ex.responseBody.use { it.write(out) }
            } else {
                ex.sendResponseHeaders(404, -1)
                ex.close()
            }
        }
        server.start()
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
    }

    /** The bodies of the requests of that command, in the order they came, read as message type. */
    fun <T : MessageNano> requests(command: String, type: () -> T): List<T> =
        synchronized(bodies) { bodies.filter { it.first == command } }.map { MessageNano.mergeFrom(type(), it.second) }

    /** Runs the main looper until done() holds, for at most ten seconds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    override fun close() {
        ApiHostConfig.apiProtocol = oldProtocol
        ApiHostConfig.apiHost = oldHost
        server.stop(0)
    }
}
