package com.belrenor.expressad.splash.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.belrenor.expressad.splash.js.SplashJSBridgeImpl;

/**
 * Stand-in for the ad SDK's splash ad view, which no registry serves: a plain layout that holds
 * the close (skip) view and the JS bridge; there is no ad page in it.
 */
public class ATSplashView extends RelativeLayout {
    public SplashJSBridgeImpl splashJSBridgeImpl;
    public View closeView;
    public WebView splashWebview;
    public int countdown;

    public ATSplashView(Context context) {
        super(context);
    }

    public SplashJSBridgeImpl getSplashJSBridgeImpl() {
        return splashJSBridgeImpl;
    }

    public void setSplashJSBridgeImpl(SplashJSBridgeImpl bridge) {
        this.splashJSBridgeImpl = bridge;
    }

    public void setCloseView(View view) {
        if (closeView != null) {
            removeView(closeView);
        }
        closeView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    public void updateCountdown(int seconds) {
        this.countdown = seconds;
    }

    public boolean isDynamicView() {
        return false;
    }

    public WebView getSplashWebview() {
        return splashWebview;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
        if (splashWebview != null) {
            splashWebview.destroy();
            splashWebview = null;
        }
    }
}
