/*
 * Receives the installer's answer to a preapproval request, reports it and then caches it in
 * RequestResultCache by package and label. It can be called as a three-argument function or
 * through StatusListener.onComplete, which reorders its arguments into invoke. The params map is
 * the one PreApprovalRequester built for its start report, and invoke adds the installer's result
 * entries to it in place.
 */
package app.download

import android.graphics.drawable.Drawable
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.xinstaller.RequestResultCache
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.android.gms.measurement.internal.z0_2
import java.net.URLEncoder
import installer.StatusListener
import kotlin.jvm.functions.Function3

class UserInfoOnSubscribe(
    private val params: HashMap<String, Any?>,
    private val packageName: String?,
    private val label: String?,
    private val icon: Drawable?
) : Function3<Boolean, String?, Map<String, String>?, Unit>, StatusListener<MutableMap<String, Any?>> {
    /** The installer's pre-approval answer: its tags, message and whether the user approved. */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(t: MutableMap<String, Any?>, message: String, isSuccess: Boolean) =
        invoke(isSuccess, message, t as Map<String, String>)

    override fun invoke(approval: Boolean, message: String?, result: Map<String, String>?) {
        CommunityDownloadButton.LOG.info("User request preapproval result: $approval")
        // result, packageName and message must be non-null here; a null throws before anything is
        // reported or cached.
        params.putAll(result!!)
        val pkg = packageName!!
        val msg = message!!

        var finalResult: Map<Any, Any> =
            mapOf(
                "package_name" to pkg,
                "label" to URLEncoder.encode(label),
                "icon_usable" to if (icon == null) "0" else "1",
                "approval" to if (approval) "1" else "0",
                "message" to msg
            )

        // params entries are added after the base keys, so any entry sharing a base key overwrites
        // it, and null values are dropped.
        for (entry in params) {
            if (entry.value != null) {
                finalResult += entry.key to entry.value!!
            }
        }
        val resultParams = finalResult.toMutableMap()
        resultParams += "sub_event_code" to "PreApprovalResult"

        z0_2.b("XInstallerReportLog", "reportPreApprovalResult, result: $resultParams")
        DatongTracker.reportEvent("AppInstallPreApproval", resultParams)
        // Caching comes after the report, so the approval is stored only once reporting has
        // returned.
        RequestResultCache.setRequestResult(pkg, label, approval)
    }
}
