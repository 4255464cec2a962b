/*
 * Loads hashtag lists and hashtag comment pages for an attached ArticleListView through RxJava
 * chains. The network call runs on the io scheduler, results come back on the main thread, and
 * errors are mapped by ErrorMapper before they reach the subscriber. The fields are shared state
 * written by the response callbacks; nextPageUrl and cursorUrl mark whether more pages remain and
 * are read when results are shown.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brilatia.aegon.aigc.AigcEventReporter;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.db.dao.HashtagCacheDao;
import com.brilatia.aegon.main.base.Releasable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import app.error.ServiceException;
import app.listview.ArticleListView;
import io.reactivex.Observable;
public final class HashtagPresenter extends Releasable<ArticleListView> {
    public HashtagCacheDao favoriteDao;
    public Handler handler;
    /**
     * Written by HashtagResponseCallback; empty or null means the hashtag list has no further
     * page.
     */
    public String nextPageUrl;
    /**
     * Items already held; GuideAndBannerListener drops new hashtags whose ids appear here.
     */
    public ArrayList existingItems;
    /**
     * Written by HashtagNextPageCallback and read by HashtagLoadSubscriber.
     */
    public String cursorUrl;

    public final void loadHashtagList(final Context context, final boolean refresh) {
        // Without an attached view nothing is requested.
        if (this.getPresenter() != null) {
            final SubscribeRequest hashtagListSource = new SubscribeRequest(this, context);
            final io.reactivex.Observable source =
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(hashtagListSource).flatMap(AigcEventReporter.INSTANCE);
            // FragmentEventListener receives the Disposable when subscription starts; disposal
            // runs no action.
            final io.reactivex.Observable observable =
                    new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(source, new FragmentEventListener(this), io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            // Disposal also moves to the io scheduler.
            final io.reactivex.Observable unsubscribed =
                    observable.unsubscribeOn(scheduler);
            ErrorMapper errorMapper = new ErrorMapper(context);
            final Observable mapped =
                    new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false);
            ObjectHelper.requireNonNull(mapped, "source is null");
            // The anonymous subscriber shows the empty view when handed the Disposable, shows the
            // list with the captured refresh flag, and shows retry on a ServiceException.
            mapped.subscribe(new androidx.datastore.preferences.protobuf.n_2() {
                @Override
                public final void a(final Disposable event) {
                    HashtagPresenter.this.getPresenter().showEmptyView();
                }

                @Override
                public final void c(final Object o) {
                    final List list = (List) o;
                    // The last-page flag is true when nextPageUrl is null or empty.
                    HashtagPresenter.this.getPresenter().showArticleList(list, refresh, TextUtils.isEmpty(HashtagPresenter.this.nextPageUrl));
                }

                @Override
                public final void b(final ServiceException ex) {
                    HashtagPresenter.this.getPresenter().showRetry();
                }
            });
        }
    }

    public final void loadComments(final Context context, final String s, final boolean refresh) {
        if (this.getPresenter() != null) {
            // Follows the same pipeline as loadHashtagList with two differences:
            // GuideAndBannerListener removes hashtags already in existingItems, and results go to
            // HashtagLoadSubscriber.
            final HashtagSearchSource source = new HashtagSearchSource(this, refresh, s, context);

            final Observable mapped = new io.reactivex.internal.operators.observable.ObservableCreate<>(source).flatMap(AigcEventReporter.INSTANCE);
            ObjectHelper.requireNonNull(mapped, "source is null");
            final Observable filtered = mapped.flatMap(new GuideAndBannerListener(this));
            ObjectHelper.requireNonNull(filtered, "source is null");
            // CallbackAdapter receives the Disposable when subscription starts.
            final CallbackAdapter checkAccountCallback = new CallbackAdapter(this);
            final io.reactivex.Observable observable =
                    new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(filtered, checkAccountCallback, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            final io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            final io.reactivex.Observable unsubscribed =
                    observable.unsubscribeOn(scheduler);
            final ErrorMapper errorMapper = new ErrorMapper(context);
            // refresh is passed to HashtagLoadSubscriber, which forwards it to setHasMore.
            new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false).subscribe(new HashtagLoadSubscriber(this, refresh));
        }
    }

}
