/*
 * Click handler that starts pre-registration only when isPreRegister is true. The result goes to
 * PreRegisterCallback and an "AppClickToPreRegistApp" event is reported. Every click, with or
 * without that flag, is wrapped in the click tracker's before and after calls.
 */
package com.brilatia.aegon.download

import android.app.Activity
import android.view.View
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import app.report.DownloadStatReporter
import tracking.ClickTracker

class PreRegisterClickListener2(
    private val downloadButton: DownloadButton,
    private val isPreRegister: Boolean,
    private val appDetailInfo: AppDetailInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeViewClick(v)
        if (isPreRegister) {
            // Requires a non-null text view whose context is an Activity, or the cast and the !!
            // throw.
            val activity: Activity = (downloadButton.textView!!.context) as Activity
            RegisterAppUtils.getInstance().preRegister(
                activity,
                appDetailInfo,
                PreRegisterCallback(downloadButton, activity, appDetailInfo, v)
            )
            val data: HashMap<String, Any?> = LinkedHashMap()
            // Marks the click source with 5, and the report carries the package name with it.
            data["open_install_params"] = 5
            data["package_name"] = appDetailInfo.packageName
            if (null != downloadButton.textView) {
                DownloadStatReporter.reportView(
                    downloadButton.textView!!,
                    "AppClickToPreRegistApp",
                    data
                )
            }
        }
        ClickTracker.Holder.instance.afterViewClick(v)
    }

}
