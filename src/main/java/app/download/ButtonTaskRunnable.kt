/*
 * Runs one of three deferred actions picked by type, casting obj1 and obj2 to the types that
 * branch expects; a value of the wrong type fails with a ClassCastException. Type 0 resumes a
 * download task through DownloadManager and hands it back to its button. Type 1 animates the shine
 * view of a countdown row, and every other type passes a Looper and a listener to
 * LooperDispatchWatcher.a.
 */
package app.download

import android.os.Looper
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.DownloadCompletionHelper
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.common.views.TaskAdapter
import com.tencent.bugly.common.looper.ILooperDispatchListener
import com.tencent.bugly.common.looper.LooperDispatchWatcher

/**
 * type 0 continues a download, type 1 starts the countdown sweep animation,
 * any other type registers a looper dispatch listener.
 */
class ButtonTaskRunnable constructor(
    private val type: Int, private val obj1: Any?, private val obj2: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val dt = obj2 as DownloadTask
                val v = obj1 as CommunityDownloadButton
                DownloadManager.startDownload(v.context, dt, true)
                DownloadCompletionHelper.validateTaskAsset(dt)
                AnalyticsUtils.logDownloadEvent(v.context, "Continue", dt)
                // The button itself is passed as the view with no app detail, so preapproval is
                // requested separately below, and only when the button holds an app detail.
                v.runOnBackground(v.context, v, dt, null)

                v.appDetail?.let {
                    v.requestPreapproval(v.context, it)
                }
            }

            1 -> {
                val viewHolder = obj1 as TaskAdapter.CountdownViewHolder
                val adapter = obj2 as TaskAdapter
                val bg1 = viewHolder.trackView()
                val bg2 = viewHolder.shineView()
                // The shine travels the combined width of both views; for example, a 300 px track
                // and a 40 px shine give a 340 px slide.
                val animationEndX = (bg1.width + bg2.width).toFloat()
                val animationStartY = bg2.y
                val animationStartX = bg1.left
                val animation: Animation =
                    TranslateAnimation(0f, animationEndX, 0f, 0f)
                animation.duration = 600L
                // -1 is Animation.INFINITE, so the 600 ms sweep repeats with a 1200 ms start
                // offset until the animation is cleared.
                animation.repeatCount = -1
                animation.startOffset = 1200L
                animation.repeatMode = -1
                bg2.startAnimation(animation)
            }

            else -> {
                val looper = obj1 as Looper
                val listener = obj2 as ILooperDispatchListener
                LooperDispatchWatcher.a(looper, listener)
            }
        }
    }
}
