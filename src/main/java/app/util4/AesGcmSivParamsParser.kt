/*
 * Parses serialized AES-GCM-SIV key parameters into a parameters object, and through its companion
 * offers shared helpers: an RC4-encrypting, append-only log writer, a length-prefixed encryptor, a
 * dp-to-pixel conversion, and list and class utilities. appendLog and prefixLengthEncrypt both
 * reach rc4EncryptUtf8, either directly or through rc4Encrypt. appendLog keeps one buffered stream
 * in the companion between calls and is synchronized on the companion, so concurrent callers write
 * whole records in turn. The instance methods depend only on the constructor's type and on the
 * serialization they are given.
 */
package app.util4

import android.util.Log
import android.util.TypedValue
import android.view.View
import com.google.android.gms.internal.ads.am2
import com.google.android.gms.internal.ads.ed2
import com.google.android.gms.internal.ads.ProtoParametersSerialization
import com.google.android.gms.internal.ads.fu0
import com.google.android.gms.internal.ads.gg2
import com.google.android.gms.internal.ads.h63
import com.google.android.gms.internal.ads.hg2
import com.google.android.gms.internal.ads.KeyParameters
import com.google.android.gms.internal.ads.nc2
import com.google.android.gms.internal.ads.ParametersParser
import com.google.android.gms.internal.ads.rn2
import com.google.android.gms.internal.ads.s01
import com.google.android.gms.internal.ads.ws2
import com.google.android.gms.internal.ads.ww2
import com.google.android.gms.internal.ads.MessageSchemaRegistry
import com.google.android.gms.internal.ads.xv0
import com.google.android.gms.internal.ads.zl2
import com.google.android.gms.internal.ads.zzgyg
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The constructor's type value only selects the branch taken in a_7; e ignores it.
 */
class AesGcmSivParamsParser(val type: Int) : fu0, ParametersParser, s01 {


    /**
     * Rejects any template whose type URL is not the AES-GCM-SIV key URL, then parses its value
     * bytes and requires version 0 and a 16- or 32-byte key. A protobuf parse failure surfaces as
     * GeneralSecurityException. The key size and the result of rn2.a on the template's G() value
     * build the returned am2.
     */
    @Throws(GeneralSecurityException::class)
    override fun e(serialization: ProtoParametersSerialization): KeyParameters {
        val keyTemplate = serialization.b
        if (keyTemplate.I() != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: " + keyTemplate.I()
            )
        }
        val ws = try {
            val serialized = keyTemplate.H()
            ww2.b
            MessageSchemaRegistry.c
            ws2.F(serialized, ww2.c)
        } catch (e: zzgyg) {
            throw GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e)
        }
        if (ws.D() != 0) {
            throw GeneralSecurityException("Only version 0 parameters are accepted")
        }
        val keySize = ws.C()
        // Any other size, for example 24, throws InvalidAlgorithmParameterException with that size
        // in the message.
        if (keySize != 16 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                java.lang.String.format(
                    "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                    keySize
                )
            )
        }
        val i = keySize
        val occurrenceAsApi: zl2 = rn2.a(keyTemplate.G())
        return am2(i, occurrenceAsApi)
    }

    /**
     * With type 1 the value must be an xv0, or a ClassCastException is thrown, and its p() is
     * called. Any other type only checks that the value is an h63 or null, with no further effect.
     */
    override fun a_7(value: Any?) {
        when(type){
            1 -> {
                (value as xv0).p()
            }
            else ->{
                value as h63?
            }
        }

    }


    companion object {
        /**
         * Open stream reused across appendLog calls; it is set to null when the file is rotated,
         * so the next call reopens it in append mode.
         */
        var logStream: BufferedOutputStream? = null

        @Synchronized
        fun appendLog(
            file: File,
            dataEnc: String,
            dataRaw: ByteArray?,
            longStr: String
        ) {
            // If the text encrypts, the record is dataRaw, then the ciphertext, then two newline
            // bytes. If encryption fails, the plain text is written instead, without dataRaw or
            // newlines.
            var data: ByteArray? = null
            val dataBuf = rc4EncryptUtf8(dataEnc,longStr)
            var longStr: String? = longStr
            if (dataBuf != null) {
                data = dataBuf
                longStr = null
            } else {
                data = null
            }

            // Every exception from directory creation, rotation or writing is caught and dropped,
            // so a logging failure never reaches the caller.
            try {
                file.parentFile.mkdirs()
                if (file.isFile && file.exists()) {
                    // Once the file exceeds 2 * 1024 * 1024 = 2097152 bytes, the stream is closed
                    // before the file is deleted and recreated empty, so this record starts a
                    // fresh file.
                    if (file.length() > (2 * 1024 * 1024).toLong()) {
                        val oldStream = logStream
                        logStream = null
                        oldStream?.close()
                        file.delete()
                        file.createNewFile()
                    }
                }
                if (logStream == null) {
                    logStream =
                        BufferedOutputStream(FileOutputStream(file, true))
                }
                if (longStr != null) {
                    logStream!!.write(longStr!!.toByteArray())
                } else {
                    logStream!!.write(dataRaw)
                    logStream!!.write(data!!)
                    logStream!!.write(byteArrayOf(10, 10))
                }
            } catch (e: Throwable) {
            }

            // Flushes after each record so buffered bytes reach the file while the stream stays
            // open; nothing is flushed when no stream could be opened.
            val stream = logStream ?: return
            try {
                stream.flush()
            } catch (e: Throwable) {
            }
        }

        /**
         * Encrypts the UTF-8 bytes of data with RC4 keyed by the UTF-8 bytes of str. Mode 1 is
         * Cipher.ENCRYPT_MODE, and since RC4 is a stream cipher, update returns output as long as
         * the input. Any failure, such as an unavailable provider or an invalid key length, is
         * logged and yields null.
         */
        fun rc4EncryptUtf8(str: String,data:String): ByteArray? {
            return try {
                val dataBuf = data.toByteArray(Charsets.UTF_8)
                val cipher = Cipher.getInstance("RC4")
                val key = SecretKeySpec(str.toByteArray(Charsets.UTF_8), "RC4")
                cipher.init(1, key)
                cipher.update(dataBuf)
            } catch (e: Throwable) {
                Log.e("LOG_FILE", "encrypt exception:" + e.message)
                null
            }
        }

        /**
         * applyDimension scales by the display density, so 10 dp at density 2.0 gives 20.0 px.
         */
        fun dpToPx(dp: Int, view: View): Float {
            val r = view.getResources()
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                r.getDisplayMetrics()
            )
            return px
        }

        /**
         * Takes the key first and the text second, the same order as rc4EncryptUtf8, and passes
         * its null on failure through.
         */
        fun rc4Encrypt(key: String, str: String): ByteArray? {
            val enc = rc4EncryptUtf8(key,str)
            return enc
        }

        /** Encrypts and prefixes the result with its length as three decimal digits; null on failure or past 999 bytes. */
        fun prefixLengthEncrypt(key: String, str: String): ByteArray? {
            try {
                // A null from rc4Encrypt throws here and is caught below, so a failed encryption
                // returns null.
                val enc = rc4Encrypt(key,str)!!
                // The prefix holds the length only while the ciphertext is under 1000 bytes. For
                // example, 42 bytes gives "042"; a longer number gives no result.
                var len = String.format("%03d", enc.size)
                if (len.length > 3) return null
                val res = ByteArray(3 + enc.size)
                // The digits are ASCII, so each char becomes its character code as one byte.
                res[0] = len[0].toByte()
                res[1] = len[1].toByte()
                res[2] = len[2].toByte()
                enc.copyInto(res,3,0,enc.size)
                return res
            } catch (e: Exception) {
                return null
            }
        }
        /**
         * Returns the first element of the source, or the default value if there is none.
         */
        fun firstOrDefault(source: hg2, dv: String?): Any? {
            val iterator: ed2 = gg2(source.b,source.c)
            return if (iterator.hasNext()) iterator.next() else dv
        }


        /**
         * Removes matching elements after toIndex, then every element from fromIndex up to toIndex.
         */
        fun <T> removeIfInRange(list: MutableList<T>,condition: nc2, fromIndex: Int, toIndex: Int) {
            // Example: with size 6, fromIndex 1 and toIndex 3, indices 5 and 4 are tested and
            // removed if they match, then indices 2 and 1 are removed, while indices 0 and 3 stay.
            // Walking downward keeps the lower indices valid after each removal.
            var i = list.size

            while(--i > toIndex) {
                if (condition.a(list.get(i))) {
                    list.removeAt(i)
                }
            }

            i = toIndex

            while(--i >= fromIndex) {
                list.removeAt(i)
            }

        }



        /** Maps a primitive class to its boxed counterpart; other classes are returned unchanged. */
        fun toBoxedClass(cls:Class<*>):Class<*>{
            // when compares with equals, so an already boxed class such as java.lang.Integer falls
            // through to else and is returned as is.
            return when(cls){
                Int:: class.java -> Int::class.javaObjectType
                Float::class.java-> Float::class.javaObjectType
                Byte::class.java->Byte::class.javaObjectType
                Double::class.java->Double::class.javaObjectType
                Long::class.java->Long::class.javaObjectType
                Char::class.java->Char::class.javaObjectType
                Boolean::class.java->Boolean::class.javaObjectType
                Short::class.java->Short::class.javaObjectType
                Void.TYPE -> Void::class.java
                else-> cls
            }
        }

    }

}
