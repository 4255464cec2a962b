package app.globals

import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo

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
}
