/*
 * Turns a byte sequence into printable text in C-style escaped form through escapeBytes, while
 * zza_2 separately meets ValueSource by casting v9_2.c.get() to z9_2 (a ClassCastException if it
 * holds another type) and returning its J() result.
 */
package com.synetix.components.downloader.services

import com.google.android.gms.internal.fido.w1_2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.ValueSource

/**
 * 字节串转义工具
 *
 */
class BytesEscaper : ValueSource {

    override fun zza_2(): Any? {
        return (v9_2.c.get() as z9_2).J()
    }

    companion object {

        /**
         * 将字节数据转义为可打印的字符串
         */
        @JvmStatic
        fun escapeBytes(byteString: w1_2): String {
            // The capacity taken from d() is only a lower bound, since an escaped byte takes two
            // to four characters.
            val builder = StringBuilder(byteString.d())
            for (i in 0 until byteString.d()) {
                val b = byteString.a(i)
                // Named escapes are matched before the printable-range check, so backslash and
                // both quote marks are still escaped even though they are printable.
                when (b) {
                    '\\'.code.toByte() -> builder.append("\\\\")

                    '\''.code.toByte() -> builder.append("\\'")

                    '\"'.code.toByte() -> builder.append("\\\"")

                    '\b'.code.toByte() -> builder.append("\\b")

                    '\u000C'.code.toByte() -> builder.append("\\f")

                    '\n'.code.toByte() -> builder.append("\\n")

                    '\r'.code.toByte() -> builder.append("\\r")

                    '\t'.code.toByte() -> builder.append("\\t")

                    11.toByte() -> builder.append("\\v")

                    7.toByte() -> builder.append("\\a")

                    else -> {
                        if (b.toInt() in 32..126) {
                            builder.append(b.toChar())
                        } else {
                            // 不可打印字节按三位八进制输出
                            val intVal = b.toInt()
                            builder.append('\\')
                            // Masking after each shift makes sign extension of negative bytes
                            // harmless: byte 0xC8 becomes -56, yet the digits come out 3, 1, 0,
                            // giving \310, and DEL (127) gives \177.
                            builder.append((((intVal ushr 6) and 3) + '0'.code).toChar())
                            builder.append((((intVal ushr 3) and 7) + '0'.code).toChar())
                            builder.append(((intVal and 7) + '0'.code).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

    }

}
