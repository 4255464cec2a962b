package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.belrenor.bridge.JsBridge;

/**
 * Stand-in for the ad SDK's HTML end card, which no registry serves: ads are not served here, so
 * it loads no page; it keeps the URL of its page, the bridge whose data it was preloaded with and
 * whether it shows a playable ad, and back closes nothing.
 */
public class AnythinkH5EndCardView extends AnythinkBaseView {
    public String url;
    public JsBridge bridge;
    public boolean loadPlayable;

    public AnythinkH5EndCardView(Context context) {
        super(context);
    }

    public AnythinkH5EndCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getURL() {
        return url;
    }

    public void onBackPress() {
    }

    public void preLoadData(JsBridge bridge) {
        this.bridge = bridge;
    }

    public void setLoadPlayable(boolean loadPlayable) {
        this.loadPlayable = loadPlayable;
    }
}
