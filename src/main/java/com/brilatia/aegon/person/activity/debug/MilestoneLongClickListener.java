/*
 * Long-click handler that shows the milestone debug dialog for its level. It gives the dialog a
 * MilestoneDebugAction built from the same level and activity as the follow-up callback.
 */
package com.brilatia.aegon.person.activity.debug;

import android.view.View;

import com.community.main.me.vip.VipMilestoneNoticeDialog;

public final class MilestoneLongClickListener implements View.OnLongClickListener {
    public final int level;
    public final VipGiftDebugActivity activity;

    public MilestoneLongClickListener(int level, VipGiftDebugActivity activity) {
        this.level = level;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        VipMilestoneNoticeDialog.Companion companion = VipMilestoneNoticeDialog.Companion;
        int i2 = this.level;
        VipGiftDebugActivity activity = this.activity;
        companion.showDebugLevel(activity, i2, new MilestoneDebugAction(i2, activity));
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
