/*
 * Wraps one SharedPreferences file in typed getters and setters, and every setter writes through
 * applyAndCommit.
 */
package com.brilatia.aegon.helper.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 *
 * shared_preferences wrapper
 *
 * @param mContext ctx
 *
 * @param prefFileName file name
 */
abstract class PrefsEditor(
    val mContext: Context,
    prefFileName: String
) {

    // different shared_preferences, just prefsFile changes
    private val prefsLazy by lazy { mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE) }

    /**
     * Watch the argument order: getInt2 and getLong2 take the default first, while getString2 and
     * getBoolean2 take the key first.
     */
    fun getInt2(defValue: Int, key: String): Int {
        return getPrefs().getInt(key, defValue)
    }

    fun getLong2(defValue: Long, key: String): Long {
        return getPrefs().getLong(key, defValue)
    }

    /**
     * The default is a non-null String, so a missing key returns it; the !! asserts that the
     * stored value is non-null.
     */
    fun getString2(key: String, defValue: String): String {
        return getPrefs().getString(key, defValue)!!
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return getPrefs().getBoolean(key, defValue)
    }

    @SuppressLint("CommitPrefEdits")
    fun editor(): SharedPreferences.Editor {
        return getPrefs().edit()
    }

    fun getPrefs(): SharedPreferences =
        prefsLazy

    /**
     * The Int and Long setters also take the value before the key, unlike the String and Boolean
     * ones.
     */
    fun putInt2(value: Int, key: String) {
        applyAndCommit(editor().putInt(key, value))
    }

    fun putLong2(value: Long, key: String) {
        applyAndCommit(editor().putLong(key, value))
    }

    fun putString2(key: String, value: String) {
        applyAndCommit(editor().putString(key, value))
    }

    fun putBoolean2(key: String, value: Boolean) {
        applyAndCommit(editor().putBoolean(key, value))
    }

    companion object {

        /**
         * Writes the same editor twice: apply schedules the write in the background, then commit
         * writes synchronously and blocks the calling thread until it finishes.
         */
        @JvmStatic
        fun applyAndCommit(editor: SharedPreferences.Editor) {
            editor.apply()
            editor.commit()
        }
    }
}
