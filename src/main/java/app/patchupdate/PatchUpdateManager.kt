/*
 * Process-wide singleton that keeps incremental-update results per package name and decides
 * whether a stored result may still be used. Building the instance registers a package listener:
 * installs and replacements call requestUpdateInfo, which hands work to the shared executor, and
 * removals drop the stored result. UpdateResponseCallback writes results, and updatePendingList
 * loads the blacklist that blocks those writes.
 */
package app.patchupdate

import android.content.Context
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.main.activity.TaskRunnable
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import app.booster.task.AppInstallChecker
import app.booster.task.ExecutorHolder
import app.shell.ShellSettings
import com.brilatia.aegon.helper.gson.JsonUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 增量更新管理器，单例实现
 */
class PatchUpdateManager {

    /**
     * 增量更新结果，按包名保存
     */
    val updateResults: LinkedHashMap<String, UpdateResult> = linkedMapOf()

    /**
     * Fixed table for keys 0 through 3; a lookup of any other key returns null.
     */
    val thresholds: Map<Int, Int> = mutableMapOf(0 to 0, 1 to 32, 2 to 64, 3 to 128)
    private val requestedPackageNames = CopyOnWriteArraySet<String>()

    companion object {

        fun getInstance(): PatchUpdateManager {
            return ManagerHolder.instance
        }

        private object ManagerHolder {
            val instance: PatchUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                PatchUpdateManager()
            }
        }

        // Kept in the companion so UpdateResponseCallback reads it without the instance. The
        // copy-on-write list lets that read iterate while updatePendingList replaces the contents.
        val pendingPackageNames = CopyOnWriteArrayList<String>()

        val retryPackageNames = CopyOnWriteArrayList<String>()
    }

    init {
        val context = CommunityApplicationLike.getContext()
        PackageEvent.Receiver(context, object : PackageEvent.Listener {
            override fun onPackageRemoved(context: Context, packageName: String) {
                // Locks the same monitor as the @Synchronized methods, so a removal cannot
                // interleave with updatePendingList or requestUpdateInfo.
                synchronized(this@PatchUpdateManager) {
                    if (updateResults.isNotEmpty()) {
                        updateResults.remove(packageName)
                        AppLogger.trace()
                    }
                }
            }

            // This callback's parameters are nullable, so a request is made only when both are
            // non-null; the replaced callback receives non-null values and refetches directly.
            override fun onPackageAdded(context: Context?, packageName: String?) {
                if (context != null && packageName != null) {
                    requestUpdateInfo(context, packageName)
                }
            }

            override fun onPackageReplaced(context: Context, packageName: String) {
                requestUpdateInfo(context, packageName)
            }
        }).register(1000)
    }

    /**
     * Reloads the patch-update blacklist ("patchUpdateBlackList", a JSON list of package names,
     * saved by the remote config) into pendingPackageNames: their stored results are dropped, and a
     * response naming one of them is not taken (UpdateResponseCallback).
     */
    @Synchronized
    fun updatePendingList(context: Context) {
        // A parse failure or a null list both fall back to empty, which clears the blacklist
        // entirely.
        val blackList = try {
            JsonUtils.parseStringList(ShellSettings.getDataString(context, "patchUpdateBlackList"))
        } catch (e: Exception) {
            null
        } ?: emptyList()
        // Clear-then-add replaces the whole blacklist with the latest stored value, so names from
        // earlier loads do not linger.
        pendingPackageNames.clear()
        pendingPackageNames.addAll(blackList)
        // Drops results already stored for blacklisted packages so the getters stop returning
        // them.
        blackList.forEach { updateResults.remove(it) }
    }

    /**
     * 获取对应应用详情信息的增量更新内容
     * @param appDetailInfo 应用详细信息
     * @return 获取到的增量更新结果
     */
    fun getUpdateResult(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?): UpdateResult? {
        if (appDetailInfo == null) {
            return null
        }
        // Returns the stored result without checking expiry or installation; isUpdateValid applies
        // those checks.
        if (updateResults.isNotEmpty()) {
            val result = updateResults[appDetailInfo.packageName]
            AppLogger.trace()
            return result
        }
        return null
    }

    /**
     * 获取对应包名的增量更新内容
     * @param packageName 待查询增量更新内容的包名
     * @return 获取到的增量更新结果
     */
    fun getUpdateResultByPackage(packageName: String): UpdateResult? {
        return updateResults.run {
            if (isNotEmpty()) {
                get(packageName)
            } else {
                null
            }
        }
    }

    /**
     * 增量更新信息是否有效
     * @param appDetailInfo 应用详细信息
     * @return 增量更新信息是否有效
     */
    fun isUpdateValid(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?): Boolean {
        // True only when the map holds the package, AppInstallChecker reports it installed, and
        // expireTime times 1000 is not before currentTimeMillis. For example, expireTime 100 stays
        // valid while the clock reads at most 100000.
        return when (appDetailInfo) {
            null -> false
            else -> when (updateResults.isNotEmpty() && AppInstallChecker.getInstance(CommunityApplicationLike.getContext()).isInstalled(appDetailInfo.packageName) && updateResults.containsKey(appDetailInfo.packageName)) {
                true -> updateResults[appDetailInfo.packageName]?.run {
                    expireTime * 1000 >= System.currentTimeMillis()
                } ?: false
                false -> false
            }
        }
    }

    /**
     * 增量更新信息是否有效
     * @param packageName 待查询的包名
     * @return 增量更新信息是否有效
     */
    fun isPackageUpdateValid(packageName: String): Boolean {
        // Same rule as isUpdateValid, keyed directly by package name and with no null case.
        return when (updateResults.isNotEmpty() && AppInstallChecker.getInstance(CommunityApplicationLike.getContext()).isInstalled(packageName) && updateResults.containsKey(packageName)) {
            true -> updateResults[packageName]?.run {
                expireTime * 1000 >= System.currentTimeMillis()
            } ?: false
            false -> false
        }
    }

    /**
     * 请求增量更新信息
     * @param context 上下文
     * @param packageName 待请求增量更新的包名
     */
    @Synchronized
    fun requestUpdateInfo(context: Context, packageName: String) {

        val checker = AppInstallChecker.getInstance(context)

        // If no service is bound or it has no detail for the package, the request is dropped
        // silently and nothing retries it.
        val appDetailInfo = (if (checker.isServiceBound()) {
            checker.binder.getAppDetailInfo(packageName)
        } else {
            null
        }) ?: return

        AppLogger.trace()
        AppLogger.trace()

        // The lock covers only the lookup and the submission; the request itself runs on the
        // shared executor after this returns.
        ExecutorHolder.getInstance().execute(TaskRunnable(2, appDetailInfo, this@PatchUpdateManager))
    }
}
