/*
 * Starts a system install of an InstallTask's first APK. install checks the APK list and, when the
 * first APK is backed by a ContentFile, copies it into a private file with prepareApkFile and
 * swaps the copy into the list. It then launches SystemInstallReceiverActivity through
 * TransparentActivity, with a SystemInstallCallback that reports a failed launch back to the task.
 * Both methods share the task object, which receives progress, failure, cancellation and the
 * attempt count.
 */
package system.installer

import android.app.Application
import android.content.Context
import android.content.Intent
import app.apk.ContentFile
import app.prefs.FileUtils2
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.brilatia.components.xinstaller.PatchFileInfo
import com.brilatia.components.xinstaller.receiver.SystemInstallReceiverActivity
import com.brilatia.components.xinstaller.ui.TransparentActivity
import installer.InstallTask
import java.io.File
import java.io.IOException

@Suppress("MemberVisibilityCanBePrivate")
class SystemInstaller(context: Application) {

    companion object {
        const val TAG = "SystemInstaller"
    }

    val context: Context = context

    fun install(installTask: InstallTask) {
        XInstallerLogger.i(TAG, "System installer start install, ${installTask.xApk}")
        val xApk = installTask.xApk
        val apkList = xApk.apks
        if (apkList.isNullOrEmpty()) {
            installTask.onFail(
                6000, xApk,
                "System installer install fail, apk is null."
            )
            return
        }
        val firstFile = apkList[0]
        // Only a ContentFile entry is copied out to a plain file. The copy replaces entry 0 as a
        // PatchFileInfo that keeps the original package name, label, timestamp and size.
        if (firstFile.file is ContentFile) {
            val newFile = try {
                prepareApkFile(installTask)
            } catch (e: Exception) {
                installTask.onFail(
                    6000, xApk,
                    "System installer install fail, " + e.message
                )
                return
            }
            // A task cancelled during the copy stops here, before the list is changed.
            if (installTask.isCancelled()) {
                return
            }
            val newPatchInfo = PatchFileInfo(newFile, firstFile.packageName, "")
            newPatchInfo.label = firstFile.label
            newPatchInfo.timestamp = firstFile.timestamp
            newPatchInfo.size = firstFile.size
            apkList[0] = newPatchInfo
        }

        // The count goes up before the foreground check, so a launch refused because the app is in
        // the background still counts as an attempt.
        installTask.attempts++
        if (!ForegroundActivityTracker.hasActivities()) {
            XInstallerLogger.i(TAG, "Start system install activity fail, App not in Foreground.")
            // The install activity can't be started from the background, so the task is cancelled.
            installTask.setCancelled(true)
            return
        }

        // Falls back to the Application context when no top activity is known;
        // FLAG_ACTIVITY_NEW_TASK below is what allows a start from a non-activity context.
        val activity = ForegroundActivityTracker.getTopActivity() ?: context
        // The task deadline is sent to the receiver activity as the taskId extra.
        val id = installTask.deadline
        val callback = SystemInstallCallback(installTask)

        val installActIntent = Intent(activity, SystemInstallReceiverActivity::class.java)
        installActIntent.action = activity.packageName + ".XINSTALLER_PACKAGE_INSTALLED_ACTION"
        installActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        installActIntent.putExtra("taskId", id)
        TransparentActivity.ActivityLauncher.launch(installActIntent, callback)
    }

    /**
     * Copies the first APK out of its zip file into the private "apks" dir, reporting progress.
     */
    @Throws(IOException::class)
    fun prepareApkFile(installTask: InstallTask): File {
        val xApk = installTask.xApk
        val inApk = xApk.apks!![0].file
        // Progress is bytes copied divided by xApk.apkTotalLength; for example, 8192 copied of
        // 16384 gives 0.5.
        val length: Float = xApk.apkTotalLength.toFloat()
        val buffer = ByteArray(1024 * 16)
        val contentFile = inApk as ContentFile
        val apkDir = this.context.getDir("apks", Context.MODE_PRIVATE)
        var outFile: File? = File(apkDir, contentFile.name)
        // An old copy with the same name is deleted first. If there is no old copy and the dir is
        // missing and can't be made, the original file is returned uncopied.
        if (outFile!!.exists()) {
            outFile.delete()
        } else if (!apkDir.exists() && !apkDir.mkdirs()) {
            outFile = null
        }
        if (outFile == null) {
            return inApk
        }

        FileUtils2.openOutputStream2(this.context, outFile.path)
            .use { out ->
                val contentStream = contentFile.openStream()
                contentStream.use { input ->
                    var total = 0L
                    // Cancellation is checked before each 16 KB read, so a cancelled task stops
                    // copying at the next buffer.
                    while (!installTask.isCancelled()) {
                        val len = input.read(buffer)
                        if (len == -1) {
                            break
                        }
                        out.write(buffer, 0, len)
                        total += len.toLong()
                        installTask.onProgress(xApk, total / length)
                    }
                }
            }
        return outFile
    }
}
