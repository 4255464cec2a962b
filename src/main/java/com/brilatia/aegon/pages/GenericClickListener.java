/*
 * One click listener shared by several screens. It picks its action from actionType and casts
 * target to the matching type: 0 reloads AIGC templates, 1 opens the register page, 2 toggles
 * selection of every file in the clean list, and any other value forwards the click to a
 * ShineButton. Every branch runs between click-tracker start and end calls.
 */
package com.brilatia.aegon.pages;

import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.main.activity.FrameActivity;
import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.person.activity.Login2Activity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.clean.activity.VideoImageCleanFileListActivity;
import com.zendedex.community.R;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.comments.CleanTreeAdapter;
import tracking.ClickTracker;
import exposure.ExposureTracker;
import trackevent.TrackEvent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class GenericClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch, so the target passed in must have the type that branch casts to,
     * or a ClassCastException follows.
     */
    public final int actionType;
    public final Object target;

    public GenericClickListener(Object obj, int actionType) {
        this.actionType = actionType;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object obj = this.target;
        switch (actionType) {
            case 0:
                AIGCMainFragment aIGCMainFragment = (AIGCMainFragment) obj;
                aIGCMainFragment.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                aIGCMainFragment.requestTemplateList(true);
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 1:
                Login2Activity login2Activity = (Login2Activity) obj;
                login2Activity.getClass();
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                // The register button's exposure is reported before navigation starts.
                ExposureTracker.ExposureTrackerHolder.instance.reportView(login2Activity.registerButton, TrackEvent.METHOND_AFTER);
                // A single Register page, titled with the sign-up string, is committed to the
                // frame config, which is then wrapped in an intent for FrameActivity.
                FrameConfig.FrameConfigBuilder frameConfigBuilder = new FrameConfig.FrameConfigBuilder(login2Activity.activityInstance);
                frameConfigBuilder.addPage("Register", "Register");
                frameConfigBuilder.setTitleFromRes(R.string.user_sign_up);
                frameConfigBuilder.commitPage();
                Intent intentCreateFrameIntent = AppNavigator.createFrameIntent(login2Activity, FrameActivity.class, frameConfigBuilder.frameConfig);
                // Request code 71 identifies this launch when its result comes back to the
                // activity.
                login2Activity.startActivityForResult(intentCreateFrameIntent, 71);
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            case 2:
                List<? extends File> list = VideoImageCleanFileListActivity.cleanFiles;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                CleanTreeAdapter cleanTreeAdapter = ((VideoImageCleanFileListActivity) obj).adapter;
                // Toggle: select everything unless all groups are already selected
                boolean selectAll = !cleanTreeAdapter.hasAllGroupsSelected();
                // Every file in every group gets the same flag, so a partial selection becomes a
                // full one. For example, with two groups of three files and one file unselected,
                // all six become true.
                for (CleanTreeAdapter.GroupItem groupItem : cleanTreeAdapter.groups) {
                    Iterator<CleanTreeAdapter.FileItem> it = groupItem.getChildren().iterator();
                    while (it.hasNext()) {
                        it.next().selected = selectAll;
                    }
                }
                // Totals are recalculated after the flags change, then every row from 0 up to
                // items.size() is redrawn.
                cleanTreeAdapter.updateTotalSize();
                cleanTreeAdapter.notifyItemRangeChanged(0, cleanTreeAdapter.items.size());
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
            default:
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
                ((ShineButton) obj).performClick();
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
                break;
        }
    }
}
