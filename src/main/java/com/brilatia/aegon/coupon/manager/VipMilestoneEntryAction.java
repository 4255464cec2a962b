/*
 * Callback that, when invoked, passes the stored activity, the source tag vip_milestone_pop and
 * the VipPopupUi's entry URL to CouponPopManager.jumpToVipClub, then returns Unit.
 */
package com.brilatia.aegon.coupon.manager;

import android.app.Activity;

import com.community.main.me.vip.VipPopupUi;

import logging.Logger2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipMilestoneEntryAction implements Function0 {
    public final Activity activity;
    public final VipPopupUi vipPopupUi;

    public VipMilestoneEntryAction(Activity activity, VipPopupUi vipPopupUi) {
        this.activity = activity;
        this.vipPopupUi = vipPopupUi;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Logger2 logger = CouponPopManager.LOG;
        // Only the source tag differs from VipGiftEntryAction, which calls the same jumpToVipClub.
        CouponPopManager.INSTANCE.jumpToVipClub(this.activity, "vip_milestone_pop", this.vipPopupUi.getVipEntryUrl());
        return Unit.INSTANCE;
    }
}
