/*
 * Zero-argument factory chosen by integer id. Id 0 dismisses the VipMilestonePop entry in
 * DialogPriorityManager and returns Unit, 1 returns a new empty MutableLiveData, and every other
 * id returns a new AppSpecialCleanAdapter.
 */
package com.brilatia.aegon.coupon.manager;

import androidx.lifecycle.MutableLiveData;

import com.brilatia.clean.activity.AppCleanScanActivity;
import com.brilatia.clean.adapter.appclean.AppSpecialCleanAdapter;

import app.ui.download2.DialogPriorityManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipMilestoneFactory implements Function0 {
    public final int classId;

    public VipMilestoneFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // VipMilestoneDialogShower passes a VipMilestoneFactory(0) to showFromPopup, so
                // this branch is the dismissal callback for the milestone notice.
                DialogPriorityManager.INSTANCE.dismiss("VipMilestonePop");
                return Unit.INSTANCE;
            case 1:
                return new MutableLiveData();
            default:
                int flag = AppCleanScanActivity.DEFAULT_FLAG;
                return new AppSpecialCleanAdapter();
        }
    }
}
