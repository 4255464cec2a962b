package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.comment.TordaNixListener;
import app.tordanix.PictureFragment;

/**
 * One class serves two roles: a comment holder's item long click, and the picture page's tap. The
 * runtime type of holder must match the role, or the cast throws ClassCastException.
 */
public final class ObjectActionListener implements BaseQuickAdapter.OnItemLongClickListener {

    public final Object holder;

    public ObjectActionListener(Object obj) {
        this.holder = obj;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ((CmsCommentViewHolder) holder).rootView.performLongClick();
        return false;
    }

    public void onViewClick(View view) {
        PictureFragment fragment = (PictureFragment) holder;
        TordaNixListener listener = (TordaNixListener) fragment.browseCallback;
        listener.toggleBrowseMode();
    }
}
