/*
 * Observable source for one page of a hashtag's details. A refresh builds a new
 * comment/hashtag_detail URL and stores it in HashtagPresenter2.nextUrl, and a later page reuses
 * the URL already there. The reply goes to PagedResponseCallback on the same emitter.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.network.NetworkApi;

public final class HashtagDetailFetcher implements io.reactivex.ObservableOnSubscribe {
    public final HashtagPresenter2 presenter;
    public final boolean refresh;
    public final int order;
    public final String tagName;
    public final Context context;

    public HashtagDetailFetcher(HashtagPresenter2 hashtagPresenter2, boolean refresh, int order, String tagName, Context context) {
        this.presenter = hashtagPresenter2;
        this.refresh = refresh;
        this.order = order;
        this.tagName = tagName;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        HashtagPresenter2 hashtagPresenter2 = this.presenter;
        boolean refresh = this.refresh;
        if (refresh) {
            collection.ParamMap<String, String> requestParams = new collection.ParamMap<>();
            String str = this.tagName;
            // A null or empty tag name sends no name parameter.
            if (!TextUtils.isEmpty(str)) {
                requestParams.put("name", str);
            }
            int order = this.order;
            // These order codes differ from CommentPresenter's map: 2 is newest, 3 is best and 4
            // is most_recent. Any other code sends no order.
            if (order != 2) {
                if (order == 3) {
                    requestParams.put("order", "best");
                } else if (order == 4) {
                    requestParams.put("order", "most_recent");
                }
            } else {
                requestParams.put("order", "newest");
            }
            hashtagPresenter2.nextUrl = NetworkApi.buildUrl("comment/hashtag_detail", null, requestParams);
        }
        NetworkApi.get(this.context, hashtagPresenter2.nextUrl, new PagedResponseCallback(hashtagPresenter2, emitter, refresh));
    }
}
