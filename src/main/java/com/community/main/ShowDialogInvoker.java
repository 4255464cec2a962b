package com.community.main;

import com.community.common.views.dialog.CommonPopupDialog;
import com.google.android.gms.internal.ads.x91;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the dialog. A negative timeout skips the x91.a call.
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
                x91.a(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
