package app.bytes

import app.newcard.factory.Z1CardFactory
import java.io.UnsupportedEncodingException

/**
 * Byte and key helpers. The measurement-flag supplier, the result mapper, the stream timestamp
 * reader and the web-view logger start that R8 had merged into this class (no caller in the app,
 * each on library internals that no served version exposes) are dropped.
 */
class SessionKeyUtils(val fid: Int) {

    companion object {
        @JvmStatic
        fun asciiBytes(s: String): ByteArray = try {
            // An UnsupportedEncodingException is rethrown as an unchecked RuntimeException.
            s.toByteArray(charset("ASCII"))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("ASCII not found!", e)
        }

        @JvmStatic
        fun regionMatches(pos: Int, buffer: ByteArray, substr: ByteArray): Boolean {
            // This check also keeps the loop from reading past the buffer end. An empty substr
            // matches at any pos up to buffer.size.
            if (pos + substr.size > buffer.size) return false
            for (i in substr.indices) {
                if (buffer[pos + i] != substr[i]) return false
            }
            return true
        }

        @JvmStatic
        fun joinPackageLabel(packageName: String, label: String): String = Z1CardFactory.joinTwo(StringBuilder().append(packageName), "_", label)
    }

}
