package com.community.card.BindBattleCard;

import androidx.lifecycle.MutableLiveData;

import app.newcard.factory.ApkScanFragment;

import com.community.common.views.CmtyUserLoginInfoView;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    public final int classId;

    public ProviderFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // The id picks which instance this factory creates
        switch (this.classId) {
            case 0:
                return new ApkScanFragment();
            // Any id other than 0 gives a new MutableLiveData, so an unexpected id never throws.
            default:
                int defaultFlag = CmtyUserLoginInfoView.DEFAULT_FLAG;
                return new MutableLiveData<>();
        }
    }
}
