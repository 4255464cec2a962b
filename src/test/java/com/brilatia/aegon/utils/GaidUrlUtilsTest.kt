/*
 * Checks that GaidUrlUtils.replaceGaid puts the advertising id from AdConfigHolder into a link,
 * for both the literal and the percent-encoded placeholder and for an existing gaid parameter, and
 * that a null link gives an empty string.
 */
package com.brilatia.aegon.utils

import app.config.AdConfigHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class GaidUrlUtilsTest {

    @After
    fun resetGaid() {
        // AdConfigHolder.gaid is shared across tests, so the value set by a test is reset after
        // it.
        AdConfigHolder.gaid = ""
    }

    @Test
    fun linkPlaceholdersAndGaidParameterCarryTheAdvertisingId() {
        AdConfigHolder.gaid = "ad-123"

        assertEquals(
            "https://a.example/x?g=ad-123&e=ad-123",
            GaidUrlUtils.replaceGaid("https://a.example/x?g=__{{gaid}}__&e=__%7B%7Bgaid%7D%7D__"),
        )
        // An existing gaid parameter is replaced and moved to the end of the query.
        assertEquals(
            "https://a.example/x?a=1&gaid=ad-123",
            GaidUrlUtils.replaceGaid("https://a.example/x?gaid=old&a=1"),
        )
        assertEquals("", GaidUrlUtils.replaceGaid(null))
    }
}
