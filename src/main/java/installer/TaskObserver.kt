package installer

import com.brilatia.components.xinstaller.XApkInfo

/**
 * Observer of one install task: every event of the task, for its XApkInfo. An observer overrides
 * the events it cares for.
 */
interface TaskObserver : Receiver<XApkInfo>, ProgressHandler<XApkInfo>, ResultHandler<XApkInfo>,
    Awaitable<XApkInfo>, EventHandler<XApkInfo>, SuccessListener<XApkInfo>, StatusListener<XApkInfo> {

    fun onPrepare(info: XApkInfo) {
    }

    fun onBegin(info: XApkInfo) {
    }

    fun onCancel(info: XApkInfo) {
    }

    /** The APK part's progress (the OBB part's comes through onProgress). */
    fun onSpeedChanged(info: XApkInfo, speed: Float) {
    }

    override fun onStart(t: XApkInfo) {
    }

    override fun onProgress(t: XApkInfo, progress: Float) {
    }

    override fun onResult(t: XApkInfo) {
    }

    /** Not confirmed unless the observer says so. */
    override fun waitFor(t: XApkInfo, message: String): Boolean = false

    override fun onEvent(event: Int, t: XApkInfo, message: String) {
    }

    override fun onSuccess(t: XApkInfo) {
    }

    override fun onComplete(t: XApkInfo, message: String, isSuccess: Boolean) {
    }
}
