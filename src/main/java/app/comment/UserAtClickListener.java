/*
 * Three unrelated callbacks that depend on what target is. invoke reports an app status from an
 * AppStatusManager to a listener. accept registers a Disposable with a SearchKeywordState.
 * onItemClick, on a NotifyMessageFragment, opens the comment that a user-mention notification
 * points to and marks the item read.
 */
package app.comment;

import android.view.View;

import app.callback.CallbackList;
import commentmodel.CommentType;
import io.reactivex.disposables.Disposable;
import app.cms.NotifyItemEntity;
import io.reactivex.functions.Consumer;
import app.message.NotifyMessageFragment;

import com.brilatia.aegon.person.model.CommentParam;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.NotifyInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qqlive.module.videoreport.appstatus.AppStatusManager;

public final class UserAtClickListener implements Consumer, CallbackList.Action, BaseQuickAdapter.OnItemClickListener {
    public final Object target;

    public UserAtClickListener(Object target) {
        this.target = target;
    }

    /**
     * Reports 1 when either status or remoteStatus equals 1, and 2 otherwise; for example, status
     * 0 with remoteStatus 1 gives 1, and 0 with 0 gives 2.
     */
    @Override
    public void invoke(Object listener) {
        ((com.tencent.qqlive.module.videoreport.appstatus.AppStatusListener) listener).onAppStatusChanged(((AppStatusManager) target).status != 1
                && ((AppStatusManager) target).remoteStatus != 1 ? 2 : 1);
    }

    @Override
    public void accept(Object apiEvent) {
        ((SearchKeywordState) target).addDisposable((Disposable) apiEvent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NotifyMessageFragment m = (NotifyMessageFragment) target;
        // A null or empty list ignores the click entirely, and the mark-read call is skipped as
        // well.
        if (m.notifyList != null && m.notifyList.size() > 0) {
            // position indexes notifyList directly, so the adapter's positions must match this
            // list.
            NotifyInfoProtos.NotifyInfo notifyInfo = ((NotifyItemEntity) m.notifyList.get(position)).notifyInfo;
            // Only these four mention types open a page; any other type is only marked read.
            if ("APP_USER_AT".equals(notifyInfo.type) || "PRODUCT_USER_AT".equals(notifyInfo.type)
                    || "TOPIC_USER_AT".equals(notifyInfo.type) || "GLOBAL_USER_AT".equals(notifyInfo.type)) {
                String[] fromParent = notifyInfo.fromParent;
                // A null fromParent opens nothing, even for a topic mention.
                if (fromParent != null) {
                    // A topic mention needs topicInfo and opens the item as a TOPIC comment with
                    // only the comment id set; parents are not copied.
                    if ("TOPIC_USER_AT".equals(notifyInfo.type)) {
                        if (notifyInfo.topicInfo != null) {
                            CmsResponseProtos.CmsItemList cmsItemList = NotifyMessageFragment.toCmsItemList(notifyInfo);
                            cmsItemList.commentInfo.id = HtmlStringUtils.parseLong(notifyInfo.fromCommentId);
                            AppNavigator.openCmsItemWithParams(m.activity, cmsItemList, CommentType.TOPIC, "");
                        }
                    } else {
                        CmsResponseProtos.CmsItemList cmsItemList = NotifyMessageFragment.toCmsItemList(notifyInfo);
                        cmsItemList.commentInfo.id = HtmlStringUtils.parseLong(notifyInfo.fromCommentId);
                        // The parent array gets one slot per fromParent string, each parsed with
                        // HtmlStringUtils.parseLong.
                        cmsItemList.commentInfo.parent = new long[fromParent.length];
                        for (int i = 0; i < fromParent.length; i++) {
                            cmsItemList.commentInfo.parent[i] = HtmlStringUtils.parseLong(fromParent[i]);
                        }
                        CommentParam param = new CommentParam();
                        param.setAlwaysHighlight();
                        param.setLocationCommentId(notifyInfo.fromId);
                        // toCommentId is set only when the comment has parents; both branches then
                        // open the same comment page.
                        if (fromParent.length > 0) {
                            param.setToCommentId(notifyInfo.toCommentId);
                            AppNavigator.openCommentThird(m.activity, cmsItemList, param);
                        } else {
                            AppNavigator.openCommentThird(m.activity, cmsItemList, param);
                        }
                    }
                }
            }
            // Runs for every click on a non-empty list, whatever the notification type.
            m.adapter.onMarkReadClick("USER_AT", m.notifyList, position, "READ");
        }
    }
}
