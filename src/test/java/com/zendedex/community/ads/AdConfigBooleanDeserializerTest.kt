/*
 * Registers AdConfigBooleanDeserializer with Gson for both boxed and primitive Boolean, and checks
 * which JSON values read as true.
 */
package com.zendedex.community.ads

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class AdConfigBooleanDeserializerTest {

    /**
     * c, d and e default to true, so they only read false if the parse sets them false.
     */
    private class Flags {
        var a: Boolean = false
        var b: Boolean = false
        var c: Boolean = true
        var d: Boolean = true
        var e: Boolean = true
    }

    @Test
    fun remoteFlagsAcceptBooleansAndTrueOrOneTextOnly() {
        val deserializer = AdConfigBooleanDeserializer()
        val gson = GsonBuilder()
            .registerTypeAdapter(java.lang.Boolean::class.java, deserializer)
            .registerTypeAdapter(java.lang.Boolean.TYPE, deserializer)
            .create()
        // Only JSON true and the text TRUE give true here, so text matching ignores case. "0", an
        // object and "yes" all give false.
        val flags = gson.fromJson(
            """{"a": true, "b": "TRUE", "c": "0", "d": {"x": 1}, "e": "yes"}""",
            Flags::class.java
        )
        assertEquals(listOf(true, true, false, false, false), listOf(flags.a, flags.b, flags.c, flags.d, flags.e))
        // The text "1" also reads as true.
        assertEquals(true, gson.fromJson("\"1\"", Boolean::class.java))
    }
}
