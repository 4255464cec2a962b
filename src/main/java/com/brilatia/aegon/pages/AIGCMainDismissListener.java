package com.brilatia.aegon.pages;

import android.content.DialogInterface;

import com.brilatia.aegon.aigc.AIGCManager;

/**
 * On every dismiss, showProcyView runs again until the user has agreed to AIGC.
 */
public final class AIGCMainDismissListener implements DialogInterface.OnDismissListener {
    public final AIGCMainFragmentStartClickListener callback;

    public AIGCMainDismissListener(AIGCMainFragmentStartClickListener startClickListener) {
        this.callback = startClickListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.callback.getClass();
        AIGCManager.instance.getClass();
        if (!AIGCManager.hasAgreedAigc()) {
            this.callback.fragment.showProcyView();
        }
    }
}
