package com.brilatia.aegon.utils

import android.util.Base64

/**
 * Base64 text for bytes that are kept in preferences (keys built from user data, stored protocol
 * messages). encode writes it on one line (no line breaks); decodeToBytes reads any Base64 text
 * and gives no bytes for null or empty text.
 */
object EncodeUtils {

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decodeToBytes(s: String?): ByteArray =
        if (s.isNullOrEmpty()) ByteArray(0) else Base64.decode(s, Base64.DEFAULT)
}
