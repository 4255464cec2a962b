/*
 * Handles a click on the install dialog's retry control by restarting the download for the
 * dialog's package. If reportRetry is false, it first records exposure and click statistics for
 * the retry button. When the package name is not empty, it resets the retry counters, starts a
 * request-and-install through AppUtils with callbacks bound to the dialog, and switches the dialog
 * to its downloading state with its buttons, icon and status hidden. Click tracking surrounds the
 * whole handler.
 */
package com.brilatia.aegon.signstuff.apk

import android.text.TextUtils
import android.view.View
import app.booster.task.AppUtils
import tracking.ClickTracker
import com.brilatia.aegon.statistics.datong.DatongTracker
import exposure.ExposureTracker
import reportpolicy.TrackEvent

class BindClickHandler(val reportRetry: Boolean, val dialog: HomeApkInstallDialog) : View.OnClickListener {
  override fun onClick(view: View) {
    ClickTracker.instance.trackClickStart(view)
    if (!reportRetry) {
      // The exposure of the retry button is recorded before the click event for the same element.
      DatongTracker.trackExposure(dialog.retryBt, "retry_button", hashMapOf<String, Any?>("pop_type" to "fast_download_pop", "package_name" to dialog.apkDescription.packageName()), false)
      ExposureTracker.instance.trackAfterExposure(dialog.retryBt, TrackEvent.METHOND_AFTER)
      DatongTracker.trackEvent("clck", null, hashMapOf<String, Any?>("pop_type" to "fast_download_pop", "package_name" to dialog.apkDescription.packageName(), "report_element" to "retry_button"), null)
    }
    dialog.apkDescription.packageName().let {
      // An empty package name skips the whole restart and leaves the dialog as it was.
      if (!TextUtils.isEmpty(it)) {
        // The counters are reset before the request, so the new download starts with a retry limit
        // of 20.
        dialog.apkDescription.retryCount = 0
        dialog.apkDescription.maxRetry = 20
        dialog.activity.searchParams.popType = "fast_download_pop"
        AppUtils.requestAndInstallApp(
          dialog.activity,
          it, dialog.activity.searchParams,
          true,
          true,
          HomeApkInstallDialog.DownloadCallbackAdapter(dialog),
          HomeApkInstallDialog.MobileNetworkCancelListener(dialog)
        )
        dialog.showDownloadingState()
        dialog.retryBt.visibility = View.GONE
        dialog.buttonPanel.visibility = View.GONE
        dialog.failedIc.visibility = View.GONE
        dialog.retryBt.visibility = View.GONE
        dialog.cancelButton.visibility = View.GONE
        dialog.statusTv.visibility = View.GONE
      }
    }
    ClickTracker.instance.trackClickEnd(view)
  }

}
