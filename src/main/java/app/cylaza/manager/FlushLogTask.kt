/*
 * Runnable that asks DiagCore's logger adapter to flush, printing a failure's stack trace when
 * e_2.d is false and rethrowing it otherwise.
 */
package app.cylaza.manager

import androidx.sqlite.db.framework.e_2

internal class FlushLogTask : Runnable {
    override fun run() {
        try {
            val adapter = DiagCore.loggerAdapter
            adapter.flushLog()
        } catch (tr: Throwable) {
            if (e_2.d != false) {
                throw tr
            }
            tr.printStackTrace()
        }
    }
}
