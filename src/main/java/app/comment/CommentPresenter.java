/*
 * Holds paging and filter state for an app's comment list and starts each load, reporting to the
 * attached CommentRequestListener. loadComments chooses between a command request built from
 * CommentListReq and a URL request. The URL path chains CommentListFetcher, a response flatMap,
 * removal of duplicates against comments, and CommentPageObserver, doing network work on the io
 * scheduler and delivering on the main thread. Callbacks write nextPageUrl, foldCount and
 * scoringUser back into this object, and the next page load reads nextPageUrl.
 */
package app.comment;

import android.content.Context;

import com.synetix.components.clientupdatev2.EventCardFactory;
import com.brilatia.aegon.aigc.AigcEventReporter;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListReq;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListRsp;

import java.util.ArrayList;

import app.listview.CommentRequestListener;
import components.HttpClient2;

public final class CommentPresenter extends Releasable<CommentRequestListener> {
    /**
     * Already-loaded items. CommentCallbacks.apply reads them to drop repeats, and they are handed
     * to showLoadResult with each page.
     */
    public final ArrayList comments = new ArrayList();
    public int foldCount;
    public final SortOrderMap orderMap;
    /**
     * Used only by the command path. It starts at 1, and a non-refresh request asks for pageNo +
     * 1.
     */
    public int pageNo;
    public boolean scoringUser;
    /**
     * "" when the last response had no next URL; this marks the end of paging.
     */
    public String nextPageUrl;

    public CommentPresenter() {
        SortOrderMap sortOrderMap = new SortOrderMap();
        // Keys are the orderType values callers pass in; an unmapped key reads as "" wherever the
        // map is queried with that default.
        sortOrderMap.put(1, "most_recent");
        sortOrderMap.put(2, "newest");
        sortOrderMap.put(3, "best");
        sortOrderMap.put(4, "most_score");
        this.orderMap = sortOrderMap;
        this.pageNo = 1;
    }

    public final void fetchComments(int orderType, int filterType, Context context, AppDetailInfoProtos.AppDetailInfo appDetailInfo, boolean refresh, boolean needScore, boolean foldedOnly) {
        io.reactivex.Observable observable;
        if (refresh) {
            observable = createCommentObservable(orderType, filterType, context, appDetailInfo, true, needScore, foldedOnly).flatMap(new CommentCallbacks(this, 0));
        } else {
            observable = createCommentObservable(orderType, filterType, context, appDetailInfo, false, needScore, foldedOnly).flatMap(new CommentCallbacks(this, 0));
        }
        // TaskResultHandler receives the chain's Disposable when it is subscribed.
        TaskResultHandler taskResultHandler = new TaskResultHandler(this);
        io.reactivex.Observable observed = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(observable, taskResultHandler, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable unsubscribed = observed.unsubscribeOn(scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        // The observer's second and fifth constructor arguments are refresh and foldedOnly, in
        // that order.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false).subscribe(new CommentPageObserver(this, refresh, orderType, filterType, foldedOnly));
    }

    public final void loadComments(int orderType, int filterType, Context context, AppDetailInfoProtos.AppDetailInfo appDetailInfo, boolean refresh, boolean needScore, boolean useCommandApi) {
        // Without an attached listener or app info the call does nothing.
        if (this.getPresenter() != null && appDetailInfo != null) {
            if (useCommandApi) {
                CommentListReq commentListReq = new CommentListReq();
                commentListReq.order = this.orderMap.get(orderType, "");
                // Only filter types 4 and 5 map to a score level on this path; the other filters
                // the URL path supports are not sent here.
                if (filterType != 4) {
                    if (filterType == 5) {
                        commentListReq.scoreLevel = "bad";
                    }
                } else {
                    commentListReq.scoreLevel = "good";
                }
                commentListReq.packageName = appDetailInfo.packageName;
                // Example: with pageNo 3, a non-refresh load requests page 4, while a refresh
                // always requests page 1.
                commentListReq.pageNo = refresh ? 1 : this.pageNo + 1;
                HttpClient2.RequestBuilder builder = EventCardFactory.createEventBuilder("acommunity_comment_list", "command");
                builder.setTag("acommunity_comment_list");
                builder.setBody(commentListReq);

                CommentListMapper commentListMapper = new CommentListMapper(this, refresh, orderType, filterType, commentListReq);
                builder.onResponse(CommentListRsp.class, commentListMapper);
                builder.onFailure(new CommentCountFunction(this, refresh, orderType, filterType));
                builder.execute();
                return;
            }
            // The URL path started from here always uses foldedOnly false.
            fetchComments(orderType, filterType, context, appDetailInfo, refresh, needScore, false);
        }
    }

    public final io.reactivex.Observable createCommentObservable(int orderType, int filterType, Context context, AppDetailInfoProtos.AppDetailInfo appDetailInfo, boolean refresh, boolean needScore, boolean foldedOnly) {
        CommentListFetcher commentListFetcher = new CommentListFetcher(this, refresh, foldedOnly, needScore, orderType, filterType, appDetailInfo, context);
        io.reactivex.Observable source = new io.reactivex.internal.operators.observable.ObservableCreate<>(commentListFetcher);
        OrderIdCopyListener orderIdCopyListener = new OrderIdCopyListener(this);
        // OrderIdCopyListener gets the Disposable on subscribe, then each raw response goes
        // through AigcEventReporter.INSTANCE's flatMap.
        io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(source, orderIdCopyListener, io.reactivex.internal.functions.Functions.EMPTY_ACTION).flatMap(AigcEventReporter.INSTANCE);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapped, "source is null");
        io.reactivex.Observable observed = mapped.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable unsubscribed = observed.unsubscribeOn(scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        // Errors are handed to ErrorMapper, which supplies the Observable that the chain continues
        // with.
        return new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false);
    }
}
