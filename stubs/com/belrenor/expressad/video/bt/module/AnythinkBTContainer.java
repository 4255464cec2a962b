package com.belrenor.expressad.video.bt.module;

import android.content.Context;
import android.widget.FrameLayout;

import com.belrenor.campaign.Campaign;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;

/**
 * Stand-in for the ad SDK's big-template ad container, which no registry serves: closing the ad
 * removes the container from its parent. It holds the ad's web view and its event listener.
 */
public class AnythinkBTContainer extends FrameLayout {
    public static int LOG_CODE = 0;
    public boolean closed;
    public WindVaneWebView webView;
    public EventListener eventListener;

    /** Told of the ad's events; the container hands the video's clicks on to it. */
    public interface EventListener {
        void onVideoAdClicked(Campaign campaign);
    }

    public AnythinkBTContainer(Context context) {
        super(context);
    }

    /** Whether a close button of its own was added because the ad's web view crashed. */
    public boolean nativeCloseButtonAdded;

    /** After the ad page's renderer crashed, the ad can only be closed by a button of the app's. */
    public void addNativeCloseButtonWhenWebViewCrash() {
        if (nativeCloseButtonAdded) {
            return;
        }
        nativeCloseButtonAdded = true;
        android.widget.TextView close = new android.widget.TextView(getContext());
        close.setText("\u00d7");
        close.setTextColor(0xFFFFFFFF);
        close.setBackgroundColor(0x80000000);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> onAdClose());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
    }

    public void onAdClose() {
        closed = true;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
