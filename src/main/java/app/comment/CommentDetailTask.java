/*
 * Serves as the Rx source for one page of a comment's detail thread on a CommentListPresenter. On
 * a refresh it builds either a notify_comment URL or a comment/detail URL and stores it in
 * presenter.nextUrl. Later pages reuse that field. The request then goes to NetworkApi.get with a
 * TopicResponseCallback, which gets both the serialized emitter and the raw emitter.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import collection.ParamMap;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CommentDetailTask implements ObservableOnSubscribe {
    public final CommentListPresenter presenter;
    public final boolean refresh;
    public final int orderType;
    public final CmsResponseProtos.CmsItemList cmsItemList;
    public final Context context;

    public CommentDetailTask(CommentListPresenter presenter, boolean refresh, int orderType, CmsResponseProtos.CmsItemList cmsItemList, Context context) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.orderType = orderType;
        this.cmsItemList = cmsItemList;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitterHolder) {
        if (refresh) {
            AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
            TopicInfoProtos.TopicInfo topicInfo = cmsItemList.topicInfo;
            CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
            ParamMap<String, String> params = new ParamMap<>();
            String url;
            // A notification jump asks for the comment together with its parents
            if (-1 == orderType && !TextUtils.isEmpty(presenter.parentId) && !presenter.isReply) {
                ArrayList ids = new ArrayList<>();
                ids.add(String.valueOf(commentInfo.id));
                ids.add(presenter.parentId);
                long[] parent = commentInfo.parent;
                if (parent.length >= 2) {
                    ids.add(String.valueOf(parent[1]));
                }
                params.put("comments", Arrays.toString(ids.toArray()));
                url = NetworkApi.buildUrl("comment/notify_comment", null, params);
            } else {
                if (commentInfo != null) {
                    // A reply sends parentId as the id, and a non-reply sends its own comment id.
                    params.put("id", presenter.isReply ? String.valueOf(presenter.parentId) : String.valueOf(commentInfo.id));
                }
                if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
                    params.put("package_name", appInfo.packageName);
                }
                if (topicInfo != null) {
                    params.put("category_id", "topic-" + topicInfo.topicId);
                }
                // Order mapping: 1 sends "oldest", 2 "newest" and 3 "best". 4 sends fold_status
                // "need" with no order. Any other value, -1 included, adds nothing.
                if (orderType != 1) {
                    if (orderType != 2) {
                        if (orderType != 3) {
                            if (orderType == 4) {
                                params.put("fold_status", "need");
                            }
                        } else {
                            params.put("order", "best");
                        }
                    } else {
                        params.put("order", "newest");
                    }
                } else {
                    params.put("order", "oldest");
                }
                url = NetworkApi.buildUrl("comment/detail", null, params);
            }
            presenter.nextUrl = url;
        }
        // The serialized emitter keeps onNext and onComplete calls from racing each other. The
        // fresh AtomicBoolean, created on each subscribe, lets only the first callback outcome
        // act.
        ObservableEmitter emitter = observableEmitterHolder.serialize();
        TopicResponseCallback responseHandler =
                new TopicResponseCallback(presenter, new AtomicBoolean(false), emitter, refresh, observableEmitterHolder);
        NetworkApi.get(context, presenter.nextUrl, responseHandler);
    }
}
