/*
 * A click listener that switches on actionType, with each branch casting target to its own type
 * and running between click-tracker start and end calls. Types 0 to 4 open an app's tag list,
 * reload a user list, reset a booster debug session, prepare a delete confirmation for duplicate
 * images, or open download history. The second constructor fixes type 5 for tag list items. The
 * duplicate-image branch collects the selected files, reports one page-in and three impression
 * events, and builds a confirmation dialog whose buttons carry matching event parameters.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.app.viewholder.DownloadIngItemViewHolder;
import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.brilatia.clean.CleanFunctionLimiter;
import com.brilatia.clean.activity.CleanMode;
import com.brilatia.clean.activity.DuplicateImageCleanConfirmListener;
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity;
import com.brilatia.clean.activity.DuplicateImageStatClickListener;
import com.zendedex.community.R;

import tracking.ClickTracker;
import app.cleanfile.CardItemAdapter;
import logging.Logger2;
import app.card.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch, and the caller must pair it with a target of the matching type.
     */
    public final int actionType;
    public final Object target;

    public MultiActionClickListener(Object obj, int actionType) {
        this.actionType = actionType;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object obj = this.target;
        switch (actionType) {
            case 0:
                AppDetailFFragment appDetailFFragment = (AppDetailFFragment) obj;
                appDetailFFragment.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                AppNavigator.openAppTagList(appDetailFFragment.hostActivity, appDetailFFragment.appDetailInfo);
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 1:
                UserInfoListFragment userInfoListFragment = (UserInfoListFragment) obj;
                userInfoListFragment.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                userInfoListFragment.loadData(null, true);
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 2:
                BoosterDebugActivity boosterDebugActivity = (BoosterDebugActivity) obj;
                boosterDebugActivity.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                // The session text is emptied before the forced config is applied.
                boosterDebugActivity.sessionEditText.setText("");
                boosterDebugActivity.applyForceConfig();
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 3:
                List list = DuplicateImageCleanFileListActivity.duplicateFileGroups;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                DuplicateImageCleanFileListActivity duplicateImageCleanFileListActivity = (DuplicateImageCleanFileListActivity) obj;
                duplicateImageCleanFileListActivity.reportStatistics();
                // The selected child items are mapped to their File objects. The new list is
                // presized to the selection count, since collectionSizeOrDefault returns the size
                // of a collection and uses 10 only for other iterables.
                ArrayList arrayListF = duplicateImageCleanFileListActivity.adapter.getSelectedFiles();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayListF, 10));
                Iterator it = arrayListF.iterator();
                while (it.hasNext()) {
                    arrayList.add(((CardItemAdapter.ChildItem) it.next()).file);
                }
                // A page-in event for the card_garbage_cleaning page is reported before any
                // impression or dialog.
                DatongTracker.reportEvent("dt_pgin", MapsKt.mutableMapOf(new Pair("dt_pgid", "card_garbage_cleaning")));
                CleanMode cleanScene = duplicateImageCleanFileListActivity.sourceType;
                // Defaults to image cleaning, and only a VIDEO_CLEAN source switches to video
                // cleaning. The function's name is reported as pop_function.
                CleanFunctionLimiter.CleanFunction cleanFunction2 = CleanFunctionLimiter.CleanFunction.ImageClean;
                if (cleanScene == CleanMode.VIDEO_CLEAN) {
                    cleanFunction2 = CleanFunctionLimiter.CleanFunction.VideoClean;
                }
                // These eight pairs are the base parameters for the card impression, and both
                // copies below start from them.
                Pair[] pairArr = {new Pair("model_type", 1341), new Pair("module_name", "cancellation_card"), new Pair("source_scene", duplicateImageCleanFileListActivity.getPageId()), new Pair("pop_function", cleanFunction2.getFunctionName()), new Pair("report_element", "card"), new Pair("eid", "card"), new Pair("position", 1), new Pair("dt_pgid", "card_garbage_cleaning")};
                Map mapMutableMapOf = MapsKt.mutableMapOf(pairArr);
                // toMutableMap copies the map, so the overrides here leave the card map unchanged.
                // This copy ends with report_element and eid both set to cancellation.
                Map mutableMap = MapsKt.toMutableMap(mapMutableMapOf);
                mutableMap.put("report_element", "cancellation");
                mutableMap.put("eid", "cancellation");
                // A second independent copy, used for the delete button.
                Map mutableMap2 = MapsKt.toMutableMap(mapMutableMapOf);
                mutableMap2.put("report_element", "delete_button");
                mutableMap2.put("eid", "delete_button");
                // Three dt_imp events are sent in order: card, cancellation, delete_button.
                DatongTracker.reportEvent("dt_imp", mapMutableMapOf);
                DatongTracker.reportEvent("dt_imp", mutableMap);
                DatongTracker.reportEvent("dt_imp", mutableMap2);
                ModalAlertDialogBuilder modalAlertDialogBuilder = new ModalAlertDialogBuilder(duplicateImageCleanFileListActivity);
                modalAlertDialogBuilder.setTitle(R.string.delete_all_the_selected_files);
                modalAlertDialogBuilder.setMessage(R.string.move_files_to_recycle_bin_tip);
                // The delete button receives the delete_button parameters, the chosen clean
                // function, the activity and the file list.
                modalAlertDialogBuilder.setPositiveButtonRes(R.string.delete, new DuplicateImageCleanConfirmListener(mutableMap2, cleanFunction2, duplicateImageCleanFileListActivity, arrayList));
                // The cancel button receives the cancellation parameters with 0.
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog.
                modalAlertDialogBuilder.setNegativeButton(R.string.cancel, new DuplicateImageStatClickListener(mutableMap, 0)).setCancelable(false).create();
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 4:
                Logger2 logger2 = DownloadIngItemViewHolder.log;
                DownloadIngItemViewHolder downloadIngItemViewHolder = (DownloadIngItemViewHolder) obj;
                downloadIngItemViewHolder.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                // Opens download history with the view holder's context.
                AppNavigator.openDownloadHistory(downloadIngItemViewHolder.context);
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            default:
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                ((TagListAdapter) obj).getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
        }
    }

    /**
     * Used for tag list items. It sets actionType to 5, which reaches the switch's default branch,
     * with the tag list adapter as target.
     */
    public MultiActionClickListener(TagListAdapter tagListAdapter, TagListAdapter.TagViewHolder tagViewHolder) {
        this.actionType = 5;
        this.target = tagListAdapter;
    }
}
