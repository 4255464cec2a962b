package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.comment.TordaNixListener;
import app.tordanix.PictureFragment;
import app.viewclick.ViewClickListener;
import io.appmetrica.analytics.impl.me_2;
import io.appmetrica.analytics.impl.ne_2;

/**
 * One class serves three roles. The runtime type of holder must match the interface being called,
 * or the cast throws ClassCastException.
 */
public final class ObjectActionListener implements BaseQuickAdapter.OnItemLongClickListener, ne_2, ViewClickListener {

    public final Object holder;

    public ObjectActionListener(Object obj) {
        this.holder = obj;
    }

    @Override
    public boolean a() {
        return me_2.b((String[]) holder);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ((CmsCommentViewHolder) holder).rootView.performLongClick();
        return false;
    }

    @Override
    public void onViewClick(View view) {
        PictureFragment fragment = (PictureFragment) holder;
        TordaNixListener listener = (TordaNixListener) fragment.browseCallback;
        listener.toggleBrowseMode();
    }
}
