package com.brilatia.aegon.plugin.topon.api1.nativead;

import android.view.View;

/**
 * One loaded native ad of the ad plugin (the TopOn SDK behind it is not part of this build; plain
 * stand-in API): its icon and title, and prepare, which binds the rendered view's clickable parts.
 */
public interface ICustomNativeAdDelegate {
    String getIconImageUrl();

    String getTitle();

    void prepare(View view, NativeAdPrepareInfo prepareInfo);
}
