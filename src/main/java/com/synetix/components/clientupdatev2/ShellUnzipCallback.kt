/*
 * Receives the result of the shell release started by ClientUpdate.shellUpdate and reports it as
 * stage 2. On success it also records version info, removes task_id and continues on the main
 * thread, delayed by retryDelayMillis when the app is in the background.
 */
package com.synetix.components.clientupdatev2

import android.os.Handler
import android.os.Looper
import com.tencent.crabshell.builder.ShellBuilderService
import app.concurrent.ThreadUtils
import app.globals.ActivityStack
import app.prefs.SpUtils

/**
 * 套壳解压过程回调
 */
class ShellUnzipCallback(val update: ClientUpdate) : ShellBuilderService.UnZipCallBack {
    override fun unZipFail() {
        val appContext = update.getContext()
        update.logger.info("免升级安装,解压失败")
        update.reportTacticsEnd(appContext, false)
    }

    override fun unZipSuccess() {
        val appContext = update.getContext()
        update.logger.info("免升级安装,解压成功")
        update.reportTacticsEnd(appContext, true)
        UpdateReporter.UpdateRecorder.recordVersionInfo(appContext, update.upgradeConfigRsp, update.updateOptions.silentInstall)
        SpUtils.getNamedInstance(appContext, "").remove2("task_id", false)
        // DelayedInstallTask is posted once; this callback schedules no further retry.
        if (!ActivityStack.getInstance().isForeground()) {
            // 尝试一次延迟
            Handler(Looper.getMainLooper())
                .postDelayed(DelayedInstallTask(update, appContext), update.retryDelayMillis)
        } else {
            // 此时需要回调安装流程已经进行了, 弹框还在.
            ThreadUtils.runOnUiThread(MainThreadTask(update, appContext))
        }
    }
}
