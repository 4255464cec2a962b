package com.community.main;

import com.community.common.views.dialog.CommonPopupDialog;
import com.community.common.views.dialog.CmtyCommonDialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the dialog and counts one showing of its id; a negative id (no pressure screen) is not
 * counted.
 */
public final class ShowDialogInvoker implements Function0 {
    public final CommonPopupDialog dialog;
    public final long timeoutMillis;

    public ShowDialogInvoker(CommonPopupDialog commonPopupDialog, long j) {
        this.dialog = commonPopupDialog;
        this.timeoutMillis = j;
    }

    @Override
    public final Object invoke() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        try {
            this.dialog.show();
            long j = this.timeoutMillis;
            if (j >= 0) {
                CmtyCommonDialogHelper.recordShown(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
