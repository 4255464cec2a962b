/*
 * Handles clicks for several unrelated screens through one View.OnClickListener: the constructor
 * pairs a target object with an integer actionId, and onClick picks a branch by actionId and casts
 * target to the type that branch needs. Each branch wraps its work in trackStart and trackEnd on
 * the click tracker for the clicked view. The cast throws ClassCastException when target's type
 * does not match actionId, so the two must be chosen together.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import app.cms.NotifyItemEntity
import dialogs.RecommendInstallHelper
import dialogs.RecommendInstallPopup
import dialogs.InstallAppsReportTask
import com.brilatia.aegon.app.newcard.impl.LocalServiceData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.inspector.ReportInspectActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.clean.audio.AudioCleanDismissListener
import com.brilatia.clean.audio.DeleteConfirmListener
import com.brilatia.clean.audio.StoreDialogClickListener
import com.zendedex.community.R
import app.booster.task.ExecutorHolder
import app.message.ReplyFragment
import tracking.ClickTracker.ClickTrackerHolder

/**
 * actionId 0, 1, 3, 5 and 6 have their own branches; every other value, 2 and 4 included, reaches
 * the else branch, which expects a ReportInspectActivity.
 */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTrackerHolder.instance
        when (actionId) {
            0 -> {
                tracker.trackStart(view)
                val self = this.target as ExclusiveVideoActivity
                self.finish()
                tracker.trackEnd(view)
            }

            1 -> {
                tracker.trackStart(view)
                val self = target as LocalServiceData
                val context = view.context
                AppNavigator.openOpenConfig(
                    context,
                    self.jumpUrl
                )
                tracker.trackEnd(view)
            }

            3 -> {
                tracker.trackStart(view)
                val self = target as AudioCleanActivity
                self.reportSelectedFiles()
                val cleanAdapterList = self.cleanAdapter
                val list = ArrayList<SubBigfileInfo>()
                // toList iterates a copy of the adapter's files, and the cast throws if any entry
                // is not a SubBigfileInfo; only entries with isSelect set go into list, which is
                // later handed to DeleteConfirmListener.
                for (file in cleanAdapterList.files.toList()) {
                    if ((file as SubBigfileInfo).isSelect) {
                        list.add(file)
                    }
                }
                val listSize = list.size
                // The single-file check runs first, then the full-selection check: 1 of 5 selected
                // gives the 1-file title, 5 of 5 gives the all-files title, and 3 of 5 formats the
                // x-files title with 3. With nothing selected out of 5 the x-files title gets 0,
                // and with an empty adapter 0 equals 0, so the all-files title is used.
                val content =
                    if (listSize == 1) {
                        self.getString(R.string.do_you_want_to_delete_1_file_title)
                    } else {
                        val listSize2 = list.size
                        val fileSize = cleanAdapterList.files.toList().size
                        if (listSize2 == fileSize) {
                            self.getString(R.string.do_you_want_to_delete_all_files_title)
                        } else {
                            self.getString(R.string.do_you_want_to_delete_x_files_title, *arrayOf(list.size))
                        }
                    }
                DatongTracker.track(
                    "dt_pgin",
                    mutableMapOf(
                        Pair("dt_pgid", "card_garbage_cleaning"))
                )
                // dParams is the base for the card impression; the two copies change only
                // report_element and eid, so the cancel and delete events share every other key,
                // and each copy goes to the listener of its own dialog button.
                val dParams: MutableMap<String, Any?> = mutableMapOf(
                    Pair("model_type", 1341),
                    Pair("module_name", "cancellation_card"),
                    Pair("source_scene", 6207L),
                    Pair("pop_function", "audio_clean"),
                    Pair("report_element", "card"),
                    Pair("eid", "card"),
                    Pair("position", 1),
                    Pair("dt_pgid", "card_garbage_cleaning")
                )
                val dCParams: MutableMap<String, Any?> = dParams.toMutableMap()
                dCParams["report_element"] = "cancellation"
                dCParams["eid"] = "cancellation"
                val dSParams: MutableMap<String, Any?> = dParams.toMutableMap()
                dSParams["report_element"] = "delete_button"
                dSParams["eid"] = "delete_button"
                // All three impressions are reported while the dialog is being built, before the
                // user picks a button.
                DatongTracker.track("dt_imp", dParams)
                DatongTracker.track("dt_imp", dCParams)
                DatongTracker.track("dt_imp", dSParams)
                val builder = ModalAlertDialogBuilder(self)
                builder.setTitle(content)
                builder.setMessage(R.string.the_files_cannot_be_restored_after_deletion)
                builder.setPositiveButtonRes(
                    R.string.delete,
                    DeleteConfirmListener(dSParams, self, list)
                )
                builder
                    .setNegativeButtonRes(
                        R.string.cancel,
                        StoreDialogClickListener(dCParams, 0)
                    )
                builder.canceledOnTouchOutside = false
                builder.canceledOnTouchOutsideSet = true
                val dialog = builder.i()
                dialog.setOnDismissListener(AudioCleanDismissListener())
                tracker.trackEnd(view)
            }

            5 -> {
                tracker.trackStart(view)
                val self = target as ReplyFragment
                // The click is reported on readAllView before the item check, so it is sent even
                // when there is nothing to mark.
                DatongTracker.trackClick("clck", self.readAllView, null, null)
                val items = self.items
                // Marking all as read runs only for a non-null, non-empty items list; otherwise
                // the branch only reports and tracks the click.
                if (items != null && items.size > 0) {
                    self.adapter.onMarkReadClick("REPLY", self.items as List<NotifyItemEntity>, -1, "ALLREAD")
                }
                tracker.trackEnd(view)
            }

            6 -> {
                tracker.trackStart(view)
                val self = target as RecommendInstallPopup
                // Offline, only a network error toast is shown, and the popup stays open with the
                // helper's selection untouched.
                if (!NetworkUtils.isNetworkConnected(self.context)) {
                    ToastUtils.showToast(
                        R.string.market_response_error_network_connect_error,
                        self.context
                    )
                } else {
                    self.dismiss()
                    val logger = RecommendInstallHelper.logger
                    // The selection is read and logged before release() is called on the helper,
                    // and the report task goes to the shared executor only when at least one
                    // package is selected.
                    val selectedApps = RecommendInstallHelper.selectedPackages
                    logger.info("\u9009\u62e9\u4e86app\uff1a$selectedApps")
                    if (selectedApps.isNotEmpty()) {
                        ExecutorHolder.getInstance().execute(InstallAppsReportTask())
                    }
                    RecommendInstallHelper.release()
                }
                tracker.trackEnd(view)
            }

            else -> {
                tracker.trackStart(view)
                val self = target as ReportInspectActivity
                // The ?. call skips hiding when overlayView is null.
                self.overlayView?.visibility = View.GONE
                tracker.trackEnd(view)
            }
        }
    }
}
