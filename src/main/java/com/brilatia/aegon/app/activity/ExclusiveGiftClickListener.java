/*
 * Click listener shared by four owners, with the type value choosing the cast and the action. It
 * can open the operation tools gift flow, launch the client update from the comment header, toggle
 * the current file in a file selection, or claim a gift in the VIP notice dialog. Only types 1 and
 * 2 call the click tracker hooks themselves.
 */
package com.brilatia.aegon.app.activity;

import android.app.Activity;
import android.view.View;

import com.brilatia.aegon.app.client.AegonUpdateClient;
import com.brilatia.aegon.app.client.EntryTab;
import com.brilatia.aegon.cms.adapter.SecondCommentHeadViewAdapter;
import com.brilatia.clean.activity.SelectFileDetailActivity;
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog;
import tracking.ClickTracker;

import java.util.ArrayList;

/**
 * Click listener shared by several owners; {@code type} selects the owner and its action.
 */
public final class ExclusiveGiftClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ExclusiveGiftClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object capture = target;
        // The target must match the type: 0 OperationToolsActivity, 1
        // SecondCommentHeadViewAdapter, 2 SelectFileDetailActivity, any other value
        // VipExclusiveGiftNoticeDialog. A mismatch throws ClassCastException.
        switch (type) {
            case 0:
                OperationToolsActivity.onExclusiveGiftClicked((OperationToolsActivity) capture, view);
                break;
            case 1: {
                SecondCommentHeadViewAdapter adapter = (SecondCommentHeadViewAdapter) capture;
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
                Activity activity = adapter.activity;
                // Opens the update client from the adapter's host activity, tagged with the
                // CommentUnKnownView entry tab.
                AegonUpdateClient.UpdateClientLauncher.updateClient(activity, EntryTab.CommentUnKnownView);
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(view);
                break;
            }
            case 2: {
                ClickTracker.ClickTrackerHolder.instance.beforeViewClick(view);
                SelectFileDetailActivity activity = (SelectFileDetailActivity) capture;
                boolean contains = activity.selectedPositions.contains(activity.currentPosition);
                ArrayList<Integer> selectedPositions = activity.selectedPositions;
                // Toggle the current position in the selection
                if (contains) {
                    // Boxing with Integer.valueOf calls remove(Object), which drops the position
                    // value; an int would call remove(int) and drop by index. For example, with
                    // [2, 5] and current position 5, the boxed call leaves [2], while remove(5)
                    // would throw IndexOutOfBoundsException.
                    selectedPositions.remove(Integer.valueOf(activity.currentPosition));
                    activity.refreshSelection();
                } else {
                    int currentPosition = activity.currentPosition;
                    if (!selectedPositions.contains(currentPosition)) {
                        // Adds the position only if it is absent, so the list holds no duplicates;
                        // refreshSelection runs after each change.
                        selectedPositions.add(Integer.valueOf(currentPosition));
                        activity.refreshSelection();
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.afterViewClick(view);
                break;
            }
            default:
                // Any other type delegates to the dialog's claim handler with the clicked view.
                VipExclusiveGiftNoticeDialog.onClaimClick((VipExclusiveGiftNoticeDialog) capture, view);
                break;
        }
    }
}
