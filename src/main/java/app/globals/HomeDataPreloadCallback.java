/*
 * Receives, on the main thread, the item list mapped from the home page's first CMS request. A
 * non-empty list replaces the items cached in HomeDataState and marks the state loaded; an error
 * marks it failed. In both cases, an attached listener is treated as a CMSFragment and is either
 * told to refresh from the cache or shown the failure.
 */
package app.globals;

import android.util.Log;

import com.brilatia.aegon.pages.CMSFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class HomeDataPreloadCallback implements Observer<Object> {

    public final HomeDataState homeState;

    public HomeDataPreloadCallback(HomeDataState homeState) {
        this.homeState = homeState;
    }

    @Override
    public final void onSubscribe(Disposable e) {
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        HomeDataState mstate = homeState;
        String logTag = "StartAppCost1";
        mstate.getClass();
        Log.e(logTag, "saveHomePageFirstData cmsMultipleItemsSize=" + list.size());
        // An empty list leaves both the cache and the state unchanged, but the listener below is
        // still told to update.
        if (!list.isEmpty()) {
            if (mstate.cachedItems == null) {
                mstate.cachedItems = new ArrayList<>(list.size());
            }
            // Clearing and refilling reuses the same list object, so a holder of cachedItems sees
            // the new items.
            mstate.cachedItems.clear();
            mstate.cachedItems.addAll(list);
            Log.e(logTag, "saveHomePageFirstData addAll finish");
            mstate.state = 2;
        }
        HomeDataState.HomeDataListener listener = homeState.listener;
        if (listener != null) {
            CMSFragment cmsFragment = (CMSFragment) listener;
            Log.e("StartAppCost1", "onHomeDataPreLoadSucceed, updateData from cache");
            cmsFragment.updateData(1, cmsFragment.currentPath, true, true);
        }
    }

    @Override
    public final void onError(Throwable th) {
        homeState.state = 1;
        HomeDataState.HomeDataListener listener = homeState.listener;
        if (listener != null) {
            CMSFragment cmsFragment = (CMSFragment) listener;
            Log.e("StartAppCost1", "onHomeDataPreLoadFailed");
            cmsFragment.multiTypeRecyclerView.updateEmptyState(th, null);
            cmsFragment.adapter.loadMoreFail();
            // The exception reaches Crashlytics only when a listener is attached.
            FirebaseCrashlytics.getInstance().recordException(th);
        }
    }
}
