package com.brilatia.aegon.network.server

import app.comment.SpareHostsHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostUtilsTest {
    private val appSpareHosts = ServerHostConfig.spareHosts

    @After
    fun restoreSpareHosts() {
        ServerHostConfig.spareHosts = appSpareHosts
    }

    /**
     * The remote spare-hosts value (hosts split by ";") becomes the fallback's spare host list:
     * a host without a scheme gets https, and a host named twice (in any case) is kept once.
     */
    @Test
    fun theRemoteSpareHostsValueBecomesTheSpareHostList() {
        SpareHostsHandler(RuntimeEnvironment.getApplication())
            .setValue("spare-one.example; http://spare-two.example ;SPARE-ONE.example")

        assertEquals(
            listOf("https://spare-one.example", "http://spare-two.example"),
            ServerHostConfig.spareHosts.filter { it.contains("spare-", ignoreCase = true) },
        )
    }
}
