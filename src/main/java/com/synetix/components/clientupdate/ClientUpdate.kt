/*
 * Forwards update work to the clientupdatev2 singleton. Its updateOptions give the package name
 * used for installs, and its startDownload performs downloads. installApk checks that the APK file
 * exists and closes the calling UpdateDialogActivity, if that is the context. It then hands the
 * path to XInstaller as an APK install task. The inner broadcast receiver only logs the action of
 * the intents it receives.
 */
package com.synetix.components.clientupdate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.core.Logger2
import com.community.application.CommunityApplicationLike
import com.synetix.components.downloader.db.DownloadTask
import com.brilatia.components.xinstaller.XInstaller
import com.synetix.components.clientupdatev2.UpdateOptions
import java.io.File

class ClientUpdate {
    companion object {
        /**
         * Built on the first getInstance call. Kotlin's default lazy locks during initialization,
         * so concurrent first calls get the same instance.
         */
        private val lazyInstance = lazy { ClientUpdate() }
        /**
         * The getter has no backing field, so each read fetches the options from the v2 singleton
         * again.
         */
        private val updateOptions: UpdateOptions
            get() = com.synetix.components.clientupdatev2.ClientUpdate.ClientUpdateHolder.getInstance().updateOptions
        @JvmStatic
        fun getInstance(): ClientUpdate {
            return lazyInstance.value
        }
        fun installApk(ctx: Context, silent: Boolean, filePath: String, downloadTask: DownloadTask) {
            Logger2.log("install path = $filePath")
            val file = File(filePath)
            // If the file is missing, the dialog is closed and the method returns without starting
            // an installer.
            if (!file.exists()) {
                if (ctx is UpdateDialogActivity){
                    ctx.finish()
                }
                Logger2.log("install path not exists")
                return
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !ctx.packageManager.canRequestPackageInstalls()) {
                if (ctx is UpdateDialogActivity){
                    ctx.finish()
                }
            }
            updateOptions
            Logger2.log("startInstallerActivity")
            if (ctx is UpdateDialogActivity){
                ctx.finish()
            }
            // updateOptions are the current updater's (clientupdatev2), set by its checkUpdate.
            XInstaller.Builder().setPath(filePath).setType("APK").setPackageName(updateOptions.packageName)
                .build().runInstallTask()
        }

        /** Downloads the update through the current updater (clientupdatev2), without a progress listener. */
        fun startDownload() {
            com.synetix.components.clientupdatev2.ClientUpdate.ClientUpdateHolder.getInstance()
                .startDownload(CommunityApplicationLike.getContext(), null)
        }

    }
    var downloadTask: DownloadTask? = null


    inner class InstallBroadcastReceiver : BroadcastReceiver() {

        /**
         * Returns early on a null intent or a null action; in every case the method only logs.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                Logger2.log("intent is null.")
                return
            }
            Logger2.log("InstallBroadcastReceiver, intent action[${intent.action}]")
            if (intent.action == null) {
                return
            }
        }
    }

}
