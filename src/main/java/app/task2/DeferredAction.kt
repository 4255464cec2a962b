/*
 * Runs one deferred action on fidId, chosen by fid. 0 calls c() on a BaseTransientBottomBar, 1
 * destroys a WebView and 2 destroys an ad view's manager. Any other value invokes fidId as a
 * no-argument function. A fidId of the wrong type throws ClassCastException.
 */
package app.task2

import adlog.AdLogger
import adview.AdHostView
import android.os.RemoteException
import android.webkit.WebView
import com.google.android.gms.internal.ads.n40
import com.google.android.gms.internal.ads.n72
import com.google.android.material.snackbar.BaseTransientBottomBar

class DeferredAction(val fidId: Any?, val fid: Int) : Runnable {
    override fun run() {
        when (fid) {
            0 -> (fidId as BaseTransientBottomBar<*>).c()
            1 -> (fidId as WebView).destroy()
            2 -> (fidId as AdHostView).let { it ->
                try {
                    // A RemoteException is only logged; an IllegalStateException is reported with
                    // the view's context.
                    try {
                        it.adClient.adManager?.destroy()
                    } catch (e: RemoteException) {
                        AdLogger.error("#007 Could not call remote method.", e)
                    }
                } catch (e: IllegalStateException) {
                    n40.c(it.context).a("BaseAdView.destroy", e)
                }
            }
            else -> (fidId as Function0<*>).invoke()
        }
    }

/**
 * Passes r.e with fid 1, so run destroys it as a WebView.
 */
constructor(r: n72) : this(r.e, 1)

}
