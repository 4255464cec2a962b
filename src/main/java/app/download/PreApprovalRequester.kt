/*
 * Before asking, it checks XInstaller for a reusable session matching the package, label and
 * default locale; a reusable session only logs and returns. The stats map built from the app
 * detail and the button's dtStatInfo feeds both the start report and the UserInfoOnSubscribe
 * approval callback, which later adds the installer's answer to that same map and reports the
 * outcome.
 */
package app.download

import android.content.Context
import android.graphics.drawable.Drawable
import android.icu.util.ULocale
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.xinstaller.XInstaller
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.android.gms.measurement.internal.z0_2
import app.report.DownloadStatReporter
import java.net.URLEncoder

/**
 * Requests install preapproval for the app unless a usable session already exists,
 * and reports the start of the request.
 */
class PreApprovalRequester(
    private val context: Context,
    private val packageName: String?,
    private val label: String?,
    private val appDetail: AppDetailInfoProtos.AppDetailInfo,
    private val button: CommunityDownloadButton,
    private val icon: Drawable?
) : Runnable {

    override fun run() {
        val canReuseSession: Boolean = XInstaller.canReuseSession(context, packageName, label, ULocale.getDefault())
        CommunityDownloadButton.LOG.info("checkSessionCanUse: $canReuseSession before request.")
        if (canReuseSession) {
            CommunityDownloadButton.LOG.info("已经请求过 preapproval 权限")
            return
        }
        val params = DownloadStatReporter.buildAppDetailStats(appDetail, button.dtStatInfo)
        XInstaller.Builder()
            .setLabel(label!!)
            .setPackageName(packageName!!)
            .setLocaleInfo(ULocale.getDefault())
            .setIcon(icon)
            .setApproveCallback(UserInfoOnSubscribe(params, packageName, label, icon))
            .install(context)

        // Non-null params entries are added after the three base keys, so a params entry with the
        // same key replaces the base value; URLEncoder turns a label such as My App into My+App.
        var result: Map<Any, Any> =
            mapOf(
                "package_name" to packageName,
                "label" to URLEncoder.encode(label),
                "icon_usable" to if (icon == null) "0" else "1"
            )
        for (entry in params) {
            if (entry.value != null) {
                result = result + (entry.key to entry.value!!)
            }
        }
        val finalResult = result.toMutableMap()

        // Added last, so it overrides any sub_event_code that params carried.
        finalResult += "sub_event_code" to "PreApprovalStart"
        z0_2.b("XInstallerReportLog", "reportPreApprovalResult, result: $finalResult")
        DatongTracker.reportEvent("AppInstallPreApproval", finalResult)
    }
}
