/*
 * Forwards an item long click from a quick adapter to an owning view, so that the long-click
 * handling already set on that view runs.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.comment.ui2.SecondCommentBinder;

/**
 * A long click expects a CmsReviewsCommentViewHolder as target when type is 0 and a
 * SecondCommentBinder otherwise. A mismatch throws ClassCastException.
 */
public final class LongClickDispatcher implements BaseQuickAdapter.OnItemLongClickListener {
    public final int type;
    public final Object target;
    
    public LongClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        switch (type) {
            case 0:
                final CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder = (CmsReviewsCommentViewHolder) target;
                // The adapter, item view and index are ignored; only the card root's own
                // long-click listener decides what happens.
                cmsReviewsCommentViewHolder.rootView.performLongClick();
                // Returns false so the adapter does not treat the item long click as consumed.
                return false;
            default:
                final SecondCommentBinder secondCommentBinder = (SecondCommentBinder) target;
                // Same forwarding, but to the binder's item view.
                secondCommentBinder.itemView.performLongClick();
                return false;
        }
    }
}
