/*
 * Serves as the Rx source for one page of child comments on an AppDetailPageState. On a refresh it
 * builds a new URL from the given CMS item list and stores it in presenter.nextUrl. On any other
 * call it reuses the nextUrl the presenter already holds. In both cases the URL goes to
 * NetworkApi.get with a DetailResponseHandler that is bound to the emitter, the presenter and the
 * refresh flag.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import collection.ParamMap;
import io.reactivex.ObservableOnSubscribe;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;

import java.util.ArrayList;
import java.util.Arrays;

public final class CommentChildrenTask implements ObservableOnSubscribe {
    public final AppDetailPageState presenter;
    public final boolean refresh;
    public final int orderType;
    public final CmsResponseProtos.CmsItemList cmsItemList;
    public final Context context;

    public CommentChildrenTask(AppDetailPageState presenter, boolean refresh, int orderType, CmsResponseProtos.CmsItemList cmsItemList, Context context) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.orderType = orderType;
        this.cmsItemList = cmsItemList;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitterHolder) {
        // Only a refresh rebuilds the URL; loading more relies on presenter.nextUrl already
        // holding the URL to fetch.
        if (refresh) {
            AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
            TopicInfoProtos.TopicInfo topicInfo = cmsItemList.topicInfo;
            CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
            ParamMap<String, String> params = new ParamMap<>();
            String url;
            // A notification jump asks for the comment together with its parents
            if (!TextUtils.isEmpty(presenter.searchKey) && !presenter.isReply) {
                // Unlike CommentDetailTask, no orderType check gates this path. searchKey (the
                // comment the page is opened for, CommentParam.toCommentId) is added only when the
                // comment has a parent.
                ArrayList ids = new ArrayList<>();
                // This branch reads commentInfo and its parent array without a null check, so it
                // requires a CMS item list that carries a comment.
                ids.add(String.valueOf(commentInfo.id));
                if (commentInfo.parent.length > 0) {
                    ids.add(presenter.searchKey);
                }
                long[] parent = commentInfo.parent;
                // For example, id 5, searchKey "9" and parent {9, 12} give "[5, 9, 12]"; id 5 with
                // no parents gives "[5]".
                if (parent.length > 1) {
                    ids.add(String.valueOf(parent[1]));
                }
                params.put("comments", Arrays.toString(ids.toArray()));
                url = NetworkApi.buildUrl("comment/notify_comment", null, params);
            } else {
                // On this path commentInfo may be null, and then no id parameter is sent at all.
                if (commentInfo != null) {
                    long[] parent = commentInfo.parent;
                    // With two or more parents a reply asks for parent[1], otherwise for searchKey.
                    // A non-reply always uses its own id.
                    if (parent.length > 1) {
                        params.put("id", String.valueOf(presenter.isReply ? parent[1] : commentInfo.id));
                    } else {
                        params.put("id", presenter.isReply ? presenter.searchKey : String.valueOf(commentInfo.id));
                    }
                }
                // package_name is sent only for a non-empty package name, and category_id only
                // when a topic is present; a topicId of 42 gives "topic-42".
                if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
                    params.put("package_name", appInfo.packageName);
                }
                if (topicInfo != null) {
                    params.put("category_id", "topic-" + topicInfo.topicId);
                }
                // orderType 2 sends "newest" and 3 sends "oldest"; any other value sends no order
                // parameter.
                if (orderType != 2) {
                    if (orderType == 3) {
                        params.put("order", "oldest");
                    }
                } else {
                    params.put("order", "newest");
                }
                url = NetworkApi.buildUrl("comment/children", null, params);
            }
            // The URL is stored on the presenter so that the request below, and any later page
            // request, read the same field.
            presenter.nextUrl = url;
        }
        DetailResponseHandler responseHandler = new DetailResponseHandler(presenter, observableEmitterHolder, refresh);
        NetworkApi.get(context, presenter.nextUrl, responseHandler);
    }
}
