package h00

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class RichEditorTest {

    private fun editor() = RichEditor(RuntimeEnvironment.getApplication())

    @Test
    fun contentCallbackOfThePageUpdatesHtmlAndTellsTheListener() {
        val editor = editor()
        var seen: String? = null
        editor.setOnTextChangeListener { seen = it }
        val html = "<b>hi</b> @"
        // URLEncoder turns the space into + and @ into %40, so the editor must decode them to get
        // the original text back.
        val url = "re-callback://" + URLEncoder.encode(html, "UTF-8")

        assertTrue(shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, url))
        assertEquals(html, editor.html)
        assertEquals(html, seen)
    }

    @Test
    fun otherUrlsAreNotTakenAsContent() {
        val editor = editor()
        var seen: String? = null
        editor.setOnTextChangeListener { seen = it }

        // Other URLs are left to the WebView, and html keeps its empty starting value.
        assertFalse(shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "https://example.com/"))
        assertEquals("", editor.html)
        assertNull(seen)
    }
}
