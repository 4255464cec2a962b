/*
 * Dialog click handler whose mode chooses both the action and the type of target. Mode 0 reports a
 * "dt_clck" event with target as the stat map. Any other mode passes target to
 * SubmitCommentV2Activity.handleDialogClick.
 */
package com.brilatia.clean.activity;

import android.content.DialogInterface;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.List;
import java.util.Map;

public final class DuplicateImageStatClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * Must be a Map in mode 0 and a SubmitCommentV2Activity in any other mode, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DuplicateImageStatClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                List list = DuplicateImageCleanFileListActivity.duplicateFileGroups;
                DatongTracker.reportEvent("dt_clck", (Map) target);
                return;
            default:
                SubmitCommentV2Activity.handleDialogClick((SubmitCommentV2Activity) target);
                return;
        }
    }
}
