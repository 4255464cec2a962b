package com.brilatia.aegon.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Binder
import android.os.IBinder
import com.brilatia.proto.nano.AppDetailInfoProtos
import logging.Logger
import logging.LoggerFactory

/**
 * Holds the app-update list of the installed apps (what GetAppUpdateReq answered last) and the
 * versions the user chose to ignore. Clients bind it (app.booster.task.AppInstallChecker) and reach
 * it through [UpdateBinder.service]. The update request's callbacks (UpdateTask) clear [updating]
 * under [lock] and hand the converted infos to [handleAppUpdateInfos].
 */
class AppProtoBufUpdateService : Service() {

    /** Ignored app versions are stored in the "ignored_apps_v" preferences, keyed by [IgnoreAppDigest.key]. */
    class IgnoreAppDigest(
        @JvmField val packageName: String?,
        @JvmField val versionCode: Int,
    ) {
        val key: String
            get() = "$packageName:$versionCode"
    }

    /** The update request's callback target: onFailure and onResponse both reach the service through it. */
    class UpdateTask(@JvmField val service: AppProtoBufUpdateService)

    /** Run after a check: compares the new updates with the last notified ones. */
    class UpdateCheckTask(@JvmField val service: AppProtoBufUpdateService)

    inner class UpdateBinder : Binder() {
        val service: AppProtoBufUpdateService
            get() = this@AppProtoBufUpdateService

        /** The pending update of [packageName], or null when it has none. */
        fun getAppDetailInfo(packageName: String?): AppDetailInfoProtos.AppDetailInfo? {
            if (packageName == null) {
                return null
            }
            return getUpdateList(true)?.firstOrNull { it.packageName == packageName }
        }
    }

    @JvmField
    val lock = Any()

    @JvmField
    var updating = false

    /** Time of the last update list received, in ms; -1 until one arrives. */
    var lastCheckTime: Long = -1L

    private val binder = UpdateBinder()
    private var updateInfos: List<AppDetailInfoProtos.AppDetailInfo>? = null
    private var ignoredKeys: Set<String> = emptySet()

    override fun onCreate() {
        super.onCreate()
        onIgnoredAppsChanged()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun ignoredPreferences(): SharedPreferences = getSharedPreferences("ignored_apps_v", Context.MODE_PRIVATE)

    /** Reloads the ignored versions after "ignored_apps_v" was edited. */
    fun onIgnoredAppsChanged() {
        val keys = ignoredPreferences().all.keys.toSet()
        synchronized(lock) {
            ignoredKeys = keys
        }
    }

    fun isIgnored(digest: IgnoreAppDigest): Boolean = synchronized(lock) { digest.key in ignoredKeys }

    /** Replaces the update list (null entries dropped) and marks the time of this check. */
    fun setUpdateInfos(infos: List<AppDetailInfoProtos.AppDetailInfo?>?) {
        val list = infos?.filterNotNull() ?: emptyList()
        synchronized(lock) {
            updateInfos = list
            lastCheckTime = System.currentTimeMillis()
        }
        logger.info("setUpdateInfos: " + list.size)
    }

    /** The update request's answer: null means no updates. */
    fun handleAppUpdateInfos(infos: Array<out AppDetailInfoProtos.AppDetailInfo?>?) {
        setUpdateInfos(infos?.asList())
    }

    /**
     * The pending updates, ignored versions left out unless [includeIgnored]; null before the first
     * update list arrived.
     */
    fun getUpdateList(includeIgnored: Boolean): List<AppDetailInfoProtos.AppDetailInfo>? {
        synchronized(lock) {
            val list = updateInfos ?: return null
            if (includeIgnored) {
                return ArrayList(list)
            }
            return list.filter { !isIgnored(IgnoreAppDigest(it.packageName, it.versionCode)) }
        }
    }

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger("AppProtoBufUpdateService")
    }
}
