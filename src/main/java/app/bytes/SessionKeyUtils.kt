package app.bytes

import app.newcard.factory.Z1CardFactory
import booster.BoosterSessionManager
import com.google.android.gms.internal.ads.ad2
import com.google.android.gms.internal.ads.cc1
import com.google.android.gms.internal.measurement.ec_2
import com.google.android.gms.measurement.internal.a1_2
import java.io.UnsupportedEncodingException

class SessionKeyUtils(val fid: Int) : ad2, a1_2, BoosterSessionManager {

    /**
     * fid 3 always throws; every other fid returns ec_2.c.get().d0().
     */
    override fun zza_2(): Any? = when(fid) {
        3 -> throw IllegalStateException()
        else -> ec_2.c.get().d0()
    }
    
    /**
     * Ignores its argument and always returns null.
     */
    override fun getResult(result: com.google.android.gms.common.api.g_2): Any? {
        return null
    }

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
        fun readTimestamp(reader: cc1, readEnd: Int, packetId: Int): Long {
            reader.j(readEnd)
            if (reader.o() < 5) return -9223372036854775807L
            val tag = reader.r()
            if ((0x800000 and tag) != 0) return -9223372036854775807L
            // Bits 8..20 of tag must equal packetId.
            if (((tag shr 8) and 0x1fff) != packetId) return -9223372036854775807L
            if ((tag and 0x20) == 0) return -9223372036854775807L
            if (reader.w() < 7 || reader.o() < 7) return -9223372036854775807L
            if ((reader.w() and 0x10) != 0x10) return -9223372036854775807L
            val input = ByteArray(6)
            reader.f(input, 0, 6)
            // Joins bytes 0..3 and the top bit of byte 4 into a 33-bit value. For example,
            // input[0]=1 with the rest zero gives 1 shl 25 = 33554432, and input[4]=0x80 alone
            // gives 1.
            val l0 = (((input[0].toLong() and 0xFF) shl 25) or ((input[1].toLong() and 0xFF) shl 17) or ((input[2].toLong() and 0xFF) shl 9) or ((input[3].toLong() and 0xFF) * 2) or ((input[4].toLong() and 0xFF) shr 7))
            return l0
        }

        // Reading the constant forces the class to initialize
        @JvmStatic
        fun initLogger() {
            val logger = com.just.agentweb.e_2.a
        }

        @JvmStatic
        fun joinPackageLabel(packageName: String, label: String): String = Z1CardFactory.joinTwo(StringBuilder().append(packageName), "_", label)
    }

}
