/*
 * Receives the integer result of the pre-register dialog and applies it to the app detail, the
 * handler's button, the registration store and tracking. The activity is checked first, so a
 * missing, finishing or destroyed activity shows the failure toast and skips all updates. Result
 * -1 shows the failure toast, 1 marks the app registered and 2 marks it unregistered; any other
 * value does nothing.
 */
package app.ui.download

import android.app.Activity
import android.view.View
import app.report.DownloadStatReporter
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.proto.nano.AppDetailInfoProtos

class PreRegisterDialogCallback(
    private val activity: Activity?,
    private val appDetail: AppDetailInfoProtos.AppDetailInfo,
    private val helper: PreRegisterClickHandler,
    private val statInfo: DTStatInfo?,
    private val view: View?
) : (Int) -> Unit {

    override fun invoke(result: Int) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            ToastUtils.show(com.zendedex.community.R.string.failed, activity)
            return
        }
        when (result) {
            -1 -> {
                ToastUtils.show(com.zendedex.community.R.string.failed, activity)
            }

            1 -> {
                PreRegisterAutoDownloadUtil.onPackageAdded(appDetail.packageName.orEmpty())
                RegisterAppUtils.getInstance()
                    .onRegisterSuccess(activity, appDetail)
                // Setting isPreRegister makes the next click in PreRegisterClickHandler take the
                // cancel path; the button state and count are updated to match.
                appDetail.isPreRegister = true
                helper.button.setPreRegisteredState(true)
                helper.button.updatePreRegisterCount(appDetail, true)
                RegisterAppUtils.getInstance()
                    .addPreRegister(appDetail)
                // Built from statInfo alone, passing null for the detail, then tagged with
                // register_source "0".
                val stat = DownloadStatReporter.buildAppDetailStats(null, statInfo)
                stat["register_source"] = "0"
                DownloadStatReporter.reportPreRegist(view, stat)
            }

            // Reverses the steps of result 1 and adds a cancel toast; the report is sent only when
            // a view was given.
            2 -> {
                PreRegisterAutoDownloadUtil.onPackageRemoved(appDetail.packageName.orEmpty())
                appDetail.isPreRegister = false
                helper.button.setPreRegisteredState(false)
                helper.button.updatePreRegisterCount(appDetail, false)
                RegisterAppUtils.getInstance()
                    .removePreRegister(appDetail)
                ToastUtils.show(com.zendedex.community.R.string.cancel_pre_register, activity)
                val stat = DownloadStatReporter.buildAppDetailStats(null, statInfo)
                if (view != null) {
                    DownloadStatReporter.reportView(view, "AppSuccCancelPreRegist", stat)
                }
            }
        }
    }
}
