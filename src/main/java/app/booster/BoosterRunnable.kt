/*
 * A Runnable that does one of three jobs chosen by kind, and each branch casts target and input
 * for itself. Kind 0 takes a snapshot of a SolteZoManager's status, simple game info and game info
 * and passes all three to a three-argument callback. Kind 1 runs only when a preference flag is
 * set: it builds an update report for an installed app from its package file hashes and version
 * codes and posts it as ius_report_update. Any other kind passes a Location to AppMetrica.
 */
package app.booster

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.ReportUpdateReq
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.ReportUpdateRsp
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateInfo
import app.patchupdate.PatchUpdateManager
import app.patchupdate.PatchFailureHandler
import app.upload.UploadUtils
import io.appmetrica.analytics.AppMetrica
import app.booster.task.AppUtils
import oi.CollectionUtils
import components.HttpClient2
import com.brilatia.aegon.utils.welfare.WelfareResponseHandler

class BoosterRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val input: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = input as SolteZoManager
                val status: SolteZoStatus = manager.statusHolder.status
                val gameInfo: GameInfo? = manager.getGameInfo()
                (target as Function3<Any?, Any?, Any?, Any?>).invoke(status, manager.simpleGameInfo, gameInfo)
                return
            }
            1 -> {
                val appContext: Context? = CommunityApplicationLike.Companion.getContext()
                if (appContext == null) {
                    AppLogger.log()
                    return
                }
                val preferences: SharedPreferences? = appContext.getSharedPreferences("spApkPatchReport", Context.MODE_PRIVATE)
                // The report is opt-in: it is sent only when apkPatchReportOpen is true in
                // spApkPatchReport, and the flag counts as false when it was never set.
                if (preferences == null || !preferences.getBoolean("apkPatchReportOpen", false)) {
                    AppLogger.log()
                    return
                }

                val context = CommunityApplicationLike.Companion.getContext()
                val appDetailInfo: AppDetailInfoProtos.AppDetailInfo = input as AppDetailInfoProtos.AppDetailInfo
                val appInfo: AppInfo? = AppUtils.getAppInfo(context, appDetailInfo.packageName)
                // If AppUtils finds no AppInfo for the package, nothing is reported, because the
                // old version code and both hashes come from that AppInfo.
                if (appInfo == null) {
                    return
                }

                System.currentTimeMillis()
                val reportUpdateReq = ReportUpdateReq()
                val updateInfo = UpdateInfo()

                // Both hashes are taken from the file at the installed app's sourceDir, so they
                // describe the old version being updated.
                updateInfo.cutEcodMd5 = CollectionUtils.getCutMd5(appInfo.sourceDir)
                updateInfo.sha1 = UploadUtils.fileHash(appInfo.sourceDir)
                updateInfo.packageName = appDetailInfo.packageName
                updateInfo.oldVersionCode = appInfo.versionCode.toLong()

                // If reading the new version code fails, the stack trace is printed and the field
                // is left unset, and the report is still sent.
                try {
                    updateInfo.newVersionCode = appDetailInfo.versionCode.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                updateInfo.newFid = Uri.parse(appDetailInfo.asset.url).path
                reportUpdateReq.update = updateInfo

                // type is 2 when PatchUpdateManager judges the update valid for this app detail,
                // and 1 otherwise.
                if (PatchUpdateManager.getInstance().isUpdateValid(appDetailInfo)) {
                    reportUpdateReq.type = 2
                } else {
                    reportUpdateReq.type = 1
                }

                // apkType stays unset for any asset type other than APK or XAPK.
                if (appDetailInfo.asset.type.equals("APK")) {
                    reportUpdateReq.apkType = 1
                } else if (appDetailInfo.asset.type.equals("XAPK")) {
                    reportUpdateReq.apkType = 2
                }

                System.currentTimeMillis()
                AppLogger.log()
                val builder = HttpClient2.RequestBuilder()
                builder.command = "ius_report_update"
                builder.method = "POST"
                builder.body = reportUpdateReq
                // Responses go to WelfareResponseHandler(1) and failures to PatchFailureHandler;
                // the request is only sent when execute is called.
                val callback = WelfareResponseHandler(1)
                builder.onResponse(ReportUpdateRsp::class.java) { callback(it) }
                builder.onFailure(PatchFailureHandler())
                builder.execute()
            }
            else -> AppMetrica.setLocation(input as Location)
        }
    }
}
