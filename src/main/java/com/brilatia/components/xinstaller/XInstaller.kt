package com.brilatia.components.xinstaller

import android.app.Application
import android.content.Context
import android.content.pm.PackageInstaller
import android.graphics.drawable.Drawable
import android.icu.util.ULocale
import android.os.Build
import app.install.chain.InstallChainRunnable
import app.install.chain.SimpleInstallChainRunnable
import com.brilatia.components.xinstaller.task.WrapInstallerTask
import com.community.application.CommunityApplicationLike
import com.zendedex.community.R
import installer.Awaitable
import installer.EventHandler
import installer.ProgressHandler
import installer.Receiver
import installer.ResultHandler
import installer.Sink
import installer.StatusListener
import installer.SuccessListener
import java.util.Locale

/**
 * One install request, made by [Builder]: the file, what it holds, the extras that every callback
 * receives (the tags), and the callbacks. [runInstallTask] runs the whole install chain on the
 * installer's threads; [Builder.install] runs the short chain that only asks for the user's
 * pre-approval.
 */
class XInstaller private constructor(val task: WrapInstallerTask) {

    /** Runs the install chain for this request. */
    fun runInstallTask() {
        TaskExecutor.execute(InstallChainRunnable(task))
    }

    /** Runs the short chain: the task is built, then the pre-approval is asked for. */
    fun runPreapprovalTask() {
        TaskExecutor.execute(SimpleInstallChainRunnable(task))
    }

    object InstallerHelper {
        private var app: Application? = null

        /** The application the installer works in: the one set, else the app's own. */
        var application: Application
            get() = app ?: CommunityApplicationLike.getApplication()
            set(value) {
                app = value
            }
    }

    class Builder {
        @set:JvmName("assignPath")
        var path: String = ""

        @set:JvmName("assignType")
        var type: String = "unknown"

        @set:JvmName("assignPackageName")
        var packageName: String = ""

        @set:JvmName("assignLabel")
        var label: String = ""

        @set:JvmName("assignIcon")
        var icon: Drawable? = null

        @set:JvmName("assignLocaleInfo")
        var localeInfo: ULocale? = null

        var versionName: String = ""

        /** Installed without the installer's screens. */
        @JvmField
        var silentInstall: Boolean = false

        @set:JvmName("assignInBackground")
        var inBackground: Boolean = false

        /** An installed version of the package may be replaced by this one. */
        @set:JvmName("assignAllowUpdate")
        var allowUpdate: Boolean = false

        /** A failed install of this request does not count as a failure of the whole. */
        var optional: Boolean = false

        /** The extras, handed to every callback. */
        val tags: MutableMap<String, Any?> = LinkedHashMap()

        @set:JvmName("assignStartCallback")
        var startCallback: Receiver<*>? = null

        @set:JvmName("assignCancelCallback")
        var cancelCallback: Sink<*>? = null

        @set:JvmName("assignInstallerCallback")
        var installerCallback: ResultHandler<*>? = null

        @set:JvmName("assignObbProgressCallback")
        var obbProgressCallback: ProgressHandler<*>? = null

        @set:JvmName("assignApkProgressCallback")
        var apkProgressCallback: ProgressHandler<*>? = null

        @set:JvmName("assignErrorCallback")
        var errorCallback: Awaitable<*>? = null

        @set:JvmName("assignSuccessCallback")
        var successCallback: SuccessListener<*>? = null

        @set:JvmName("assignFailureCallback")
        var failureCallback: EventHandler<*>? = null

        /** Told of the user's answer to the pre-approval. */
        var approve: StatusListener<*>? = null

        /** Puts an extra: the value first, then its key. */
        fun putExtra(value: Any?, key: String): Builder = apply { tags[key] = value }

        fun setPath(path: String): Builder = apply { this.path = path }

        fun setType(type: String): Builder = apply { this.type = type }

        fun setPackageName(packageName: String): Builder = apply { this.packageName = packageName }

        fun setLabel(label: String): Builder = apply { this.label = label }

        fun setIcon(icon: Drawable?): Builder = apply { this.icon = icon }

        fun setLocaleInfo(locale: ULocale?): Builder = apply { this.localeInfo = locale }

        fun setInBackground(inBackground: Boolean): Builder = apply { this.inBackground = inBackground }

        fun setAllowUpdate(allowUpdate: Boolean): Builder = apply { this.allowUpdate = allowUpdate }

        fun setStartCallback(callback: Receiver<*>?): Builder = apply { startCallback = callback }

        fun setCancelCallback(callback: Sink<*>?): Builder = apply { cancelCallback = callback }

        fun setInstallerCallback(callback: ResultHandler<*>?): Builder = apply { installerCallback = callback }

        fun setObbProgressCallback(callback: ProgressHandler<*>?): Builder = apply { obbProgressCallback = callback }

        fun setApkProgressCallback(callback: ProgressHandler<*>?): Builder = apply { apkProgressCallback = callback }

        fun setErrorCallback(callback: Awaitable<*>?): Builder = apply { errorCallback = callback }

        fun setSuccessCallback(callback: SuccessListener<*>?): Builder = apply { successCallback = callback }

        fun setFailureCallback(callback: EventHandler<*>?): Builder = apply { failureCallback = callback }

        fun setApproveCallback(callback: StatusListener<*>?): Builder = apply { approve = callback }

        /** The request as an install task; the callbacks receive [tags]. */
        @Suppress("UNCHECKED_CAST")
        fun build(): XInstaller {
            val xApk = XApkInfo(packageName, path, type, icon, versionName, label = label, locale = localeInfo)
            val task = WrapInstallerTask(
                xApk,
                silentInstall,
                allowUpdate,
                tags,
                startCallback as Receiver<MutableMap<String, Any?>>?,
                obbProgressCallback as ProgressHandler<MutableMap<String, Any?>>?,
                apkProgressCallback as ProgressHandler<MutableMap<String, Any?>>?,
                cancelCallback as Sink<MutableMap<String, Any?>>?,
                installerCallback as ResultHandler<MutableMap<String, Any?>>?,
                errorCallback as Awaitable<MutableMap<String, Any?>>?,
                failureCallback as EventHandler<MutableMap<String, Any?>>?,
                successCallback as SuccessListener<MutableMap<String, Any?>>?,
                approve as StatusListener<MutableMap<String, Any?>>?,
                optional
            )
            return XInstaller(task)
        }

        /** Asks the user to pre-approve installing this package (see [approve]). */
        fun install(context: Context) {
            InstallerHelper.application = context.applicationContext as Application
            build().runPreapprovalTask()
        }
    }

    /** Install state that outlives a restart of the app. */
    class PrefHelper {
        /** Keeps the path of the file being installed when the app restarts to retry it. */
        fun setCurrentInstallPath(context: Context, path: String) {
            context.getSharedPreferences("xinstaller", Context.MODE_PRIVATE).edit()
                .putString("current_install_path", path).apply()
        }
    }

    companion object {
        @JvmField
        val prefHelper = PrefHelper()

        /** The language the installer's screens use; null keeps the system's. */
        @JvmStatic
        var locale: Locale? = null

        /** The icon of the installer's foreground notification. */
        @JvmStatic
        var smallIcon: Int = R.drawable.ic_notification

        @JvmStatic
        @get:JvmName("application")
        val application: Application
            get() = InstallerHelper.application

        @JvmStatic
        fun getApplication(): Application = InstallerHelper.application

        /**
         * Whether a session of this app for [packageName] that asked for the user's pre-approval
         * is still open, so that the install can go on in it without asking again.
         */
        @JvmStatic
        fun canReuseSession(context: Context, packageName: String?, label: String?, locale: ULocale?): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || packageName.isNullOrEmpty()) {
                return false
            }
            val sessions: List<PackageInstaller.SessionInfo> = try {
                context.packageManager.packageInstaller.mySessions
            } catch (e: Exception) {
                return false
            }
            return sessions.any {
                it.appPackageName == packageName && it.isPreApprovalRequested &&
                    (label.isNullOrEmpty() || it.appLabel?.toString() == label)
            }
        }
    }
}
