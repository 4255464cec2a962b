/*
 * Playable-ad variant of the H5 end card. Every override defers to the parent, and only
 * preLoadData adds behaviour by switching the parent into playable loading.
 */
package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.belrenor.bridge.JsBridge;

public class AnythinkPlayableView extends AnythinkH5EndCardView {
    public AnythinkPlayableView(Context context) {
        super(context);
    }
    public AnythinkPlayableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getURL() {
        return super.getURL();
    }

    @Override
    public void init(Context context) {
        super.init(context);

    }
    @Override
    public void onBackPress() {
        super.onBackPress();
    }

    @Override
    public void preLoadData(JsBridge bridge){
        super.preLoadData(bridge);
        // The flag is set only after the parent's preload returns, so that preload runs with
        // whatever flag value was already there.
        super.setLoadPlayable(true);
    }
}
