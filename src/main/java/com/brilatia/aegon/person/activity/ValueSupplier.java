/*
 * Function0 that builds an object on every invoke, chosen by the type given at construction. Type
 * 0 gives an empty ArrayList, 1 gives a MaskingTransformation, and any other value gives a
 * ReminderFrequencyManager for PointsNoticeManager.
 */
package com.brilatia.aegon.person.activity;

import com.community.common.views.CmtyUserMyPointsInfoView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;

public final class ValueSupplier implements Function0 {
    public final int type;

    public ValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int type = this.type;

        // Each call constructs a new instance, so two calls never return the same object.
        return switch (type) {
            case 0 -> {
                boolean messageFlag = MessageActivity.DEFAULT_FLAG;
                yield new ArrayList<>();
            }
            case 1 -> {
                yield new CmtyUserMyPointsInfoView.MaskingTransformation();
            }
            default -> {
                yield new ReminderFrequencyManager(ReminderType.PointsNoticeManager);
            }
        };
    }
}
