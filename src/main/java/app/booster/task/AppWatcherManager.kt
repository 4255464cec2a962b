/*
 * Forwards a package event to AppWatcherService by starting it with an intent that carries the
 * command "HANDLE_PACKAGE_EVENT", the event, the package name and the asset's file path. A failure
 * to start the service is logged and not rethrown.
 */
package app.booster.task

import android.content.Context
import android.content.Intent
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.services.AppWatcherService
import com.brilatia.aegon.utils.AppLogger
import com.google.android.gms.measurement.internal.z0_2

object AppWatcherManager {

    @JvmStatic
    fun sendPackageEvent(
        context: Context,
        packageEvent: String?,
        packageName: String?,
        assetInfo: AssetInfo?
    ) {
        val intent = Intent(context, AppWatcherService::class.java)
        intent.putExtra("command", "HANDLE_PACKAGE_EVENT")
        intent.putExtra("event", packageEvent)
        intent.putExtra("packageName", packageName)
        // Only the file path is sent, and it is null when assetInfo is null.
        intent.putExtra("assetInfo", assetInfo?.filePath)
        try {
            z0_2.b("AppWatcherManagerLog", "handlePackageEvent, startService $packageEvent $packageName")
            context.startService(intent)
        } catch (e: Exception) {
            AppLogger.e("AppWatcherManagerLog", "handlePackageEvent, " + e.message)
            e.printStackTrace()
        }
    }
}
