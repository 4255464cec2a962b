package app.booster.task

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.brilatia.aegon.services.AppProtoBufUpdateService
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.aegon.app.client.AppInstallChecker as PackageChecker

/**
 * The app-update helper: binds AppProtoBufUpdateService once ([check]) and answers from its update
 * list; install state comes from the package manager.
 */
class AppInstallChecker private constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context

    /** The bound service's binder; read it only while [isServiceBound]. */
    lateinit var binder: AppProtoBufUpdateService.UpdateBinder

    @Volatile
    private var bound = false
    private var binding = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val updateBinder = service as? AppProtoBufUpdateService.UpdateBinder ?: return
            binder = updateBinder
            bound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
            synchronized(this@AppInstallChecker) {
                binding = false
            }
        }
    }

    /** Binds the update service unless it is bound or being bound. */
    fun bindService() {
        synchronized(this) {
            if (binding) {
                return
            }
            binding = context.bindService(
                Intent(context, AppProtoBufUpdateService::class.java),
                connection,
                Context.BIND_AUTO_CREATE,
            )
        }
    }

    fun isServiceBound(): Boolean = bound

    /** Whether [packageName] is installed on the device. */
    fun isInstalled(packageName: String?): Boolean = PackageChecker.isPackageInstalled(context, packageName)

    /** Whether [packageName] has an update pending that the user has not ignored. */
    fun check(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return getUpdateList()?.any { it.packageName == packageName } == true
    }

    /** The pending updates without the ignored versions; null while the service is not bound. */
    fun getUpdateList(): List<AppDetailInfoProtos.AppDetailInfo>? =
        if (isServiceBound()) binder.service.getUpdateList(false) else null

    /** Whether the user ignored this version; false while the service is not bound. */
    fun isIgnored(digest: AppProtoBufUpdateService.IgnoreAppDigest): Boolean =
        isServiceBound() && binder.service.isIgnored(digest)

    companion object {
        @Volatile
        private var instance: AppInstallChecker? = null

        @JvmStatic
        fun getInstance(context: Context): AppInstallChecker {
            return instance ?: synchronized(this) {
                instance ?: AppInstallChecker(context).also { instance = it }
            }
        }

        /** Binds the update service for the app (the main tabs' start-up and the updates page call it). */
        @JvmStatic
        fun check(context: Context) {
            getInstance(context).bindService()
        }
    }
}
