package androidx.credentials.playservices

import android.content.Context
import com.brilatia.aegon.oneopti.OneClickOptiActivity

/**
 * The one-click optimisation page's delayed task, made with the page's context (type 1): posted
 * on the main handler when the scan finishes, it shows the optimisation result; the page takes it
 * off the main handler when it leaves the window.
 */
class OptimizeResultTask(val context: Context, val type: Int) : Runnable {
    override fun run() {
        if (type == 1) {
            (context as? OneClickOptiActivity)?.showOptimizeResult()
        }
    }
}
