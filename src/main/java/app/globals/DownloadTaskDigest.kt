package app.globals

import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.community.application.CommunityApplicationLike
import java.io.File

/**
 * The identity of an app version (package, signatures, version code and id) as the download and
 * pre-register code keys it.
 */
object DownloadTaskDigest {

    /** One key per app version: the JSON of its AppDigest. */
    @JvmStatic
    fun digest(appDetail: AppDetailInfo): String =
        AppDigest.create(appDetail.packageName, appDetail.sign?.toList(), appDetail.versionCode, appDetail.versionId).toJson()

    /** The digest a download task carries in its user data; null when it has none. */
    @JvmStatic
    fun getAppDigest(task: DownloadTask?): AppDigest? = AppDigest.parse(task?.userData)

    @JvmStatic
    fun toAppDigest(task: DownloadTask?): AppDigest? = getAppDigest(task)

    /**
     * Whether this app version was downloaded and its file is still on disk, so it can be
     * installed without downloading again: the package's newest task finished and carries this
     * version's digest.
     */
    @JvmStatic
    fun hasDownloadedApk(appDetail: AppDetailInfo): Boolean {
        val task = DownloadManager.getInstance(CommunityApplicationLike.getContext())
            .getTaskByPackageName(appDetail.packageName) ?: return false
        val path = task.downloadFilePath ?: return false
        return task.isSuccess && getAppDigest(task)?.toJson() == digest(appDetail) && File(path).exists()
    }
}
