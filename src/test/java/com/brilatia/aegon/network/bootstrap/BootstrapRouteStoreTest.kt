/*
 * Covers how BootstrapRouteStore accepts route configs from different origins. A higher sequence
 * number replaces the held config, a lower one is refused, and at an equal sequence the origin's
 * priority and the content decide. Configs are built by compact as JSON strings and stored against
 * an FCM or a varioqub origin. storeConfig returns the held config, or null when it refuses. A
 * second store on the same context reads the saved config back.
 */
package com.brilatia.aegon.network.bootstrap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BootstrapRouteStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun compact(sequence: Long, vararg urls: String): String =
        """{"v":1,"n":$sequence,"st":1700000000,"s":{"main_api":[${urls.joinToString(",") { "\"$it\"" }}]}}"""

    private val fcm = BootstrapRouteOrigin(BootstrapRouteSource.FCM, "push")
    private val varioqub = BootstrapRouteOrigin(BootstrapRouteSource.VARIOQUAB, "fetch")

    @Test
    fun aNewerSequenceReplacesTheRoutesAndAnOlderOneIsRefused() {
        val store = BootstrapRouteStore(context)
        val first = store.storeConfig(compact(5, "https://a.example", "https://b.example"), fcm)!!
        assertEquals(listOf("https://a.example", "https://b.example"),
            first.resolveEndpoints("main_api", setOf("US"), emptyList()))

        // Sequence 4 is below the held 5, so the store refuses it and keeps the first config.
        assertNull(store.storeConfig(compact(4, "https://old.example"), fcm))
        store.storeConfig(compact(6, "https://c.example"), fcm)
        // A store made later reads the saved config back; a group it lacks falls back to the defaults.
        val saved = BootstrapRouteStore(context).getCurrent()!!
        assertEquals(listOf("https://c.example"), saved.resolveEndpoints("main_api", setOf("US"), listOf("https://d.example")))
        // other_api is absent from the config, so the passed defaults come back unchanged.
        assertEquals(listOf("https://d.example"), saved.resolveEndpoints("other_api", setOf("US"), listOf("https://d.example")))
    }

    @Test
    fun atTheSameSequenceTheSourcePriorityDecides() {
        val store = BootstrapRouteStore(context)
        val fromVarioqub = store.storeConfig(compact(9, "https://v.example"), varioqub)!!
        // Same sequence, other content, lower-priority source: refused.
        assertNull(store.storeConfig(compact(9, "https://f.example"), fcm))
        // The same content again keeps what is held.
        assertSame(fromVarioqub, store.storeConfig(compact(9, "https://v.example"), varioqub))
        // Other content at the same sequence from a source of the same priority is a conflict.
        assertNull(store.storeConfig(compact(9, "https://w.example"), varioqub))
        // After two refusals, the held main_api route is still the first one stored.
        assertEquals("https://v.example", store.getCurrent()!!.services["main_api"]!![0].baseUrl)
    }

    @Test
    fun unsafeRoutesAreRejected() {
        val store = BootstrapRouteStore(context)
        // A plain http url and a localhost url are both rejected, and nothing was held before
        // them, so getCurrent stays null.
        assertNull(store.storeConfig(compact(3, "http://plain.example"), fcm))
        assertNull(store.storeConfig(compact(3, "https://localhost"), fcm))
        assertNull(store.getCurrent())
    }
}
