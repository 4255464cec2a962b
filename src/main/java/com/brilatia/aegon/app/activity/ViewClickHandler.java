package com.brilatia.aegon.app.activity;

import android.app.Dialog;
import android.view.View;

import com.brilatia.aegon.exploration.page.ExplorationFeedbackTask;
import com.brilatia.aegon.exploration.page.ExplorationPageView;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.EmailCodeCallback;
import com.dallevex.udb.loginsdk.LoginAuthProxy;

import app.coroutine.CoroutineLauncher;
import coroutine.ScopeFactory;
import dialogs.SimpleDialog;
import dispatch.MainDispatcherHolder;
import app.wallet.order.OrderResultDialog;
import tracking.ClickTracker;
import validation.EmailValidator;

/**
 * Type selects the target class: 0 OperationToolsActivity, 1 ExplorationPageView, 2
 * CmtyEmailLoginDialog, 3 OrderResultDialog, any other SimpleDialog. A mismatched target throws
 * ClassCastException.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View target) {
        Object target1 = this.target;
        switch (type) {
            case 0:
                OperationToolsActivity.onViewClicked(((OperationToolsActivity) target1), target);
                return;
            case 1: {
                // Every case except 0 wraps its work in beforeClick and afterClick on the tracker.
                // New cases should keep that pair.
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                ExplorationPageView page = (ExplorationPageView) target1;
                // The toast appears before the feedback task is launched on the main dispatcher.
                ToastUtils.showRes(R.string.exploration_queue_feedback, page.getContext());
                CoroutineLauncher.launch(ScopeFactory.create(MainDispatcherHolder.dispatcher), null,
                        new ExplorationFeedbackTask(page, null), 3);
                tracker.afterClick(target);
                return;
            }
            case 2: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                CmtyEmailLoginDialog loginDialog = (CmtyEmailLoginDialog) target1;
                // An invalid address shows an error and sends no code.
                if (!EmailValidator.isValid(loginDialog.getLoginView().getEmail())) {
                    loginDialog.showError(loginDialog.getContext().getString(R.string.email_illegal));
                } else {
                    LoginAuthProxy.getInstance()
                            .sendEmailCodeForRegist("", new EmailCodeCallback(loginDialog));
                }
                tracker.afterClick(target);
                return;
            }
            case 3: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                Dialog dialog = ((OrderResultDialog) target1).alertDialog;
                // alertDialog can be null. In that case the click only records tracking.
                if (dialog != null) {
                    dialog.dismiss();
                }
                tracker.afterClick(target);
                return;
            }
            default: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                ((SimpleDialog) target1).dismiss();
                tracker.afterClick(target);
                return;
            }
        }
    }
}
