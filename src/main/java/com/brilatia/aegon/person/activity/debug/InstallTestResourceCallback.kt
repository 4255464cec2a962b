/*
 * Once an image load succeeds, this starts a test install of the asset through XInstaller; a
 * failed load is only logged and nothing is installed. The installer is configured from the
 * AssetInfo and the file. Its approval callback wraps an InstallTestCallback that carries the same
 * asset, worker and file, so the install outcome is handled there.
 */
package com.brilatia.aegon.person.activity.debug

import android.graphics.drawable.Drawable
import android.icu.util.ULocale
import android.os.Build
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.components.xinstaller.FileTypeResolver
import com.brilatia.components.xinstaller.TagsStatusCallback
import com.brilatia.components.xinstaller.XInstaller
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader
import app.log.LogUtils
import com.google.android.gms.measurement.internal.FirebaseLog
import java.io.File

class InstallTestResourceCallback(val assetInfo: AssetInfo?, val refreshWorker: RefreshWorker, val file: File) :
    ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        LogUtils.logDebug("DownloadButton", "get resource success.")
        // A non-null assetInfo is required once a resource arrives; a null one throws before any
        // install starts.
        val info = assetInfo!!
        // Below Android 14 (API 34) the request is logged and the method returns without
        // installing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            FirebaseLog.log("kotlinHelperLog", "installTest, User request preapproval SDK version: " + Build.VERSION.SDK_INT)
            return
        }
        XInstaller.Builder().apply {
            packageName = info.packageName
            label = info.label
            path = info.filePath
            localeInfo = ULocale.getDefault()
            type = FileTypeResolver.resolveFileType("unknown", file.path)
        }.apply {
            approve = TagsStatusCallback(
                InstallTestCallback(
                    info,
                    refreshWorker,
                    file
                )
            )
        }.install(refreshWorker.context)
    }

    override fun onLoadFailed(e: GlideException) {
        LogUtils.logDebug("DownloadButton", "get resource fail: " + e.message)
    }
}
