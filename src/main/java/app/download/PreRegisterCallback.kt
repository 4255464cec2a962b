/*
 * Handles the result status of a pre-register request for one app. Status 1 records the
 * registration through RegisterAppUtils, marks the app detail as pre-registered, reports it, and
 * notifies the auto-download helper and receivers by broadcast. Status 2 clears the flag, reports
 * a cancel when a view is present, broadcasts the removal and shows a cancel toast. -1 shows a
 * failure toast, and any other status does nothing. The activity in activityRef is checked first:
 * if it is finishing or destroyed, only the failure toast appears.
 */
package app.download

import android.app.Activity
import android.content.Context
import android.view.View
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import app.report.DownloadStatReporter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class PreRegisterCallback(
    private val activityRef: Ref.ObjectRef<Any?>,
    private val context: Context,
    private val appDetail: AppDetailInfoProtos.AppDetailInfo,
    private val view: View?
) : Function1<Int, Unit> {
    override fun invoke(status: Int) {
        (activityRef.element as Activity).let { activity ->
            if (activity.isFinishing || activity.isDestroyed) {
                ToastUtils.show(R.string.failed, context)
                // let is inline, so this return leaves invoke and no status is handled.
                return
            }
        }

        when (status) {
            1 -> {
                // Creates the shared RegisterAppUtils instance on first use, checking again under
                // the class lock before assigning it.
                if (RegisterAppUtils.instance == null) {
                    synchronized(RegisterAppUtils::class.java) {
                        if (RegisterAppUtils.instance == null) {
                            RegisterAppUtils.instance = RegisterAppUtils()
                        }
                    }
                }
                val registerAppUtils = RegisterAppUtils.instance!!
                registerAppUtils.onRegisterSuccess(activityRef.element as Activity, appDetail)
                appDetail.isPreRegister = true
                val params = DownloadStatReporter.buildTaskStats(null, 1L)
                DownloadStatReporter.reportPreRegist(view, params)
                params["register_source"] = "0"
                PreRegisterAutoDownloadUtil.onPackageAdded(appDetail.packageName)
                CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(
                    context,
                    appDetail.packageName,
                    true
                )
            }

            2 -> {
                appDetail.isPreRegister = false
                val params = DownloadStatReporter.buildTaskStats(null, 1L)
                // The cancel report needs a view, so without one the report is skipped while the
                // rest of the cancel still runs.
                if (view != null) {
                    DownloadStatReporter.reportView(view, "AppSuccCancelPreRegist", params)
                }
                PreRegisterAutoDownloadUtil.onPackageRemoved(appDetail.packageName)
                CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(
                    context,
                    appDetail.packageName,
                    false
                )
                ToastUtils.show(R.string.cancel_pre_register, context)
            }

            -1 -> {
                ToastUtils.show(R.string.failed, context)
            }
        }

    }
}
