/*
 * When a dialog is dismissed, this checks through AIGCManager whether the AIGC agreement has been
 * accepted. If it has not, it asks the fragment held by the start click listener to show its procy
 * view again.
 */
package com.brilatia.aegon.pages;

import android.content.DialogInterface;

import com.brilatia.aegon.aigc.AIGCManager;

public final class AIGCMainDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Read only for its fragment field, which receives the showProcyView call.
     */
    public final AIGCMainFragmentStartClickListener startClickListener;

    public AIGCMainDismissListener(AIGCMainFragmentStartClickListener startClickListener) {
        this.startClickListener = startClickListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.startClickListener.getClass();
        AIGCManager.instance.getClass();
        if (!AIGCManager.hasAgreedAigc()) {
            this.startClickListener.fragment.showProcyView();
        }
    }
}
