package com.belrenor.expressad.video.signal.factory;

import com.belrenor.expressad.video.signal.JsContainerModule;
import com.belrenor.expressad.video.signal.JsNotifyProxy;
import com.belrenor.k2.JsVideoModule;

/**
 * Stand-in for the ad SDK's modules of an ad page's JS bridge, which no registry serves: the
 * video, container and notify modules and the common settings that a video handler drives.
 */
public interface IJSFactory {
    JsVideoModule getJSVideoModule();

    JsContainerModule getJSContainerModule();

    JsNotifyProxy getJSNotifyProxy();

    Object getJSCommon();
}
