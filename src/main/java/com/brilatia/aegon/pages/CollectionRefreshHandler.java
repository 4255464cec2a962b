/*
 * One object serves as both a pull-to-refresh listener and a bundle callback. Each method casts
 * target to a different type, so only the method that matches target's real type can run without a
 * ClassCastException.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import savedstate.BundleCallback;

import statedelegate.BundleDelegate;

public final class CollectionRefreshHandler
implements SwipeRefreshLayout.OnRefreshListener, BundleCallback {
    public final Object target;

    public CollectionRefreshHandler(Object collectionFragment) {
        this.target = collectionFragment;
    }

    @Override
    public final void onRefresh() {
        ((CollectionFragment) this.target).loadCollection(null, true);
    }

    @Override
    public final void onBundle(Bundle bundle) {
        ((BundleDelegate) this.target).delegate.onBundle(bundle);
    }
}
