/*
 * Caches session values in memory and fills them lazily from the HuHuGameAcc SharedPreferences.
 * The getters for hyUid, sessionId and userId read storage only while the cached value is still 0
 * or empty, and they swallow any exception, which leaves the default. Only saveSessionId writes
 * back to storage; assigning hyUid or userId changes memory alone.
 */
package com.zaldetro.booster.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.zaldetro.booster.sdk.HuHuSolteZo

object SessionPrefs {

    /**
     * Created on first access, so HuHuSolteZo.context must already be set by then.
     */
    @get:JvmName("prefsRef") val prefs: SharedPreferences by lazy {
        HuHuSolteZo.context.getSharedPreferences("HuHuGameAcc", Context.MODE_PRIVATE)
    }

    @Volatile
    @get:JvmName("hyUidRef") var hyUid: Long = 0L
        get() {
            try {
                // 0 means not loaded, so a stored uid of 0 is read from storage again on every
                // call.
                if (field != 0L) return field
                field = prefs.getLong("hy_uid", 0L)
            } catch (e: Exception) {

            }
            return field
        }

    @Volatile
    @get:JvmName("sessionIdRef") var sessionId: String = ""
        get() {
            try {
                if (field.isNotEmpty()) return field
                field = prefs.getString("session_id", "") ?: ""
            } catch (e: Exception) {

            }
            return field
        }

    @Volatile
    @get:JvmName("userIdRef") var userId: String = ""
        get() {
            try {
                if (field.isNotEmpty()) return field
                field = prefs.getString("userId", "") ?: ""
            } catch (e: Exception) {

            }
            return field
        }

    @Volatile
    var cachedToken: String = ""


    fun saveSessionId(sessionId: String) {
        // Empty ids are ignored so a stored session id is never replaced with blank.
        if (TextUtils.isEmpty(sessionId)) return
        SessionPrefs.sessionId = sessionId
        prefs.edit().putString("session_id", sessionId).apply()
    }


    data class DurationSnapshot(
        val durationSec: Long,
        val memberDurationSec: Long
    )

    /**
     * Replaced as a whole immutable object, so readers always see both durations from the same
     * update.
     */
    @Volatile
    var durationSnapshot: DurationSnapshot = DurationSnapshot(0L, 0L)

    /**
     * These explicit getters would clash with the property getters, which is why those getters are
     * renamed with JvmName.
     */
    fun getPrefs(): SharedPreferences = prefs
    fun getHyUid(): Long = hyUid
    @JvmStatic
    fun getSessionId(): String = sessionId
    fun getUserId(): String = userId
}
