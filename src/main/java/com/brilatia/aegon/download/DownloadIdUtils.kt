package com.brilatia.aegon.download

import android.os.Build
import android.net.Uri
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.proto.nano.AppDetailInfoProtos
import java.util.UUID

/** Ids and names that download reports carry. */
object DownloadIdUtils {

    /** The engine that runs the task: the QD downloader's tasks, else the plain one. */
    @JvmStatic
    fun getEngine(task: DownloadTask?): String =
        if (task is QDDownloadTaskInternal) "qd_downloader" else "default"

    /** Host of the address the task's file comes from, or "" when there is none. */
    @JvmStatic
    fun getCdnSource(task: DownloadTask?): String {
        val url = task?.asset?.getUrl() ?: return ""
        return try {
            Uri.parse(url).host ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The ultra download needs a 64-bit ABI. */
    @JvmStatic
    fun isUltraDownloadSupported(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    /** A new id for one download of the app: app id, version code and a random part. */
    @JvmStatic
    fun createDownloadId(appId: Any?, detail: AppDetailInfoProtos.AppDetailInfo?): String {
        val id = appId?.toString()?.takeIf { it.isNotEmpty() } ?: detail?.packageName ?: ""
        return id + "_" + (detail?.versionCode ?: 0) + "_" + UUID.randomUUID().toString().replace("-", "")
    }

    @JvmStatic
    fun getDownloadId(appId: Any?, detail: AppDetailInfoProtos.AppDetailInfo?): String =
        createDownloadId(appId, detail)
}
