/*
 * Runs one of two actions picked by kind. Kind 0 takes the value as an Int progress, logs it and
 * sends BoosterResult.Prepare(progress) to second, which is used as the result handler. Any other
 * kind takes the value as a TaskObserver and first as an InstallProgressObserver. It then posts an
 * InstallProgressTask, built with second as the XApkInfo, to that observer's main handler. The
 * casts throw if the fields do not match the kind.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.task.InstallProgressObserver
import com.brilatia.components.xinstaller.task.InstallProgressTask
import com.brilatia.vpn.BoosterResult
import installer.TaskObserver

class ProgressOrPostCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val progress = value as Int
                AppLogger.d("HuHuSolteZoLog|SolteZoLog", "onAccProgress $progress")
                (second as (BoosterResult) -> Unit).invoke(BoosterResult.Prepare(progress))
            }
            else -> {
                val observer = value as TaskObserver
                val task = first as InstallProgressObserver
                // Posting defers the task to the handler's looper instead of running it on the
                // calling thread.
                task.mainHandler.post(InstallProgressTask(observer, second as XApkInfo, task))
            }
        }
    }
}
