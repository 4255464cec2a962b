package app.clean

/**
 * Lower-case hexadecimal text of bytes, two digits per byte.
 */
object BytesToHex {
    private val DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val out = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xff
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0f]
        }
        return String(out)
    }
}
