/*
 * A GarbageCleaningView whose setImage fills each image with a random icon of an installed
 * non-system app. The icons are gathered once, when the view is built. When fewer than 5 icons
 * were found, it falls back to a random image from garbageImageResIds.
 */
package com.brilatia.aegon.garbage.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import com.liulishuo.okdownload.OkDownloadProvider

class GarbageCleaningCusIconView(context: Context, attrs: AttributeSet?) :
    GarbageCleaningView(context, attrs, 0) {
    /**
     * Computed during construction on the thread that creates the view. It queries the package
     * manager through OkDownloadProvider.context rather than through this view's context.
     */
    private val phoneAppIcons = getPhoneRunningAppDrawable()

    private fun getPhoneRunningAppDrawable(): List<Drawable> {
        val iconList = mutableListOf<Drawable>()
        val packageManager: PackageManager = OkDownloadProvider.context.packageManager
        // The return inside the inline forEachIndexed leaves the whole function, which ends the
        // scan once 20 icons are collected.
        packageManager.getInstalledPackages(0).forEachIndexed { index, packageInfo ->
            if (iconList.size >= 20) {
                return iconList
            }
            val appFlag = packageInfo.applicationInfo?.flags ?: 0
            // Keeps only apps with none of the system, updated-system or stopped flags. A missing
            // applicationInfo counts as flags 0 and passes, but then yields no icon.
            if (appFlag and ApplicationInfo.FLAG_SYSTEM == 0 &&
                appFlag and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0 &&
                appFlag and ApplicationInfo.FLAG_STOPPED == 0
            ) {
                val appIcon: Drawable? =
                    packageInfo.applicationInfo?.let {
                        // An icon that cannot be loaded is skipped, and the scan goes on.
                        try {
                            packageManager.getApplicationIcon(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                if (appIcon != null) {
                    iconList.add(appIcon)
                    Log.e("ProcessUtil", "packageName=${packageInfo.packageName}  processName=${packageInfo.applicationInfo?.processName}")
                }
            }
        }
        return iconList
    }

    override fun setImage(view: ImageView) {
        // Below 5 icons the stock images are used, so 3 found icons, for example, are never shown.
        if (phoneAppIcons.size < 5) {
            view.setImageResource(
                garbageImageResIds[random.nextInt(garbageImageResIds.size)]
            )
        } else {
            view.setImageDrawable(phoneAppIcons[random.nextInt(phoneAppIcons.size)])
        }
    }
}
