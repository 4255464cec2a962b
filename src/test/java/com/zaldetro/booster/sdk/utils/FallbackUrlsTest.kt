/*
 * Checks how buildFallbackUrls combines a primary URL with copies of it on fallback hosts.
 */
package com.zaldetro.booster.sdk.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class FallbackUrlsTest {

    @Test
    fun swapsOnlyTheHostAndSkipsEntriesThatAreNotPlainHosts() {
        // Of the five entries, only cdn.example.net is used, once, though it appears twice and
        // once with spaces. Entries with a scheme or a path, and the empty one, are dropped. The
        // path and query stay.
        val urls = FallbackUrls.buildFallbackUrls(
            "https://dl.example.com/setup/v1.zip?sig=1",
            listOf(" cdn.example.net ", "https://other.example", "a/b", "cdn.example.net", "")
        )

        assertEquals(
            listOf("https://dl.example.com/setup/v1.zip?sig=1", "https://cdn.example.net/setup/v1.zip?sig=1"),
            urls
        )
    }

    @Test
    fun withoutAUsableFallbackThePrimaryIsGivenTwice() {
        // With no host to swap in, because the primary cannot be parsed or the list is empty, the
        // result is still two entries, both the primary.
        assertEquals(listOf("not a url", "not a url"), FallbackUrls.buildFallbackUrls("not a url", listOf("cdn.example.net")))
        assertEquals(
            listOf("https://dl.example.com/a", "https://dl.example.com/a"),
            FallbackUrls.buildFallbackUrls("https://dl.example.com/a", emptyList())
        )
    }
}
