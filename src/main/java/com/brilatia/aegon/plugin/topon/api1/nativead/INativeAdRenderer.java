package com.brilatia.aegon.plugin.topon.api1.nativead;

import android.content.Context;
import android.view.View;

/**
 * The app's renderer of a native ad, handed to the ad plugin: it creates the ad's view and fills it
 * from the loaded ad.
 */
public interface INativeAdRenderer {
    View createView(Context context, int type);

    void renderAdView(View view, ICustomNativeAdDelegate ad);
}
