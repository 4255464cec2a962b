/*
 * Checks that ShellSettings stores values by key through the Robolectric application context and
 * reads them back with typed getters, and what those getters return when the stored value has
 * another type. The two tests use different keys, so neither reads the other's values.
 */
package app.shell

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesComeBackUnderTheirKeys() {
        ShellSettings.putData(context, "first_open", true)
        ShellSettings.putData(context, "languageMap", "{\"en\":1}")
        // The L suffix makes the value a Long, not an Int, so getDataLong returns 3 and not its 0L
        // default.
        ShellSettings.putData(context, "shown_times", 3L)
        assertTrue(ShellSettings.getDataBoolean(context, "first_open"))
        assertEquals("{\"en\":1}", ShellSettings.getDataString(context, "languageMap"))
        assertEquals(3L, ShellSettings.getDataLong(context, "shown_times", 0L))
        // Once the key is removed, the string getter returns null, not an empty string.
        ShellSettings.removeDataString(context, "languageMap")
        assertNull(ShellSettings.getDataString(context, "languageMap"))
    }

    @Test
    fun numberSentAsTextReadsAsLongAndWrongTypesGiveDefaults() {
        // server config stores its values as text
        ShellSettings.putData(context, "file_length_level", "1024")
        // Text that parses as a number reads back as 1024L. The default is 7L so that a fallback
        // would show.
        assertEquals(1024L, ShellSettings.getDataLong(context, "file_length_level", 7L))
        ShellSettings.putData(context, "bad_number", "abc")
        // Text that is not a number gives back the passed default of 7 instead of throwing.
        assertEquals(7L, ShellSettings.getDataLong(context, "bad_number", 7L))
        // A text value read as a boolean gives false.
        assertFalse(ShellSettings.getDataBoolean(context, "file_length_level"))
    }
}
