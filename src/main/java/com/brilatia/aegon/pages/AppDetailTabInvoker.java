/*
 * Adapts a three-argument Kotlin function to the detail fragment's welfare icon click handler.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import kotlin.jvm.functions.Function3;

/* Forwards a welfare item click to the fragment. */
public final class AppDetailTabInvoker implements Function3 {
    public final AppDetailFFragment fragment;

    public AppDetailTabInvoker(final AppDetailFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        // The first argument is ignored. The second must be a View and the third an Integer, or
        // the casts throw ClassCastException. Whatever onWelfareIconClick returns is passed back
        // as is.
        return fragment.onWelfareIconClick((Integer) p3, (View) p2);
    }
}
