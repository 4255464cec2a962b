/*
 * Sends retry taps from the error page back to the activity: error type 1 restarts scanning, 4
 * restarts cleaning, other types do nothing.
 */
package com.brilatia.aegon.garbage.activity

class GarbageErrorListener(private val activity: GarbageCleanActivity) : GarbageErrorPage.OnRetryClickListener {

    override fun onRetry(errorType: Int) {
        when (errorType) {
            1 -> {
                activity.startScanning()
            }
            4 -> {
                activity.startCleaning()
            }
        }
    }

}
