package com.brilatia.aegon.network.server

import com.brilatia.aegon.network.ApiHostConfig
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The hosts' fallback: a request whose api host (release_ip: https://localhost, where nothing
 * listens) can't be reached goes again to the next spare host, and the host that answered serves
 * the later requests.
 */
@RunWith(RobolectricTestRunner::class)
class HostRetryCallbackTest {
    private val appProtocol = ApiHostConfig.apiProtocol
    private val appHost = ApiHostConfig.apiHost
    private val wrapper = { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            commands = ResultResponseProtos.ServerCommands().apply { statusCode = "SUCCESS" }
        }
    }
    private val api = LoopbackApi(mapOf("app/detail" to wrapper, "cms/init" to wrapper))
    private lateinit var appSpareHosts: List<String>

    @Before
    fun startServer() {
        // The server is a spare host; the api host stays where nothing listens.
        ApiHostConfig.apiProtocol = appProtocol
        ApiHostConfig.apiHost = appHost
        appSpareHosts = ServerHostConfig.spareHosts
        ServerHostConfig.spareHosts = listOf(api.url)
    }

    @After
    fun stopServer() {
        api.close()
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
        assertEquals(api.url, ServerHostConfig.hostOverride)

        // No spare host is left to try: the next request reaches the server only through the kept host.
        ServerHostConfig.spareHosts = emptyList()
        val second = get("cms/init")
        assertNotNull(second.first)
        assertEquals(listOf("app/detail", "cms/init"), api.commands.toList())
    }
}
