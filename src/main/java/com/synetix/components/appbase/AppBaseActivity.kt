/*
 * A base activity that wraps every touch dispatch in two click-tracker calls and passes
 * configuration changes to the same tracker. It also turns the permission result for request code
 * 1001 into a true or false resume of the continuation held in callback. Code outside this file
 * sets callback, and resolvePending clears it once that continuation is handled. Granted
 * permissions are tallied in the shared GlobalCounter.count, which is reset to 0 after each
 * result.
 */
package com.synetix.components.appbase

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CancellableContinuation
import app.flags.GlobalCounter
import tracking.ClickTracker

open class AppBaseActivity : AppCompatActivity(){

    companion object{
        const val DEFAULT_CODE = 0
    }

    /**
     * The pending continuation for the 1001 permission request, held so onRequestPermissionsResult
     * can resume it later.
     */
    @JvmField
    var callback: CancellableContinuation<Boolean>? = null
    /**
     * Resumes only a continuation that is still active and not finished, so a cancelled or already
     * resumed one is skipped. The callback field is cleared whenever the argument is non-null. Any
     * exception thrown by resume is caught and dropped.
     */
    fun resolvePending(it: CancellableContinuation<Boolean>?, isGranted: Boolean) {
        try {
            it?.let {
                if (it.isActive && !it.isCompleted && !it.isCancelled) {
                    it.resume(isGranted, object : (Throwable) -> Unit {
                        override fun invoke(e: Throwable) {
                            e.message
                        }
                    })
                }
                callback = null
            }
        } catch (ex: Exception) {
            ex.message
        }
    }


    /**
     * The tracker is called before dispatch with result false and a true flag, then after it with
     * the real result and a false flag. The return value of super is passed back unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ClickTracker.TRACE_TAG.apply {
            ClickTracker.ClickTrackerHolder.instance
                    .track(this@AppBaseActivity, window, ev, false, true)
            val result = super.dispatchTouchEvent(ev)
            ClickTracker.ClickTrackerHolder.instance
                    .track(this@AppBaseActivity, window, ev, result, false)
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.TRACE_TAG.apply {
            ClickTracker.ClickTrackerHolder.instance
                    .onConfigurationChanged(this@AppBaseActivity,newConfig)
        }
    }

    final override fun onRequestPermissionsResult(id: Int, permissions: Array<out String>, result: IntArray) {
        super.onRequestPermissionsResult(id, permissions, result)
        for (i in permissions.indices) {
            // Any status other than PERMISSION_DENIED counts as granted. The result array must be
            // at least as long as permissions, or indexing throws.
            if (result[i] != PackageManager.PERMISSION_DENIED) {
                GlobalCounter.count++
            }
        }
        // All permissions granted means the count equals the size. With 3 permissions and 2
        // granted, 2 != 3 gives -1. With no permissions, the request counts as denied. The counter is
        // reset on both paths so the next request starts at 0.
        val isConsentGranted = if (permissions.isNotEmpty() && GlobalCounter.count == permissions.size) {
            GlobalCounter.count = 0
            id
        } else {
            GlobalCounter.count = 0
            -1
        }
        // 1001 is the request code whose outcome resumes the pending callback
        if (isConsentGranted != -1) {
            if (id == 1001) {
                resolvePending(callback as CancellableContinuation<Boolean>?, true)
            }
        } else {
            if (id == 1001) {
                resolvePending(callback as CancellableContinuation<Boolean>?, false)
            }
        }
    }
}
