/*
 * Tests AppDigest's JSON round trip, its rejection of text that is not a digest, and matches().
 * matches() compares version codes, and compares signatures only when both digests carry them.
 */
package com.brilatia.aegon.app.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppDigestTest {

    @Test
    fun userDataJsonGoesBackToTheSameDigest() {
        val digest = AppDigest.create("com.example.game", listOf("ab12", "cd34"), 42, "v-7")
        val parsed = AppDigest.parse(digest.toJson())!!
        assertEquals("com.example.game", parsed.packageName)
        assertEquals(42, parsed.versionCode)
        assertEquals("v-7", parsed.versionId)
        // The parsed digest must be equal to the original as a whole, not only in the three fields
        // checked above.
        assertEquals(digest, parsed)
    }

    @Test
    fun textThatIsNoDigestGivesNull() {
        assertNull(AppDigest.parse(null))
        assertNull(AppDigest.parse(""))
        assertNull(AppDigest.parse("not json"))
        // JSON that has a version code but no package name still yields null.
        assertNull(AppDigest.parse("{\"version_code\":3}"))
    }

    @Test
    fun matchesNeedsSameVersionAndSignaturesWhenBothHaveThem() {
        val installed = AppDigest.create("com.example.game", listOf("ab12"), 42, null)
        // With null signatures on one side, only the version code decides. The differing version
        // id "v-7" does not stop the match.
        assertTrue(installed.matches(AppDigest.create("com.example.game", null, 42, "v-7")))
        assertFalse(installed.matches(AppDigest.create("com.example.game", listOf("ff00"), 42, null)))
        assertFalse(installed.matches(AppDigest.create("com.example.game", listOf("ab12"), 43, null)))
    }
}
