package com.google.android.gms.measurement.internal

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Play reports of the app's YouTube players: the start
 * of one video (how it started: "auto_start" or "click_start") and its end, each as a video event
 * on the player's view with the video id, its length and whether it was placed by operations.
 */
object VideoPlayReporter {

    @JvmStatic
    fun g(view: View?, startType: String, videoId: String?, durationSeconds: Int, isOperationConfig: Boolean) {
        val params = videoParams(videoId, durationSeconds.toString(), isOperationConfig)
        params["dt_video_start_type"] = startType
        DatongTracker.reportEvent(view, "dt_video_start", params)
    }

    @JvmStatic
    fun f(view: View?, videoId: String?, duration: String?, isOperationConfig: Boolean) {
        DatongTracker.reportEvent(view, "dt_video_end", videoParams(videoId, duration, isOperationConfig))
    }

    private fun videoParams(videoId: String?, duration: String?, isOperationConfig: Boolean): HashMap<String, Any?> =
        hashMapOf(
            "dt_content_type" to "1",
            "dt_video_contentid" to (videoId ?: ""),
            "dt_video_duration" to (duration ?: ""),
            "is_operation_config" to if (isOperationConfig) 1 else 0
        )
}
