package androidx.credentials.playservices

import android.content.Context

/**
 * The one-click optimisation page's delayed task, made with the page's context; the page takes it
 * off the main handler when it leaves the window. Nothing in the app posts it, so it has no work.
 */
class c_2(val context: Context, val type: Int) : Runnable {
    override fun run() {
    }
}
