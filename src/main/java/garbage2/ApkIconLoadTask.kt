/*
 * Loads an app icon on an executor thread for AppIconLoader and hands the result back through a
 * Handler. The icon comes from an APK file when apkPath is non-empty, otherwise from an installed
 * package by name, and a failure is logged rather than thrown. A found icon is stored weakly in
 * the shared cache entry. The view is only updated when its tag still equals this load's key, so a
 * view reused for another item keeps its own image. Both view updates are posted to the handler,
 * not applied from this thread.
 */
package garbage2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import com.community.application.CommunityApplicationLike
import garbage2.AppIconLoader.IconCacheEntry
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

class ApkIconLoadTask(
    private val apkPath: String?,
    private val packageName: String?,
    private val handler: Handler,
    private val holderRef: Ref.ObjectRef<IconCacheEntry?>,
    private val tag: String,
    private val imageView: ImageView,
) : Runnable {
    override fun run() {
        // The icon is held in a Ref so that SetIconRunnable reads it later through the same
        // holder.
        val iconRef: Ref.ObjectRef<Drawable?> = Ref.ObjectRef()
        val log = AppIconLoader.LOG
        var icon: Drawable? = null
        // apkPath takes priority: when both values are set, packageName is ignored.
        if (apkPath != null && apkPath.isNotEmpty()) {
            val ctx = getAppContext(
                CommunityApplicationLike.Companion,
                "getContext(...)"
            )
            try {
                val pm: PackageManager = ctx.packageManager
                // A path that does not point to a readable package gives null info, so icon stays
                // null.
                val archiveInfo: PackageInfo? = pm.getPackageArchiveInfo(apkPath, 1)
                val appInfo: ApplicationInfo? = archiveInfo?.applicationInfo
                if (appInfo != null) {
                    // 未安装的 APK 需要指定源路径才能加载图标
                    appInfo.sourceDir = apkPath
                    appInfo.publicSourceDir = apkPath
                    icon = appInfo.loadIcon(pm)
                }
            } catch (e: Exception) {
                log.error("Apk icon loader exception " + e.message)
            }
        } else if (packageName != null && packageName.isNotEmpty()) {
            val ctx = getAppContext(
                CommunityApplicationLike.Companion,
                "getContext(...)"
            )
            try {
                val pm: PackageManager = ctx.packageManager
                // For a package that is not installed, getPackageInfo throws
                // NameNotFoundException, which is caught and logged, leaving icon null.
                val packageInfo: PackageInfo? = pm.getPackageInfo(packageName, 0)
                val appInfo: ApplicationInfo? = packageInfo?.applicationInfo
                if (appInfo != null) {
                    icon = appInfo.loadIcon(ctx.packageManager)
                }
            } catch (e: Exception) {
                log.error("Apk icon loader exception " + e.message)
            }
        }
        iconRef.element = icon
        if (icon == null) {
            log.info("Show apk icon, get uninstall apk icon fail.")
        }
        // With no icon, the default icon is posted if the view still shows this item, and the
        // cache entry keeps no icon, so the next load for this key tries again.
        if (iconRef.element == null) {
            if (imageView.tag == tag) {
                handler.post(ActionRunnable(imageView, 0))
            }
            return
        }
        run {
            val entry: IconCacheEntry? = holderRef.element
            val currentTag: Any? = entry?.tag
            // The cache entry is only updated while its tag still equals this load's key; it keeps
            // the icon through a WeakReference, so the drawable can be collected and loaded again
            // later.
            if (currentTag == tag) {
                val e2: IconCacheEntry? = holderRef.element
                if (e2 != null) {
                    e2.icon = WeakReference(iconRef.element)
                }
            }
        }
        // The tag is checked again because the view may have been given a different key while the
        // load was running.
        if (imageView.tag == tag) {
            handler.post(SetIconRunnable(imageView, iconRef))
        }
    }
}
