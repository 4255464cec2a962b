/*
 * Opens a screen where the user can grant this app permissions. From Android 11 it always targets
 * the all-files-access settings; on earlier versions Build.MANUFACTURER picks a vendor permission
 * manager, and most vendor helpers fall back to the app's system details page when their screen
 * cannot be started. Every helper can also be called on its own, and all of them use the package
 * name cached when the object is first used.
 */
package permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.community.application.CommunityApplicationLike
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object PermissionSettingsUtil {
    @JvmField
    val logger = Logger2("PermissionPageUtil")
    /**
     * Set to the application's package name in init, before any helper can read it.
     */
    @JvmField
    var packageName: String = ""
    
    /**
     * Runs on first use of the object, so the application instance must already exist by then.
     */
    init {
        packageName = CommunityApplicationLike.getApplication().packageName
    }
    
    @JvmStatic
    fun openPermissionSettings(activity: Activity) {
        // Matched as exact, case-sensitive strings; any other value opens the app details page.
        val manufacturer = Build.MANUFACTURER
        try {
            // Set before trying any screen, so it stays set even when opening fails.
            MyFragment.isOpenPermission = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                openAllFilesAccess(activity)
            } else {
                when (manufacturer) {
                    "Xiaomi" -> openMiuiManager(activity)
                    "Meizu" -> openMeizuManager(activity)
                    "HUAWEI" -> openHuaweiManager(activity)
                    "LG" -> openLgManager(activity)
                    "Sony" -> openSonyManager(activity)
                    "OPPO" -> openManagerByPackage(activity, "com.coloros.safecenter")
                    "vivo" -> openManagerByPackage(activity, "com.bairenkeji.icaller")
                    "samsung" -> openAppSettings(activity)
                    "Coolpad" -> openManagerByPackage(activity, "com.yulong.android.security:remote")
                    else -> openAppSettings(activity)
                }
            }
        } catch (th: Throwable) {
            // Throwables from the dispatch are printed and sent to Crashlytics rather than passed
            // to the caller.
            th.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(th)
        }
    }
    
    @JvmStatic
    fun openAllFilesAccess(activity: Activity) {
        // Targets this app's own all-files-access page; if no activity handles that, the general
        // list is opened, and a second failure is only printed.
        val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
        intent.data = Uri.parse("package:" + activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            try {
                activity.startActivity(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
    
    /**
     * Reads a version property with getprop and opens the matching security center editor for two
     * known version pairs. Any other value, including null after an IO error or empty output,
     * opens the app details page. Start failures here are not caught and reach the handler in
     * openPermissionSettings.
     */
    @JvmStatic
    fun openMiuiManager(context: Context) {
        // Read the MIUI version from the system properties
        var reader: BufferedReader? = null
        // The finally block closes the reader when readLine throws; closing it again after a
        // successful read has no effect.
        val version: String? = try {
            val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = reader.readLine()
            reader.close()
            line
        } catch (ex: IOException) {
            logger.info("get miui version exception " + ex.message)
            null
        } finally {
            try {
                reader?.close()
            } catch (ex: IOException) {
                logger.info("get miui version exception ${ex.message}")
            }
        }
        
        val intent = Intent()
        val packageName = this.packageName
        // V8/V9 and V6/V7 use different editor activities in the same security center package, and
        // both receive the package as extra_pkgname.
        when (version) {
            "V8", "V9" -> {
                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                intent.putExtra("extra_pkgname", packageName)
            }
            "V6", "V7" -> {
                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                intent.putExtra("extra_pkgname", packageName)
            }
            else -> {
                openAppSettings(context)
                return
            }
        }
        context.startActivity(intent)
    }
    
    /**
     * Any exception, including a missing activity, falls back to the app details page; the same
     * applies to the next three helpers.
     */
    @JvmStatic
    fun openLgManager(context: Context) {
        try {
            val intent = Intent(packageName)
            intent.component = ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity")
            context.startActivity(intent)
        } catch (e: Exception) {
            logger.info("Go LG manager exception ${e.message}")
            openAppSettings(context)
        }
    }
    
    @JvmStatic
    fun openHuaweiManager(context: Context) {
        try {
            val intent = Intent(packageName)
            // NEW_TASK lets this start from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
            context.startActivity(intent)
        } catch (e: Exception) {
            logger.info("Go Sony manager exception ${e.message}")
            openAppSettings(context)
        }
    }
    
    @JvmStatic
    fun openSonyManager(context: Context) {
        try {
            val intent = Intent(packageName)
            intent.component = ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")
            context.startActivity(intent)
        } catch (e: Exception) {
            logger.info("Go Sony manager exception ${e.message}")
            openAppSettings(context)
        }
    }
    
    @JvmStatic
    fun openMeizuManager(context: Context) {
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory("android.intent.category.DEFAULT")
            // The package is passed as an extra rather than as a data URI.
            intent.putExtra("packageName", packageName)
            context.startActivity(intent)
        } catch (e: Exception) {
            logger.info("Go meizu manager exception ${e.message}")
            openAppSettings(context)
        }
    }
    
    /**
     * The parameter shadows the cached packageName. If that package is not installed, the method
     * returns without opening anything; otherwise it launches the package's first launcher
     * activity, falling back to the app details page when it has none or starting fails.
     */
    @JvmStatic
    fun openManagerByPackage(context: Context, packageName: String) {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            logger.info("Go manager exception ${e.message}")
        }
        
        if (packageInfo == null) {
            return
        }
        
        // setPackage limits the query to launcher activities of that package.
        val resolveIntent = Intent("android.intent.action.MAIN", null)
        resolveIntent.addCategory("android.intent.category.LAUNCHER")
        resolveIntent.setPackage(packageInfo.packageName)
        val resolveInfoList = context.packageManager.queryIntentActivities(resolveIntent, 0)
        val list = resolveInfoList.size
        for (i in resolveInfoList.indices) {
            val resolveInfo = resolveInfoList[i]
            resolveInfo.activityInfo.packageName
            resolveInfo.activityInfo.name
        }
        
        if (resolveInfoList.isEmpty()) {
            openAppSettings(context)
            return
        }
        
        val resolveInfo = resolveInfoList.iterator().let { iterator ->
            if (iterator.hasNext()) iterator.next() else null
        }
        
        if (resolveInfo != null) {
            val packageNameStr = resolveInfo.activityInfo.packageName
            val className = resolveInfo.activityInfo.name
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.component = ComponentName(packageNameStr, className)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                logger.info("Go manager exception ${e.message}")
                openAppSettings(context)
            }
        }
    }
    
    /**
     * Opens the system app details page for the context's package; failures are only printed, and
     * this is the last resort the other helpers fall back to.
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // fromParts builds package:<name> with the name encoded as the scheme-specific part.
        intent.data = Uri.fromParts("package", context.packageName, null)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
