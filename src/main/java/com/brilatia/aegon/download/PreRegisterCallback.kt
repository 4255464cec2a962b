/*
 * Handles the integer result of a pre-registration request for one app. -1 means failure, 1 means
 * registered and 2 means cancelled; any other value does nothing. On success or cancel it flips
 * the app's isPreRegister flag, redraws the download button, sends a stat event and tells the
 * auto-download helper the package was added or removed. A context that is null, finishing or
 * destroyed, or a button without a text view, only shows the failure toast.
 */
package com.brilatia.aegon.download

import android.app.Activity
import android.content.Context
import android.view.View
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import app.report.DownloadStatReporter

class PreRegisterCallback(
    private val mDownloadButton: DownloadButton,
    private val context: Context?,
    private val mAppDetailInfo: AppDetailInfo,
    private val view: View?,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // A non-null context must be an Activity, because the cast throws otherwise.
        if (context != null && !(context as Activity).isFinishing && !context.isDestroyed) {
            if (mDownloadButton.textView == null) {
                ToastUtils.showToast(R.string.failed, context)
                return
            }
            if (value == -1) {
                ToastUtils.showToast(R.string.failed, context)
            } else if (value == 1) {
                RegisterAppUtils.getInstance().onRegisterSuccess(
                    context,
                    mAppDetailInfo
                )
                // The flag is set before the button update so the redraw shows the registered
                // state.
                mAppDetailInfo.isPreRegister = true
                // A failure while redrawing is printed and swallowed so reporting and
                // auto-download tracking still run.
                try {
                    mDownloadButton.updateButtonState(null, mAppDetailInfo)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val data = DownloadStatReporter.buildTaskStats(null, 1L)
                DownloadStatReporter.reportPreRegist(view, data)
                data.put("register_source", "0")
                PreRegisterAutoDownloadUtil.onPackageAdded(mAppDetailInfo.packageName)
            } else if (value == 2) {
                // Cleared before the redraw below, so the button shows the unregistered state.
                mAppDetailInfo.isPreRegister = false
                val data = DownloadStatReporter.buildTaskStats(null, 1L)
                if (view != null) {
                    DownloadStatReporter.reportView(view, "AppSuccCancelPreRegist", data)
                }
                PreRegisterAutoDownloadUtil.onPackageRemoved(mAppDetailInfo.packageName)
                try {
                    mDownloadButton.updateButtonState(null, mAppDetailInfo)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                ToastUtils.showToast(R.string.cancel_pre_register, context)
            }
        } else {
            // Reached with a null or closing context, which is passed to the toast as is.
            ToastUtils.showToast(R.string.failed, context)
        }
    }
}
