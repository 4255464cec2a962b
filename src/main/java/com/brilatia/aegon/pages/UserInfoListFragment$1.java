/*
 * Observer for one page of the user list loaded by UserInfoListFragment.loadData: a shows loading,
 * b reports an error state, c appends the page, and onComplete picks content or the empty-error
 * view. val$isRefresh holds loadData's first-page flag, true whenever the url was empty.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.person.activity.UserFocusActivity;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.List;

import app.error.ServiceException;

class UserInfoListFragment$1 extends androidx.datastore.preferences.protobuf.n_2 {

    public final UserInfoListFragment fragment;

    public final boolean val$isRefresh;

    public UserInfoListFragment$1(UserInfoListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.val$isRefresh = isRefresh;
    }

    @Override
    public final void a(io.reactivex.disposables.Disposable disposable) {
        if (disposable.isDisposed()) {
            return;
        }

        // Loading is shown only for a first page, so load-more requests keep the list visible.
        if (this.val$isRefresh) {
            this.fragment.recyclerView.showLoading();
        }
    }

    @Override
    public final void b(ServiceException serviceException) {
        this.fragment.recyclerView.updateEmptyState(null, serviceException.errorCode);
        this.fragment.adapter.loadMoreFail();
    }

    @Override
    public final void c(Object result) {
        List list = (List) result;
        // A first page replaces the list with an empty one before appending, so a refresh drops
        // rows loaded earlier.
        if (this.val$isRefresh) {
            this.fragment.adapter.setNewData(new ArrayList<>());
        }

        this.fragment.adapter.addData(list);
        this.fragment.adapter.notifyDataSetChanged();

        this.fragment.adapter.loadMoreComplete();

        FragmentActivity activity = this.fragment.getActivity();
        // Tab index 1 gets the focusCount badge only when the count is positive and the host is a
        // UserFocusActivity.
        if ((activity instanceof UserFocusActivity) && this.fragment.focusCount > 0) {
            ((UserFocusActivity) activity).updateTabBadge(1, String.valueOf(this.fragment.focusCount));
        }

        // An empty nextUrl after this page means no more pages, so load-more is ended.
        if (TextUtils.isEmpty(this.fragment.nextUrl)) {
            this.fragment.adapter.loadMoreEnd();
        }
    }

    @Override
    public final void onComplete() {
        // The view state depends on the adapter's total rows, so an empty later page still shows
        // content when earlier rows exist.
        if (this.fragment.adapter.getData().size() == 0) {
            this.fragment.recyclerView.showErrorRes(R.string.load_failed_empty);
        } else {
            this.fragment.recyclerView.showContent();
        }
    }
}
