/*
 * Relays setup-loading events from SetupLoader to HuHuSolteZo, tagging each one with the
 * acceleration session id read from SetupLoader.instance when the event arrives. Progress events
 * store a value in HuHuSolteZo.setupProgress and then call notifyProgress. Failure events each map
 * to a fixed code (10010 download, 10011 md5, 10012 unzip, 10020 load) passed to notifyAccFail.
 * When isDebug is set, failures also show a short Toast.
 */
package com.zaldetro.booster.sdk.dynamic

import android.widget.Toast
import com.zaldetro.booster.sdk.HuHuSolteZo
import app.log2.LoggerHolder

class SetupLoadCallback : SetupLoader.Callback {

    /**
     * Completion forces setupProgress to 100 before notifying, so listeners see a final value even
     * if onProgress never reported 100; the log line is written at error level.
     */
    override fun onLoaded() {
        // The id is fetched on every callback rather than cached, so it is whatever
        // currentCallbackAccelerationSessionId returns at the moment of this event.
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        // Progress is only reported here when the bundled so is not used.
        if (!SetupLoader.instance.innerSo) {
            HuHuSolteZo.setupProgress = 100
            HuHuSolteZo.notifyProgress(accelerationSessionId)
        }

        LoggerHolder.e("HuHuSolteZo", "SetupCallback onLoaded")
    }

    override fun onProgress(progress: Int) {
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        // The field is written before notifyProgress because notifyProgress receives only the
        // session id, not the progress value.
        HuHuSolteZo.setupProgress = progress
        HuHuSolteZo.notifyProgress(accelerationSessionId)
        LoggerHolder.i("HuHuSolteZo", "SetupCallback onProgress $progress")
    }

    override fun onDownloadFailed(e: Exception) {
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        if (HuHuSolteZo.isDebug)
            // Toast must be shown on a Looper thread, and posting to mainHandler lets this
            // callback be invoked from any thread.
            HuHuSolteZo.mainHandler.post {
                Toast.makeText(HuHuSolteZo.context, "onDownloadFailed! $e", Toast.LENGTH_SHORT).show()
            }
        // Only the download failure builds its message through SetupLoader with the session id;
        // the other failures pass a plain string.
        HuHuSolteZo.notifyAccFail(
            10010,
            SetupLoader.instance.buildDownloadFailureMessage(accelerationSessionId, "Zip file download failed: $e"),
            accelerationSessionId
        )
        LoggerHolder.e("HuHuSolteZo", "SetupCallback onDownloadFailed! $e")
    }

    override fun onUnzipFailed(e: Exception) {
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        if (HuHuSolteZo.isDebug)
            HuHuSolteZo.mainHandler.post {
                Toast.makeText(HuHuSolteZo.context, "onUnzipFailed!", Toast.LENGTH_SHORT).show()
            }
        HuHuSolteZo.notifyAccFail(10012, "Zip file unzip error: $e", accelerationSessionId)
        LoggerHolder.e("HuHuSolteZo", "SetupCallback onUnzipFailed!")
    }

    override fun onMd5Failed() {
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        if (HuHuSolteZo.isDebug)
            HuHuSolteZo.mainHandler.post {
                Toast.makeText(HuHuSolteZo.context, "onMd5Failed!", Toast.LENGTH_SHORT).show()
            }
        // No exception accompanies an md5 failure, so this message carries no cause text.
        HuHuSolteZo.notifyAccFail(10011, "Zip file md5 error", accelerationSessionId)
        LoggerHolder.e("HuHuSolteZo", "SetupCallback onMd5Failed!")
    }

    override fun onLoadFailed(e: Exception) {
        val accelerationSessionId = SetupLoader.instance.currentCallbackAccelerationSessionId()
        if (HuHuSolteZo.isDebug)
            HuHuSolteZo.mainHandler.post {
                Toast.makeText(HuHuSolteZo.context, "onLoadFailed! $e", Toast.LENGTH_SHORT).show()
            }
        HuHuSolteZo.notifyAccFail(10020, "so load failed: $e", accelerationSessionId)
        LoggerHolder.e("HuHuSolteZo", "SetupCallback onLoadFailed! $e")
    }

}
