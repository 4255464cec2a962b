package com.community

import android.os.Looper
import com.brilatia.aegon.network.ApiHostConfig
import com.dallevex.udb.loginsdk.utils.AppConfig
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import jce.WupPacket

/**
 * A server on the loopback interface that the app's api host and the sign-in SDK's host point at
 * while it runs: it answers each command (the request path, or the function that a sign-in
 * request's WUP packet names) with the message that answers builds for it from the request
 * body, or with the reply that replies builds for it from the whole request (an error status, a
 * raw body, a file, a range), and every other command with 404. It keeps the requests it received.
 */
class LoopbackApi(
    val answers: Map<String, (ByteArray) -> MessageNano>,
    val replies: Map<String, (Call) -> Reply> = emptyMap(),
) : AutoCloseable {
    /** A request as it came: its command, query (as sent), method, headers and unzipped body. */
    class Call(val command: String, val query: String, val method: String, val headers: Headers, val body: ByteArray)

    /**
     * An answer written as it is: a status, a body and headers. A status of 0 closes the connection
     * without any answer; a body that stream writes goes out chunked, as it is written.
     */
    class Reply(
        val status: Int,
        val body: ByteArray = ByteArray(0),
        val headers: Map<String, String> = emptyMap(),
        val stream: ((OutputStream) -> Unit)? = null,
    )

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // A request that is held (a slow download) does not hold up the others.
    private val executor = Executors.newCachedThreadPool()
    val commands: MutableList<String> = CopyOnWriteArrayList()
    private val received: MutableList<Call> = Collections.synchronizedList(ArrayList())
    private val oldProtocol = ApiHostConfig.apiProtocol
    private val oldHost = ApiHostConfig.apiHost
    private val oldLoginHost = AppConfig.getInstance().lgnUrl

    /** The server's address, for the files and pages that answers name by url. */
    val url: String

    init {
        server.createContext("/") { ex ->
            val raw = ex.requestBody.readBytes()
            val body = if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") {
                GZIPInputStream(raw.inputStream()).readBytes()
            } else raw
            val command = if (ex.requestHeaders.getFirst("Content-Type") == "application/x-wup") {
                WupPacket().apply { decode(body) }.header.sFuncName
            } else ex.requestURI.path.trim('/')
            val call = Call(command, ex.requestURI.rawQuery ?: "", ex.requestMethod, ex.requestHeaders, body)
            received.add(call)
            commands.add(command)
            val answer = answers[command]
            val reply = replies[command]?.invoke(call)
                ?: answer?.let { Reply(200, MessageNano.toByteArray(it(body))) }
                ?: Reply(404)
            if (reply.status == 0) {
                ex.close()
                return@createContext
            }
            reply.headers.forEach { (name, value) -> ex.responseHeaders.add(name, value) }
            try {
                ex.sendResponseHeaders(reply.status, if (reply.stream != null) 0 else if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                ex.responseBody.use { out -> reply.stream?.invoke(out) ?: out.write(reply.body) }
            } catch (e: IOException) {
                // the client has gone
            }
        }
        server.executor = executor
        server.start()
        url = "http://127.0.0.1:${server.address.port}"
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
        AppConfig.getInstance().setHostName(url)
    }

    /** The requests of that command, in the order they came. */
    fun calls(command: String): List<Call> = synchronized(received) { received.filter { it.command == command } }

    /** The bodies of the requests of that command, in the order they came, read as message type. */
    fun <T : MessageNano> requests(command: String, type: () -> T): List<T> =
        calls(command).map { MessageNano.mergeFrom(type(), it.body) }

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
        AppConfig.getInstance().setHostName(oldLoginHost)
        server.stop(0)
        executor.shutdown()
    }
}
