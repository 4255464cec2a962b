package com.brilatia.aegon.cms.activity;

import android.location.LocationManager;

import callbacks.CallbackDelegate;
import callbacks.CallbackRegistrar;
import callbacks.TextCallback;
import app.comment.ui.CommentUtils;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.widgets.search_box.MarqueeView;
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import proxy.BundleDelegate;

/**
 * Implements four unrelated interfaces. Each method casts target to its own type, so only the
 * method matching the object given may be called.
 */
public final class MultiCallbackHandler implements CommentUtils.CommentListListener, MarqueeView.ItemClickListener, CallbackRegistrar, FunctionWithThrowable {
    public final Object target;

    public MultiCallbackHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onListEmpty() {
        ((ThirdCommentStatusListener) this.target).activity.loadComments(true);
    }

    @Override
    public void onItemClick() {
        ((MainTabActivity) this.target).searchBox.performClick();
    }

    @Override
    public Object apply(Object obj) {
        return io.appmetrica.analytics.location.impl.u_2.a((io.appmetrica.analytics.location.impl.u_2) this.target, (LocationManager) obj);
    }

    @Override
    public void subscribe(TextCallback textCallback) {
        BundleDelegate bundleDelegate = (BundleDelegate) this.target;
        // Recording the callback and subscribing it happen under one lock on bundleDelegate, so
        // both see the same delegate.
        synchronized (bundleDelegate) {
            // Callbacks are recorded only while the delegate is a CallbackDelegate. They are
            // subscribed either way.
            if (bundleDelegate.delegate instanceof CallbackDelegate) {
                bundleDelegate.pendingCallbacks.add(textCallback);
            }
            bundleDelegate.delegate.subscribe(textCallback);
        }
    }
}
