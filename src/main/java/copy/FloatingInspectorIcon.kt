/*
 * A FrameLayout overlay that also listens to activity lifecycle callbacks so it can hide while the
 * app is in the background and show again when the app returns. Resume and pause do not act at
 * once. Each posts a check that runs 200 ms later and reads ActivityStack's foreground state at
 * that moment. So if one activity pauses and another resumes, the later checks see the app still
 * in the foreground and the icon stays visible. isActive is state that updateAlpha reads to pick
 * the inspector icon's normal color.
 */
package copy

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import app.globals.ActivityStack

class FloatingInspectorIcon protected constructor() : FrameLayout(null), Application.ActivityLifecycleCallbacks {

    private val ballIconRoot: View
        get() = throw NullPointerException()

    private val closeIconRoot: RoundFrameLayout
        get() = throw NullPointerException()

    private val inspectorIconRoot: RoundFrameLayout
        get() = throw NullPointerException()

    private val miniIconRoot: RoundFrameLayout
        get() = throw NullPointerException()

    private val reportHistoryIconRoot: RoundFrameLayout
        get() = throw NullPointerException()

    private val windowManager: WindowManager
        get() = throw NullPointerException()

    var isActive = false

    /**
     * Call this after changing isActive. The color is not refreshed when the flag changes, so
     * skipping this call leaves the old color showing.
     */
    fun updateAlpha() {
        inspectorIconRoot.delegate.setNormalColor(if (isActive) 0x64FFFFFF else Color.TRANSPARENT)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        // Only turns the view on. Hiding is left to the delayed check in onActivityPaused.
        postDelayed({
            if (ActivityStack.getInstance().isForeground())
                visibility = View.VISIBLE
        }, 200)
    }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) {
        // The check runs after the 200 ms delay, so a resume of another activity in that window
        // keeps the icon visible.
        postDelayed({
            if (!ActivityStack.getInstance().isForeground())
                visibility = View.GONE
        }, 200)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }

    companion object {

        const val DEFAULT_STATE = 0
    }

}
