/*
 * Runs one of two deferred actions, chosen by which constructor built it: an install started from
 * a download button, or a screen report to Firebase Analytics. The constructor fixes mode and
 * fills the untyped slots obj1 to obj3, and run() casts them back by mode, so each slot's type
 * holds only for the constructor that set it. On the install path, run() collects stat info from
 * the button and asks the button for preapproval. It then hands the app to AppUtils.installApp
 * with an InstallStateListener bound to the button and passes the resulting task back to the
 * button.
 */
package app.download

import android.app.Activity
import android.content.Context
import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.application.CommunityApplicationLike
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.common.views.downloadbutton.InstallStateListener
import com.google.firebase.analytics.FirebaseAnalytics
import app.booster.task.AppUtils
import app.globals.ActivityStack
import app.patch.PatchTaskState

/**
 * mode 0 installs the app from the download button, mode 1 reports the current screen.
 */
class ButtonActionRunnable : Runnable {

    private val activity: Activity?
    private val obj1: Any?
    private val obj2: Any?
    private val obj3: Any?
    private val mode: Int

    constructor(
        activity: Activity?,
        button: CommunityDownloadButton,
        appDetail: AppDetailInfoProtos.AppDetailInfo,
        downloadView: CommunityDownloadButton
    ) {
        mode = 0
        this.activity = activity
        obj1 = button
        obj2 = appDetail
        obj3 = downloadView
    }

    constructor(
        tracker: FirebaseAnalytics,
        activity: Activity?,
        event: String?,
        label: String?
    ) {
        mode = 1
        this.activity = activity
        obj1 = tracker
        obj2 = event
        obj3 = label
    }

    override fun run() {
        when (mode) {
            1 -> {
                val tracker = obj1 as FirebaseAnalytics
                val screenName = obj2 as String?
                val screenClass = obj3 as String?
                try {
                    // activity!! sits inside the try, so a null activity raises an exception that
                    // is only printed, the same as any failure of setCurrentScreen.
                    tracker.setCurrentScreen(activity!!, screenName, screenClass)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Because && binds tighter than ||, a missing activity still installs, while a
                // finishing or destroyed one skips the whole install.
                if (activity == null || !activity.isFinishing && !activity.isDestroyed) {
                    // Falls back to the application context when no activity is on top of the
                    // stack.
                    val context: Context =
                        ActivityStack.getInstance().getTopActivity() ?: CommunityApplicationLike.getContext()
                    val sceneConfig = PatchTaskState.create()
                    val v = obj1 as CommunityDownloadButton
                    val statInfo = v.dtStatInfo
                    statInfo.isUpdate = 0
                    val appDetail = obj2 as AppDetailInfoProtos.AppDetailInfo
                    statInfo.isApks = if (appDetail.isAPKs) "1" else "0"
                    if ("REFERENCED" == appDetail.assetUsability) {
                        // The copy is taken before update() changes v.state, so updateViewState
                        // receives the state as it was before the switch to Loading.
                        val oldState = CommunityDownloadButton.State.copy(v.state)
                        v.state.update(DownloadState.Loading)
                        v.isEnabled = false
                        v.updateViewState(oldState)
                    }
                    sceneConfig.statInfo = statInfo
                    sceneConfig.cancelled = v.downloadFlag
                    sceneConfig.errorCode = v.downloadSource
                    v.requestPreapproval(context, appDetail)
                    val installStatusChangedListener = InstallStateListener(v, context)
                    val task = AppUtils.installApp(context,
                        appDetail,
                        installStatusChangedListener,
                        0,
                        false,
                        sceneConfig,
                        true,
                        true,
                        true,
                        null
                    )
                    // When no task is returned, the button state is refreshed at once, and
                    // runOnBackground below still runs with the null task.
                    if (task == null) {
                        v.refreshState(null, true)
                    }
                    v.runOnBackground(context, obj3 as View?, task, appDetail)
                }
            }
        }
    }
}
