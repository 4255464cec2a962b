/*
 * Zero-argument factory whose integer id picks the result. Id 0 dismisses the VipGiftPop entry in
 * DialogPriorityManager and returns Unit, 1 builds a RequestConfigUrlType with all sixteen flags
 * true, and 2 builds a TextPaint with a text size of 10 dp converted by AttrUtils. Any other id
 * returns a new empty MutableLiveData.
 */
package com.brilatia.aegon.coupon.manager;

import android.graphics.Paint;
import android.text.TextPaint;

import androidx.lifecycle.MutableLiveData;

import app.config2.RequestConfigUrlType;
import app.ui.download2.DialogPriorityManager;
import com.brilatia.aegon.utils.AttrUtils;
import com.community.common.views.CmtyRedeemCodeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponLazyFactory implements Function0 {
    public final int classId;

    public CouponLazyFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch creates a new object per call, so callers never share an instance.
        switch (this.classId) {
            case 0:
                DialogPriorityManager.INSTANCE.dismiss("VipGiftPop");
                return Unit.INSTANCE;
            case 1:
                return new RequestConfigUrlType(true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true);
            case 2:
                Paint textPaint = new TextPaint();
                textPaint.setTextSize(AttrUtils.dpToPx(10.0f));
                return textPaint;
            default:
                int state = CmtyRedeemCodeView.DEFAULT_STATE;
                return new MutableLiveData();
        }
    }
}
