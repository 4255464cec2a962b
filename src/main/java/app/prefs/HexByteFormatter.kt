/*
 * Formats a byte as two uppercase hex digits, such as -1 as "FF", with an optional trailing space.
 */
package app.prefs

internal class HexByteFormatter(private val spaced: Boolean) : (Byte) -> CharSequence {
    override fun invoke(v: Byte): CharSequence {
        return "${(v.toInt() and 0xFF).toString(16).padStart(2, '0').uppercase()}${if (spaced) " " else ""}"
    }
}
