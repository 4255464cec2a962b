/*
 * Feeds WelfareEnterInfoHandler a hand-built NetResponse and checks what it does with
 * WelfareUtil's shared state. A retcode of 0 is expected to store the answer's entry and tell each
 * registered listener once the main looper runs; a non-zero retcode is expected to keep the stored
 * entry and tell no one. tearDown removes the listener and clears the stored entry because both
 * live in WelfareUtil.
 */
package com.brilatia.aegon.utils.welfare

import android.os.Looper
import app.http.RequestConfig
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetWelfareEnterInfoRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.WelfareEnterInfo
import components.NetRequest
import components.NetResponse
import okhttp3.Headers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelfareEnterInfoHandlerTest {
    private val received = mutableListOf<WelfareEnterInfo?>()
    private val listener = object : WelfareUtil.EntryInfoListener {
        override fun onEntryInfoChanged(entryInfo: WelfareEnterInfo?) {
            received.add(entryInfo)
        }
    }

    /**
     * A request config with no headers, params, listener or cache, enough to build the NetRequest
     * the response refers to.
     */
    private val config = object : RequestConfig {
        override fun getHeaders(): Array<String> = emptyArray()
        override fun getParams(): Map<*, *>? = null
        override fun getUrl(): String = ""
        override fun getListener() = null
        override fun getCacheConfig() = null
    }

    private fun answer(retcode: Int, info: WelfareEnterInfo): NetResponse<Any> {
        val rsp = GetWelfareEnterInfoRsp().apply {
            this.retcode = retcode
            welfareEnterInfo = info
        }
        // Only the config, the command name and the two trailing values are set; every other
        // argument is null.
        val request = NetRequest(config, null, null, null, "get_welfare_enter_info", null, null, null, null,
            null, null, null, null, null, 1, false)
        return NetResponse<Any>(request, rsp, 0, "", Headers.headersOf())
    }

    @After
    fun tearDown() {
        WelfareUtil.listeners.remove(listener)
        WelfareUtil.enterInfo = null
    }

    @Test
    fun successfulAnswerStoresTheEntryAndTellsTheListeners() {
        WelfareUtil.listeners.add(listener)
        val info = WelfareEnterInfo().apply { jumpUrl = "https://welfare.example/entry" }

        WelfareEnterInfoHandler().invoke(answer(0, info))
        // Listeners are told through the main looper, so it is idled before checking what they
        // received.
        shadowOf(Looper.getMainLooper()).idle()

        // assertSame checks that the stored entry is the answer's object itself, not a copy.
        assertSame(info, WelfareUtil.enterInfo)
        assertEquals(listOf<WelfareEnterInfo?>(info), received)
    }

    @Test
    fun refusedAnswerKeepsTheStoredEntry() {
        val stored = WelfareEnterInfo().apply { jumpUrl = "https://welfare.example/old" }
        WelfareUtil.enterInfo = stored
        WelfareUtil.listeners.add(listener)

        // Retcode 1 with a new, empty entry: the handler must neither replace the stored entry nor
        // notify.
        WelfareEnterInfoHandler().invoke(answer(1, WelfareEnterInfo()))
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(stored, WelfareUtil.enterInfo)
        assertEquals(emptyList<WelfareEnterInfo?>(), received)
    }
}
