/*
 * Decides what happens when an app-clean item is picked. If
 * StoragePermissions.canAccessAndroidData passes for the package but hasStorageAccess fails, it
 * logs three impression events and builds a permission dialog. That dialog's grant and cancel
 * buttons carry their own tracking parameters. In every other case it reports the item straight
 * away through reportAppCleanItem.
 */
package com.brilatia.clean.activity

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.core.StoragePermissions
import com.zendedex.community.R
import app.dialog.DialogClickListener

class PermissionPopFunction(private val receiver: AppCleanActivity) :
    Function1<AppCleanInfo, Unit> {
  override fun invoke(appCleanInfo : AppCleanInfo) {
    if (StoragePermissions.canAccessAndroidData(appCleanInfo.packageName)) {
      if (!StoragePermissions.hasStorageAccess(receiver, appCleanInfo.packageName)) {
        // Storage access is missing: report the pop-up and ask for the permission first
        val baseParams = DatongTracker.getAllParams<String, Any?>(receiver.rootView)
        // A mutable copy of the view's tracking parameters gets the pop-up fields, which overwrite
        // any keys of the same name.
        val pageParams = baseParams.toMutableMap()
        pageParams.putAll(
          mutableMapOf(
            "pop_type" to 2,
            "model_type" to 1325,
            "module_name" to "permission_application_pop",
            "source_scene" to 6175L,
            "pop_function" to "app_cleaner",
            "report_element" to "card",
            "eid" to "card",
            "position" to 1,
            "dt_pgid" to "page_garbage_cleaning_more2",
          )
        )
        // The agree and refuse maps are separate copies, so changing report_element and eid in one
        // leaves pageParams and the other map unchanged.
        val agreeParams = pageParams.toMutableMap()
        agreeParams.put("report_element", "agree_button")
        agreeParams.put("eid", "agree_button")
        val refuseParams = pageParams.toMutableMap()
        refuseParams.put("report_element", "refuse_button")
        refuseParams.put("eid", "refuse_button")
        DatongTracker.trackEvent("dt_imp", pageParams)
        DatongTracker.trackEvent("dt_imp", refuseParams)
        DatongTracker.trackEvent("dt_imp", agreeParams)
        // The grant button uses DialogClickListener with the agree parameters and 1, and cancel
        // uses AppCleanDialogClickListener with the refuse parameters.
        var dialogBuilder = ModalAlertDialogBuilder(receiver).also {
          it.setTitle(R.string.app_clean_permission_request_title);
          it.setMessage(R.string.app_clean_permission_request_content);
          it.setPositiveButtonRes(
            R.string.app_clean_permission_request_grant,
            DialogClickListener(receiver, appCleanInfo,  agreeParams, 1)
          );
          it.setNegativeButton(R.string.cancel, AppCleanDialogClickListener(receiver, appCleanInfo, refuseParams));
        }
        dialogBuilder.create();
      } else {
        receiver.reportAppCleanItem(appCleanInfo)
      }
    } else {
      receiver.reportAppCleanItem(appCleanInfo)
    }
  }
}
