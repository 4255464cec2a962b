package com.brilatia.aegon.network.server

import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The hosts' fallback: a request whose api host (release_ip: https://localhost, where nothing
 * listens) can't be reached goes again to the next spare host, and the host that answered serves
 * the later requests.
 */
@RunWith(RobolectricTestRunner::class)
class HostRetryCallbackTest {
    private lateinit var server: HttpServer
    private lateinit var appSpareHosts: List<String>
    private val seenPaths = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            seenPaths.add(ex.requestURI.path)
            val out = MessageNano.toByteArray(ResultResponseProtos.ResponseWrapper().apply {
                commands = ResultResponseProtos.ServerCommands().apply { statusCode = "SUCCESS" }
            })
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        appSpareHosts = ServerHostConfig.spareHosts
        ServerHostConfig.spareHosts = listOf("http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        ServerHostConfig.spareHosts = appSpareHosts
        ServerHostConfig.hostOverride = ""
        ServerHostConfig.hostPattern = ""
    }

    private fun get(pathname: String): Pair<ResultResponseProtos.ResponseWrapper?, String?> {
        var success: ResultResponseProtos.ResponseWrapper? = null
        var failure: String? = null
        val context = RuntimeEnvironment.getApplication()
        NetworkApi.get(context, NetworkApi.buildUrl(pathname, null, null), object : NetworkApi.ResponseCallback {
            override fun onSuccess(result: ResultResponseProtos.ResponseWrapper) {
                success = result
            }

            override fun onFailure(code: String, message: String) {
                failure = code
            }
        })
        val end = System.currentTimeMillis() + 15_000
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
        return success to failure
    }

    @Test
    fun anUnreachableHostSwitchesToTheSpareHostWhichServesTheNextRequests() {
        val first = get("app/detail")
        assertNull(first.second)
        assertEquals("SUCCESS", first.first!!.commands.statusCode)
        assertEquals("http://127.0.0.1:${server.address.port}", ServerHostConfig.hostOverride)

        // No spare host is left to try: the next request reaches the server only through the kept host.
        ServerHostConfig.spareHosts = emptyList()
        val second = get("cms/init")
        assertNotNull(second.first)
        assertEquals(listOf("/app/detail", "/cms/init"), seenPaths.toList())
    }
}
