/*
 * Click handler that makes the unknown-URL fragment load its URL. The load runs between
 * click-tracker start and end calls, so the tracker sees the whole click.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import tracking.ClickTracker;

public final class UnknownUrlBrowserClickListener implements View.OnClickListener {
    /**
     * The fragment whose loadUrl runs on each click.
     */
    public final UnknowUrlOpenDefaultBrowserFragment fragment;

    public UnknownUrlBrowserClickListener(UnknowUrlOpenDefaultBrowserFragment unknowUrlOpenDefaultBrowserFragment) {
        this.fragment = unknowUrlOpenDefaultBrowserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UnknowUrlOpenDefaultBrowserFragment unknowUrlOpenDefaultBrowserFragment = this.fragment;
        unknowUrlOpenDefaultBrowserFragment.getClass();
        ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
        unknowUrlOpenDefaultBrowserFragment.loadUrl();
        ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
    }
}
