package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import notificationdispatch.NotificationDispatcher;
import taskrunner.TaskRunner;
import notificationmodel.NotificationFactory;
import app.comment.ui2.SecondCommentBinder;

/**
 * One class serves two roles, and the type of target depends on the entry point. execute expects a
 * NotificationDispatcher; a long click expects a CmsReviewsCommentViewHolder when type is 0 and a
 * SecondCommentBinder otherwise. A mismatch throws ClassCastException.
 */
public final class LongClickDispatcher implements BaseQuickAdapter.OnItemLongClickListener, TaskRunner.NestedListener {
    public final int type;
    public final Object target;
    
    public LongClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public Object execute() {
        NotificationDispatcher dispatcher = (NotificationDispatcher) this.target;
        for (NotificationFactory notification : dispatcher.source.getItems()) {
            // Every item is processed with the same argument, 1.
            dispatcher.sink.process(notification, 1);
        }
        return null;
    }
    
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        switch (type) {
            case 0:
                final CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder = (CmsReviewsCommentViewHolder) target;
                // The long click is forwarded to the holder's root view. Returning false leaves
                // the adapter's event unconsumed.
                cmsReviewsCommentViewHolder.rootView.performLongClick();
                return false;
            default:
                final SecondCommentBinder secondCommentBinder = (SecondCommentBinder) target;
                secondCommentBinder.itemView.performLongClick();
                return false;
        }
    }
}
