/*
 * Receives the outcome of a comment-list load for a CommentListPresenter and passes it to that
 * presenter's view. A Disposable sets the refreshing state to the refresh flag. A ServiceException
 * is shown as a reply error. A result list is shown together with a last-page flag, which is true
 * when presenter.nextUrl is empty. The orderType argument is not stored.
 */
package app.comment;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import io.reactivex.disposables.Disposable;
import app.cms.CmsItemEntity;
import app.error.ServiceException;

import com.brilatia.proto.nano.CmsResponseProtos;

import java.util.List;

public final class AppDetailObserver extends n_2 {
    public final boolean refresh;
    public final CommentListPresenter presenter;

    public AppDetailObserver(CommentListPresenter presenter, boolean refresh, int orderType) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public final void a(Disposable apiEvent) {
        presenter.getPresenter().setRefreshing(refresh);
    }

    @Override
    public final void b(ServiceException e) {
        presenter.getPresenter().showReplyError(e);
    }

    @Override
    public final void c(Object o) {
        List obj = (List) o;
        CommentListPresenter commentListPresenter = presenter;
        // Only a refresh with at least one element goes in here. It copies the presenter's cached
        // appInfo and topicInfo onto the first entry of the first element's CMS list, and that
        // element must be a CmsItemEntity or the cast throws.
        if (refresh && !obj.isEmpty()) {
            CmsItemEntity cmsItemEntity = (CmsItemEntity) obj.get(0);
            CmsResponseProtos.CmsItemList[] cmsItemList = cmsItemEntity.cmsList.itemList;
            if (cmsItemList != null && cmsItemList.length > 0) {
                if (commentListPresenter.appInfo != null) {
                    cmsItemList[0].appInfo = commentListPresenter.appInfo;
                }
                if (commentListPresenter.topicInfo != null) {
                    cmsItemList[0].topicInfo = commentListPresenter.topicInfo;
                }
            }
        }
        presenter.getPresenter().showMoreReplies(obj, refresh, TextUtils.isEmpty(presenter.nextUrl));
    }
}
