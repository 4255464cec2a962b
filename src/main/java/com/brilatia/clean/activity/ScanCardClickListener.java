/*
 * Handles the clean button on the app scan screen. It first reports the checked categories. When
 * the special clean adapter's total size is positive, it reports page and exposure events and
 * shows a non-cancelable dialog asking to delete non-recommended files. Otherwise it runs
 * CleanAllCoroutine at once. The click tracker brackets the whole handler with onViewStart and
 * onViewEnd.
 */
package com.brilatia.clean.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;
import app.coroutine.CoroutineLauncher;
import tracking.ClickTracker;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ScanCardClickListener implements View.OnClickListener {
  public final AppCleanScanActivity activity;

  public ScanCardClickListener(AppCleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
    clickTracker.onViewStart(view);
    AppCleanScanActivity activity = this.activity;

    activity.reportCheckedCategories();
    // A total of zero or less skips the dialog and its events and cleans straight away.
    if (activity.getSpecialCleanAdapter().getTotalSize() > 0L) {
      DatongTracker.reportEvent("dt_pgin", MapsKt.mutableMapOf(TuplesKt.to("dt_pgid", "card_garbage_cleaning")));
      // Base params for the card exposure. The cancel and delete maps copy these and override only
      // report_element and eid, so all three events share every other key.
      Map mutableMapOf = MapsKt.mutableMapOf(TuplesKt.to("model_type", 1341), TuplesKt.to("module_name", "cancellation_card"), TuplesKt.to("source_scene", 6176L), TuplesKt.to("pop_function", "app_cleaner"), TuplesKt.to("report_element", "card"), TuplesKt.to("eid", "card"), TuplesKt.to("position", 1), TuplesKt.to("dt_pgid", "card_garbage_cleaning"));
      // toMutableMap makes a new map, so the edits below leave the base params unchanged.
      Map cancelParams = MapsKt.toMutableMap(mutableMapOf);
      cancelParams.put("report_element", "cancellation");
      cancelParams.put("eid", "cancellation");
      Map deleteParams = MapsKt.toMutableMap(mutableMapOf);
      deleteParams.put("report_element", "delete_button");
      deleteParams.put("eid", "delete_button");
      DatongTracker.reportEvent("dt_imp", mutableMapOf);
      DatongTracker.reportEvent("dt_imp", cancelParams);
      DatongTracker.reportEvent("dt_imp", deleteParams);
      ModalAlertDialogBuilder modalAlertDialogBuilder = new ModalAlertDialogBuilder(activity);
      modalAlertDialogBuilder.setTitle(R.string.app_clean_delete_non_recommend_files_title);
      String string = activity.getString(R.string.app_clean_delete_non_recommend_files_content, activity.getAppName());
      modalAlertDialogBuilder.setMessage(string);
      // The delete button gets its own params plus the activity to act on, while the cancel button
      // only gets params for reporting.
      modalAlertDialogBuilder.setPositiveButtonRes(R.string.delete, new AppCleanScanConfirmListener(deleteParams, activity));
      modalAlertDialogBuilder.setNegativeButtonRes(R.string.cancel, new AppCleanScanStatListener(cancelParams));
      // Not cancelable, so the user has to pick one of the two buttons.
      modalAlertDialogBuilder.setCancelable(false);
      modalAlertDialogBuilder.setDismissListener(new AppCleanScanDismissListener());
      modalAlertDialogBuilder.i();
    } else {
      CleanAllCoroutine.INSTANCE.run(activity);
    }
    // Reached right after the dialog is built. It does not wait for the user's choice.
    clickTracker.onViewEnd(view);
  }
}
