/*
 * Reads the app's version code, primary UI language and platform API level from the shared
 * application context. On each SDK level it uses the newer platform API where one exists and falls
 * back to the deprecated one otherwise.
 */
package com.yandex.varioqub.config.impl

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.yandex.varioqub.config.impl.AppContextHolder.appContext

internal object DeviceInfo2 {

    val packageInfo: PackageInfo
        get() {
            return if (Build.VERSION.SDK_INT >= 33) {
                appContext.packageManager.getPackageInfo(
                    appContext.packageName, PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            }
        }

    fun getVersionCode(): String {
        val info = packageInfo
        return if (Build.VERSION.SDK_INT >= 28) {
            // longVersionCode also carries versionCodeMajor in its upper 32 bits.
            info.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toString()
        }
    }

    fun getLanguage2(): String {
        val context = appContext

        val locale = if (Build.VERSION.SDK_INT >= 24) {
            // Takes the first locale in the user's preference list.
            context.resources.configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }

        return locale.language
    }

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

}
