/*
 * Dispatches a view click to one of four handlers chosen by the action code, casting the shared
 * target to the type that handler needs. Every branch runs its work between trackClickStart and
 * trackClickEnd on the shared ClickTracker instance, so a click is tracked whether it triggers a
 * reload or a navigation.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.pages.CollectionFragment;
import com.brilatia.aegon.person.activity.EditEmailActivity;
import com.brilatia.aegon.person.activity.EditEmailVerifyFunction;
import com.community.common.login.page.EmailVerificationActivity;

import app.card6.ToolsCard;
import logging.Logger2;
import tracking.ClickTracker;

public final class ClickActionDispatcher implements View.OnClickListener {
    /**
     * Set at construction. 0, 1 and 2 select their own cases, and any other value falls to the
     * ToolsCard branch. The target must match the chosen case, or the cast in onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public ClickActionDispatcher(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                CommentThirdActivity commentThirdActivity = (CommentThirdActivity) obj;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackClickStart(view);
                // hasDetails is set before loadComments, so the reloaded list gets no thread footer again.
                commentThirdActivity.presenter.hasDetails = true;
                commentThirdActivity.loadComments(true);
                clickTracker.trackClickEnd(view);
                break;
            case 1:
                CollectionFragment collectionFragment = (CollectionFragment) obj;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackClickStart(view);
                collectionFragment.loadCollection(null, true);
                clickTracker2.trackClickEnd(view);
                break;
            case 2:
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackClickStart(view);
                Logger2 logger = EmailVerificationActivity.logger;
                EditEmailActivity editEmailActivity = (EditEmailActivity) obj;
                // The verification screen gets the email field's current text, and an
                // EditEmailVerifyFunction bound to this EditEmailActivity receives the
                // verification result.
                EmailVerificationActivity.Companion.start(editEmailActivity.context, editEmailActivity.getEmailInput().getText().toString(), new EditEmailVerifyFunction(2, editEmailActivity, EditEmailActivity.class, "onVerifyCodeInputCompleted", "onVerifyCodeInputCompleted(Lcom/community/common/login/page/EmailVerificationActivity;Ljava/lang/String;)V", 0));
                clickTracker3.trackClickEnd(view);
                break;
            // Any action value outside 0 to 2, for example 3, lands here and opens the card's main
            // URL with a null argument.
            default:
                ClickTracker clickTracker4 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker4.trackClickStart(view);
                ((ToolsCard) obj).openMainUrl(null);
                clickTracker4.trackClickEnd(view);
                break;
        }
    }
}
