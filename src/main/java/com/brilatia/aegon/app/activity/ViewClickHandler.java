/*
 * Routes a view click to one of several targets by type. Every branch except type 0 runs its work
 * between ClickTracker's beforeClick and afterClick.
 */
package com.brilatia.aegon.app.activity;

import android.app.Dialog;
import android.view.View;

import com.brilatia.aegon.exploration.page.BindButtonCoroutine;
import com.brilatia.aegon.exploration.page.ExplorationQueueView;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import com.community.common.views.dialog.CmtyEmailLoginDialog;
import com.community.common.views.dialog.SendEmailCallback;
import com.dallevex.udb.loginsdk.IResponseCallBack;
import com.dallevex.udb.loginsdk.LoginAuthProxy;

import app.coroutine.CoroutineLauncher;
import app.wallet.order.OrderResultDialog;
import tracking.ClickTracker;
import validation.EmailValidator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Type selects the target class: 0 OperationToolsActivity, 1 ExplorationQueueView, 2
 * CmtyEmailLoginDialog, 3 OrderResultDialog, any other Dialog. A mismatched target throws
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
                // Type 0 skips ClickTracker and passes both the activity and the clicked view to
                // OperationToolsActivity.onViewClicked.
                OperationToolsActivity.onViewClicked(((OperationToolsActivity) target1), target);
                return;
            case 1: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                ExplorationQueueView page = (ExplorationQueueView) target1;
                // The feedback toast shows at once, before the coroutine is launched, so it does
                // not wait for the coroutine's result.
                ToastUtils.showRes(R.string.exploration_queue_feedback, page.getContext());
                BindButtonCoroutine feedbackTask = new BindButtonCoroutine(page);
                // Runs BindButtonCoroutine.bindButton in a new scope built on the main dispatcher,
                // which has no link to the page's lifecycle.
                CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null,
                        (Function2<CoroutineScope, Continuation<? super Unit>, Object>) feedbackTask::bindButton, 3);
                tracker.afterClick(target);
                return;
            }
            case 2: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                CmtyEmailLoginDialog loginDialog = (CmtyEmailLoginDialog) target1;
                // The email is checked locally first. Only a valid address triggers the
                // registration code request, whose reply goes to a SendEmailCallback bound to this
                // dialog.
                if (!EmailValidator.isValid(loginDialog.getEmailRegisterView().getEmail())) {
                    loginDialog.showFailToast(loginDialog.getContext().getString(R.string.email_illegal));
                } else {
                    LoginAuthProxy.getInstance()
                            .sendEmailCodeForRegist("", (IResponseCallBack) new SendEmailCallback(loginDialog));
                }
                tracker.afterClick(target);
                return;
            }
            case 3: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                tracker.beforeClick(target);
                Dialog dialog = ((OrderResultDialog) target1).alertDialog;
                // When alertDialog is null, the click is only tracked.
                if (dialog != null) {
                    dialog.dismiss();
                }
                tracker.afterClick(target);
                return;
            }
            default: {
                ClickTracker tracker = ClickTracker.Companion.instance;
                // Any other type casts the target to Dialog and dismisses it directly.
                tracker.beforeClick(target);
                ((Dialog) target1).dismiss();
                tracker.afterClick(target);
                return;
            }
        }
    }
}
