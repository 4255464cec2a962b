/*
 * Acts on a finished zip as its callback by optionally offering the file to other apps through a
 * send intent. It always uploads the file to the diagnostics service afterwards. The upload path
 * goes shareFile, then uploadFile2Tss, which gathers the path, device text and Android ID, then
 * uploadLog, which fills an UploadTask and hands it to DiagCore.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.Build
import app.cylaza.manager.DiagCore
import com.brilatia.aegon.utils.DeviceInfo2
import com.community.application.CommunityApplicationLike
import com.tencent.tddiag.upload.UploadTask
import java.io.File

class FileShareAction(
    private val dirPath: String,
    private val fileName: String,
    private val shareEnabled: Boolean,
    private val context: Context
) : ZipUtils.ZipCallback {
    override fun shareFile() {
        // The path is a plain join, so a dirPath ending in a separator yields a doubled separator.
        val file = File(dirPath + File.separator + fileName)

        // Sharing depends on the flag, but the upload below runs whether or not the intent is
        // sent.
        if (shareEnabled) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getFileUri(shareIntent, file))
            shareIntent.type = "application/octet-stream"
            context.startActivity(shareIntent)
        }

        uploadFile2Tss(file.absolutePath)
    }

    private fun uploadFile2Tss(filePath: String) {
        val diagInfo: MutableList<String> = ArrayList()
        // Device text is brand and model joined by an underscore, for example "acme" and "X1" give
        // "acme_X1".
        val logContent = Build.BRAND + "_" + Build.MODEL
        diagInfo.add(filePath)
        // The Android ID comes from the application context, not the context passed to this class.
        val userId = DeviceInfo2.getAndroidId(CommunityApplicationLike.getContext())
        uploadLog(diagInfo, userId, logContent, "customFile")
    }

    private fun uploadLog(paths: List<String>, userId: String, extraInfo: String, label: String) {
        // An automatic upload (type 2) of the given paths under the label; the user id is the
        // diagnose guid it is filed under.
        val diagnoseParam = UploadTask()
        // Throws IllegalStateException if the paths are already set.
        check(diagnoseParam.extraPathList == null) { "setExtraPaths or setExtraFiles already called" }
        diagnoseParam.uploadType = 2
        diagnoseParam.label = label
        diagnoseParam.extraPathList = paths
        diagnoseParam.extraInfo = extraInfo
        try {
            // The context check runs before the guid is set and the task is uploaded, so a failure
            // there stops both.
            DiagCore.requireContext()
            DiagCore.setGuid(userId)
            DiagCore.upload(diagnoseParam)
        } catch (e: Throwable) {
            // Rethrow unless the flag is explicitly false
            if (androidx.sqlite.db.framework.e_2.d != false) throw e
            e.printStackTrace()
        }
    }
}
