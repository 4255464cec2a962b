/*
 * Wraps a SharedPreferences editor, and its inner Runnable performs the blocking commit() on
 * whichever thread runs it.
 */
package vellevel

import android.annotation.SuppressLint
import android.content.SharedPreferences
import log.Logger2

/**
 * SharedPreferences提交器
 */
@SuppressLint("ApplySharedPref")
class AsyncEditorHolder(val editor: SharedPreferences.Editor?) {

    /**
     * 提交SP数据的任务
     */
    inner class AsyncEditorCommit(val edit: SharedPreferences.Editor) : Runnable {

        /**
         * Exceptions from commit are logged and not rethrown, and commit's false return is
         * ignored.
         */
        override fun run() {
            try {
                edit.commit()
            } catch (e: Exception) {
                Logger2.instance.exception("VelleVel_common_AsyncSPEditor", e)
            }
        }
    }
}
