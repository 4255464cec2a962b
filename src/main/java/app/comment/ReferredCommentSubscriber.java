/*
 * Starts one comment list request for an Observable. It decides from type whether this is a fresh
 * listing, builds the first page url from refType when it is, and otherwise reuses the next page
 * url that CommentResponseCallback stored on the shared CommentPageState. The response callback
 * then emits into the given emitter.
 */
package app.comment;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;

import collection.ParamMap;
import io.reactivex.ObservableOnSubscribe;

public final class ReferredCommentSubscriber implements ObservableOnSubscribe {
    public final int type;
    public final CommentPageState owner;
    public final int refType;
    public final Context context;

    public ReferredCommentSubscriber(CommentPageState commentPageState, int type, Context context, int refType) {
        this.owner = commentPageState;
        this.type = type;
        this.context = context;
        this.refType = refType;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        final CommentPageState commentPageState = this.owner;
        int i = this.type;
        // Types 3 and 5 start a fresh listing and rebuild the page url
        commentPageState.refresh = i == 3 || i == 5;
        // Example: type 3 with refType 2 gives comment/refered with type=app; type 1 keeps the
        // stored pageUrl and continues where the last response left off.
        if (commentPageState.refresh) {
            String pageUrl = "";
            int refType = this.refType;
            String url;
            // refTypes 1, 2 and 4 add a type parameter of user, app or hashtag; refTypes 3, 5, 6
            // and 7 pick other paths.
            if (refType == 1) {
                ParamMap<String, String> _params = new ParamMap<>();
                _params.put("type", "user");
                url = NetworkApi.buildUrl("comment/refered", null, _params);

            } else if (refType == 2) {
                ParamMap<String, String> _params = new ParamMap<>();
                _params.put("type", "app");
                url = NetworkApi.buildUrl("comment/refered", null, _params);
            } else if (refType == 4) {
                ParamMap<String, String> _params = new ParamMap<>();
                _params.put("type", "hashtag");
                url = NetworkApi.buildUrl("comment/refered", null, _params);
            } else if (refType == 3) {
                url = NetworkApi.buildUrl("comment/refered", null, null);
            } else if (refType == 5) {
                url = NetworkApi.buildUrl("comment/collected_comment", null, null);
            } else if (refType == 6) {
                url = NetworkApi.buildUrl("comment/comment_sup", null, null);
            } else if (refType == 7) {
                url = NetworkApi.buildUrl("comment/user_reply", null, new ParamMap<>());
            } else {
                // Any other refType leaves the url empty.
                url = pageUrl;
            }

            commentPageState.pageUrl = url;
        }
        // The refresh flag is also passed to NetworkApi.get.
        NetworkApi.get(commentPageState.refresh, this.context, commentPageState.pageUrl, new CommentResponseCallback(commentPageState, emitter));
    }
}
