/*
 * Starts the home page's first CMS request as an RxJava source. subscribe writes the path, page
 * number and loading flag into the shared HomeDataState. It calls CmsApiRequestUtils with the
 * emitter only when loading is set, and the answer then flows through the mapping in
 * requestHomePageData to HomeDataPreloadCallback on the main thread. When loading is not set,
 * subscribe emits nothing.
 */
package app.globals;

import android.content.Context;
import android.text.TextUtils;

import app.cms.CmsApiRequestUtils;
import app.cms.CmsCardConverter;
import app.cms.CmsListParser;
import com.brilatia.aegon.pages.other.ResponseBundle;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.HtmlStringUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CmsInitCallback implements ObservableOnSubscribe {
    public final HomeDataState state;
    public final String path;
    public final boolean forceInit;
    public final boolean fromCache;
    public final Context context;

    public CmsInitCallback(HomeDataState state, String path, boolean forceInit, boolean fromCache, Context context) {
        this.state = state;
        this.path = path;
        this.forceInit = forceInit;
        this.fromCache = fromCache;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        HomeDataState state = this.state;
        String path = this.path;
        state.cmsPath = path;
        // A forced start resets paging to the first page; requestHomePageData always passes true
        // here.
        if (forceInit) {
            state.pageNumber = 1;
            // a cms/init request records its start time.
            if (path.contains("cms/init")) {
                state.loading = true;
                StartupTimer.getInstance().recordEvent(StartupEvent.MAIN_ACTIVITY_REQUEST_DATA);
                state.loadTime = System.currentTimeMillis();
            }
        }
        if (fromCache) {
            state.pageNumber = 1;
        }
        String pageName = "cms";
        // This check does not depend on forceInit, so a non-forced call whose path matches still
        // sets loading and sends the request.
        if (TextUtils.equals("cms/init", pageName + "/" + HtmlStringUtils.getLastPathSegment2(path))) {
            state.loading = true;
        }
        // loading is never cleared in this class, so once an earlier call has set it, later calls
        // also send the request.
        if (!state.loading) {
            AppLogger.log();
        } else {
            AppLogger.log();
            // State 3 is loading in HomeDataState's codes; HomeDataPreloadCallback later moves it
            // to 2 on data or to 1 on error.
            state.state = 3;
            String cmsPath = state.cmsPath;
            CmsApiRequestUtils.requestCmsApi(state.pageNumber, 6004L, context, null, emitter, cmsPath,
                    path);
        }
    }

    /**
     * The home page's first CMS page (cms/init), requested at start-up so that it waits in
     * HomeDataState for the home fragment; the fragment attached as listener is told when it
     * arrives. The answer (a ResponseBundle: card data, or a stored page's wrapper) is turned into
     * the page's items first, the list that HomeDataPreloadCallback saves.
     */
    public static void requestHomePageData(Context context) {
        HomeDataState state = HomeDataState.getInstance();
        String path = NetworkApi.buildUrl("cms/init", null, null);
        // The callback keeps the application context rather than the caller's, which may be an
        // activity.
        Observable.create(new CmsInitCallback(state, path, true, false, context.getApplicationContext()))
                .map(o -> {
                    ResponseBundle bundle = (ResponseBundle) o;
                    // Card data takes priority. Otherwise the wrapper is parsed, so both branches
                    // hand on the List that HomeDataPreloadCallback casts.
                    return bundle.getCardData() != null
                            ? CmsCardConverter.INSTANCE.buildCmsItems(bundle.getCardData().data, null, null, 6004L)
                            : CmsListParser.parseCmsList(bundle.getWrapper());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeDataPreloadCallback(state));
    }
}
