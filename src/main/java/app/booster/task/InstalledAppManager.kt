/*
 * Keeps a map of installed apps keyed by package name and keeps it current through a
 * SystemPackageEvent receiver that the constructor registers. scheduleInit submits a
 * DispatchRunnable once per instance, but the map itself appears only when setAppInfos receives a
 * non-empty list. An install is handed to BoosterStartTask on the executor, with the receiver
 * object as the AppAddedTask; its scheduleRefresh loads the package info, stores it and notifies
 * listeners. A removal drops the entry and notifies listeners. Until the map exists, lookups
 * return null or false, while isInstalled asks the PackageManager directly.
 */
package app.booster.task

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import strings.StringConcat
import app.log.LogUtils
import app.handler.MainHandler
import app.handler.MainHandler.ThreadType
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.pages.DispatchRunnable
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.TelegramNotifier
import com.community.application.CommunityApplicationLike
import com.community.main.mygame.MyGameFragment
import com.community.main.mygame.MyGameViewModel

class InstalledAppManager {
    /**
     * Each listener call is wrapped in try/catch, so one throwing listener does not stop the rest.
     */
    interface AppChangeListener {
        fun onAppRemoved(packageName: String)
        fun onAppAdded(appInfo: AppInfo)
    }

    /**
     * Null until setAppInfos runs with a non-empty list; package events that arrive before then
     * leave the map untouched.
     */
    var appInfos: HashMap<String, AppInfo>? = null

    var receiver: SystemPackageEvent.Receiver? = null
    /**
     * infoLock guards appInfos, and initLock guards initStarted.
     */
    val infoLock = Any()
    val initLock = Any()
    var initStarted = false
    @JvmField var context: Context? = null
    var listeners: HashSet<AppChangeListener>? = null

    constructor()
    constructor(context: Context) {
        // initialized belongs to the companion, so creating an instance resets it until
        // setAppInfos sets it again.
        initialized = false
        this.context = context
        receiver = SystemPackageEvent.Receiver(
            context,
            object : SystemPackageEvent.PackageListener, AppAddedTask {
                /**
                 * Runs on the executor after an install: the package's info joins appInfos, then
                 * PackageEvent.ADDED and the listeners' onAppAdded follow.
                 */
                override fun scheduleRefresh(context: Context, packageName: String?) {
                    // A null name, or a package the manager cannot find, ends the refresh with no
                    // event and no listener call.
                    val pkgName = packageName ?: return
                    val info = loadAppInfo(context, pkgName) ?: return
                    synchronized(infoLock) {
                        if (hasAppInfos()) {
                            appInfos!![pkgName] = info
                        }
                    }
                    PackageEvent.dispatch(context, PackageEvent.ADDED, pkgName)
                    // toList takes a snapshot, so listeners added or removed during the loop do
                    // not affect it.
                    listeners?.toList()?.forEach {
                        try {
                            it.onAppAdded(info)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onPackageRemoved(ctx: Context?, packageName: String?) {
                    val context = ctx ?: return
                    val pkgName = packageName ?: return
                    synchronized(infoLock) {
                        if (hasAppInfos()) {
                            appInfos!!.remove(pkgName)
                        }
                    }
                    PackageEvent.dispatch(context, PackageEvent.REMOVED, pkgName)
                    val localListeners = listeners
                    if (localListeners != null) {
                        for (l in localListeners) {
                            try {
                                l.onAppRemoved(pkgName)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Removal of the Play Store, Play services or Google services framework
                    // package triggers trackGoogleServices.
                    if (!TextUtils.isEmpty(pkgName)) {
                        if ("com.android.vending" == pkgName ||
                            "com.google.android.gms" == pkgName ||
                            "com.google.android.gsf" == pkgName
                        ) {
                            DatongTracker.trackGoogleServices()
                        }
                    }
                }

                // A replaced package only dispatches REPLACED, and its map entry keeps the older
                // info.
                override fun onPackageReplaced(ctx: Context?, packageName: String?) {
                    val context = ctx ?: return
                    val pkgName = packageName ?: return
                    PackageEvent.dispatch(context, PackageEvent.REPLACED, pkgName)
                }

                override fun onPackageAdded(ctx: Context?, packageName: String?) {
                    val context = ctx ?: return
                    val pkgName = packageName ?: return
                    // The receiver object itself is passed as the AppAddedTask of
                    // BoosterStartTask, which runs on the executor instead of inside this
                    // callback.
                    ExecutorHolder.getInstance().execute(
                        BoosterStartTask(
                            context, 0, this, pkgName
                        )
                    )
                    if (!TextUtils.isEmpty(pkgName)) {
                        if ("com.android.vending" == pkgName ||
                            "com.google.android.gms" == pkgName ||
                            "com.google.android.gsf" == pkgName
                        ) {
                            DatongTracker.trackGoogleServices()
                        }
                    }

                    LogUtils.logDebug(
                        "AppManagerLog",
                        StringConcat.concat("安装成功: ", pkgName)
                    )

                    if ("org.telegram.messenger" == pkgName) {
                        // TelegramNotifier is posted to the default handler with a delay of 30000
                        // ms, that is 30 s.
                        MainHandler.get(ThreadType.DefaultHandler).postDelayed(
                            TelegramNotifier(),
                            30000L
                        )
                    }
                    if (MyGameFragment.isShowing) {
                        MyGameViewModel.loaded = true
                    }
                }
            })
        // The receiver is registered before scheduleInit, so events during initialization are
        // delivered, although they change the map only once it exists.
        receiver!!.register(1000)
        scheduleInit()
    }

    fun getAppInfo(packageName: String?): AppInfo? {
        return synchronized(infoLock) {
            if (hasAppInfos()) {
                appInfos!![packageName]
            } else null
        }
    }

    /**
     * 判断 packageName 是否安装，如果已安装，版本是否为 versionCode
     *
     * @param packageName 包名
     * @return boolean
     */
    fun isInstalledWithVersion(versionCode: Long, packageName: String?): Boolean {
        // The stored Int version is widened before the comparison: a stored 120 with versionCode
        // 120L gives true, and with 121L gives false.
        val appInfo: AppInfo = getAppInfo(packageName) ?: return false
        return appInfo.versionCode.toLong() == versionCode
    }

    fun isInstalled(packageName: String?): Boolean {
        // Before the map exists, the PackageManager is asked directly; packageName must be
        // non-null on this path, and an unknown name gives false.
        if (appInfos == null) {
            var info: PackageInfo? = null
            try {
                info = CommunityApplicationLike.getApplication()
                    .getPackageManager().getPackageInfo(packageName!!, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return info != null
        }
        return getAppInfo(packageName) != null
    }

    fun matchesDigest(digest: AppDigest): Boolean {
        val appInfo: AppInfo = getAppInfo(digest.getPackageName()) ?: return false
        return digest.matches(appInfo.getDigest())
    }

    fun hasAppInfos(): Boolean {
        return synchronized(infoLock) {
            appInfos != null
        }
    }

    protected fun finalize() {
        if (receiver != null) {
            receiver!!.unregister()
        }
    }

    /**
     * 设置已安装应用信息
     *
     * @param newAppInfos 应用信息
     */
    fun setAppInfos(newAppInfos: List<AppInfo?>?) {
        // A null or empty list is ignored, which leaves the previous map, or null, in place.
        if (newAppInfos == null || newAppInfos.size == 0) {
            return
        }
        synchronized(infoLock) {
            // The map is replaced, not merged; entries that are null or have empty names are
            // skipped, and a repeated name keeps the last entry.
            appInfos = HashMap()
            for (info in newAppInfos) {
                if (info == null || TextUtils.isEmpty(info.packageName)) {
                    continue
                }
                appInfos!![info.packageName] = info
            }
        }
        // Once the map is set, the initialized flag is raised,
        // AppManagerInitialReceiver.initialAction is broadcast locally, and the Play Store install
        // state is logged as "1" or "0".
        initialized = true
        val context: Context = CommunityApplicationLike.getContext()
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(AppManagerInitialReceiver.initialAction))
        AnalyticsUtils.logStringEvent(
            CommunityApplicationLike.getContext(),
            "is_google_play_installed",
            if (getInstance(CommunityApplicationLike.getContext())
                    .isInstalled("com.android.vending")
            ) "1" else "0"
        )
        AnalyticsUtils.logCampaign(CommunityApplicationLike.getContext())
    }

    fun scheduleInit() {
        synchronized(
            initLock
        ) {
            // The check and the set happen together under initLock, so only the first call per
            // instance submits the runnable; the submission itself happens outside the lock.
            if (initStarted) return
            initStarted = true
        }
        ExecutorHolder.getInstance().execute(DispatchRunnable(this, 3))
    }

    /** The work that BoosterStartTask runs for a package that was just installed. */
    interface AppAddedTask {
        fun scheduleRefresh(context: Context, packageName: String?)
    }

    /** The info of one installed package, or null when the package manager does not know it. */
    fun loadAppInfo(context: Context, packageName: String): AppInfo? {
        val pm = context.packageManager
        val pkg: PackageInfo = try {
            // GET_SIGNATURES is requested so that the signatures can be copied; an unknown package
            // returns null.
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val app = pkg.applicationInfo
        return AppInfo().apply {
            this.packageName = pkg.packageName
            // When applicationInfo is missing, the label falls back to the package name, the app
            // counts as not a system app and as enabled, and the source paths stay null.
            label = app?.loadLabel(pm)?.toString() ?: pkg.packageName
            versionName = pkg.versionName
            versionCode = pkg.versionCode
            signatures = pkg.signatures?.map { it.toCharsString() }
            firstInstallTime = pkg.firstInstallTime
            lastUpdateTime = pkg.lastUpdateTime
            isSystemApp = app != null && (app.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0
            isEnabled = app?.enabled ?: true
            sourceDir = app?.sourceDir
            splitSourceDirs = app?.splitSourceDirs
        }
    }

    companion object {
        @Volatile
        var sInstance: InstalledAppManager? = null
        var initialized = false

        @JvmStatic
        fun getInstance(context: Context): InstalledAppManager {
            // Double-checked creation: once the volatile field is set, the lock is skipped, and
            // the lock stops two instances from being built; the application context is stored, so
            // the singleton does not hold the caller's context.
            if (sInstance == null) {
                synchronized(InstalledAppManager::class.java) {
                    val appContext = context.applicationContext
                    if (sInstance == null) {
                        sInstance = InstalledAppManager(appContext)
                    }
                }
            }
            return sInstance!!
        }
    }
}
