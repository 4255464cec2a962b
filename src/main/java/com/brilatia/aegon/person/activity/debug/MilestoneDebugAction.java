/*
 * Callback that passes a key built from its level to VipGiftDebugActivity.jumpToClubWithUrl and
 * returns Unit.
 */
package com.brilatia.aegon.person.activity.debug;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MilestoneDebugAction implements Function0 {
    public final int level;
    public final VipGiftDebugActivity activity;

    public MilestoneDebugAction(int level, VipGiftDebugActivity activity) {
        this.level = level;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // For level 3 the key is vip_debug_milestone_v3.
        String str = "vip_debug_milestone_v" + this.level;
        VipGiftDebugActivity activity = this.activity;
        VipGiftDebugActivity.jumpToClubWithUrl(activity, str);
        return Unit.INSTANCE;
    }
}
