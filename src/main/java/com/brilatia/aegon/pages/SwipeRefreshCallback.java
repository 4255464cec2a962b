/*
 * Pull-to-refresh listener in which mode picks both the host's type and the reload call. Mode 0
 * reloads comments on an AppDetailCommentFragment, mode 1 reloads a SubjectListFragment, and any
 * other value fetches a DiscoverFragment with the REFRESH source. The host must match its mode, or
 * the cast throws ClassCastException.
 */
package com.brilatia.aegon.pages;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fentatia.HookedFragment;
import com.community.main.discover.DiscoverFragment;

public final class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final HookedFragment host;

    public SwipeRefreshCallback(HookedFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        switch (mode) {
            case 0:
                ((AppDetailCommentFragment) host).loadComments(true);
                break;
            case 1:
                ((SubjectListFragment) host).loadData(true);
                break;
            default:
                DiscoverFragment fragment = (DiscoverFragment) host;
                fragment.getClass();
                fragment.fetchData(DiscoverFragment.FetchSource.REFRESH);
                break;
        }
    }
}
