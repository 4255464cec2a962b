package appstate

import android.content.Context
import com.brilatia.aegon.app.client.AppInstallChecker

/**
 * What the store knows about the state of a package beyond "installed or not". A package that
 * the installer opens by itself after install (the server's auto-open list, kept in
 * AppInstallChecker.autoOpenPackageNames) is still treated as new by the feed's install sort.
 */
class PackageStateManager private constructor(private val context: Context) {

    fun isAutoOpenPackage(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return AppInstallChecker.autoOpenPackageNames?.contains(packageName) == true
    }

    companion object {
        @Volatile
        private var instance: PackageStateManager? = null

        @JvmStatic
        fun getInstance(context: Context): PackageStateManager {
            return instance ?: synchronized(this) {
                instance ?: PackageStateManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
