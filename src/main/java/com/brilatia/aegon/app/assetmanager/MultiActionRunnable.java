package com.brilatia.aegon.app.assetmanager;

import android.view.View;

import com.brilatia.aegon.person.presenter.SearchUserPresenter;
import io.appmetrica.analytics.coreutils.internal.buffering.DeferredBatchExecutor;

import recharge.RechargeView;
import upload.TaskCallback;

/**
 * Runs one of four actions chosen by kind; any kind above 2 passes target to
 * DeferredBatchExecutor.c.
 */
public final class MultiActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        Object target = this.target;

        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                // Both files are null on this path, and a null callback makes it a no-op.
                if (callback2 != null) {
                    ((TaskCallback) callback2).onResult(null, null);
                }
                return;
            case 1:

                // The presenter's view must be a RechargeView, or the cast throws.
                SearchUserPresenter searchPr = (SearchUserPresenter) target;

                ((RechargeView) searchPr.view).showResult(searchPr.result);
                return;
            case 2:
                View view = (View) target;

                view.requestFocus();

                // Focus is requested first, and r_2 is posted so it runs on a later pass of the
                // view's message queue.
                view.post(new com.google.android.material.internal.r_2(view));
                return;

            default:
                DeferredBatchExecutor.c((DeferredBatchExecutor) target);
        }
    }
}
