/*
 * Acts as the Observable source for one page of an app's comments. On a refresh or folded-only
 * load it builds a new comment/comment_list URL from the filter settings and stores it in
 * CommentPresenter.nextPageUrl; otherwise it reuses the URL left there by the previous page. The
 * GET result goes to CommentResponseCallback2, which updates the presenter and emits on this same
 * emitter.
 */
package app.comment;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class CommentListFetcher implements io.reactivex.ObservableOnSubscribe {
    public final CommentPresenter presenter;
    public final boolean refresh;
    public final boolean foldedOnly;
    public final boolean needScore;
    public final int orderType;
    public final int filterType;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final Context context;

    public CommentListFetcher(CommentPresenter commentPresenter, boolean refresh, boolean foldedOnly, boolean needScore, int orderType, int filterType, AppDetailInfoProtos.AppDetailInfo appDetailInfo, Context context) {
        this.presenter = commentPresenter;
        this.refresh = refresh;
        this.foldedOnly = foldedOnly;
        this.needScore = needScore;
        this.orderType = orderType;
        this.filterType = filterType;
        this.appDetailInfo = appDetailInfo;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        CommentPresenter commentPresenter = this.presenter;
        boolean refresh = this.refresh;
        boolean foldedOnly = this.foldedOnly;
        // A plain next-page load builds nothing, so it relies on nextPageUrl having been set by an
        // earlier response.
        if (refresh || foldedOnly) {
            collection.ParamMap<String, String> networkParams = new collection.ParamMap<>();
            networkParams.put("score_status", this.needScore ? "need" : "none");
            AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
            networkParams.put("package_name", appDetailInfo.packageName);
            // A folded-only load ignores orderType and filterType and asks only for folded
            // comments.
            if (foldedOnly) {
                networkParams.put("fold_status", "need");
            } else {
                // An order type missing from the map yields "" and sends no order parameter.
                // Example: orderType 3 sends order=best, while orderType 0 sends none.
                String str = commentPresenter.orderMap.get(this.orderType, "");
                if (!TextUtils.isEmpty(str)) {
                    networkParams.put("order", str);
                }
                // Filter types outside 2 to 7 add no filter parameter. Type 3 asks for folded
                // comments like the folded-only path, and type 6 sends this device's brand and
                // model.
                switch (this.filterType) {
                    case 2:
                        networkParams.put("featured", "need");
                        break;
                    case 3:
                        networkParams.put("fold_status", "need");
                        break;
                    case 4:
                        networkParams.put("score_level", "good");
                        break;
                    case 5:
                        networkParams.put("score_level", "bad");
                        break;
                    case 6:
                        networkParams.put("device_brand", Build.BRAND);
                        networkParams.put("device_model", Build.MODEL);
                        break;
                    case 7:
                        networkParams.put("version_name", appDetailInfo.versionName);
                        break;
                    default:
                        break;
                }
            }
            commentPresenter.nextPageUrl = NetworkApi.buildUrl("comment/comment_list", null, networkParams);
        }
        // refresh and foldedOnly are passed in that order as the callback's third and fourth
        // arguments.
        NetworkApi.get(this.context, commentPresenter.nextPageUrl, new CommentResponseCallback2(commentPresenter, emitter, refresh, foldedOnly));
    }
}
