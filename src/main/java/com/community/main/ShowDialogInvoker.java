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
    public final long dialogId;

    public ShowDialogInvoker(CommonPopupDialog dialog, long dialogId) {
        this.dialog = dialog;
        this.dialogId = dialogId;
    }

    @Override
    public final Object invoke() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        try {
            this.dialog.show();
            long dialogId = this.dialogId;
            if (dialogId >= 0) {
                CmtyCommonDialogHelper.recordShown(dialogId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
