package com.belrenor.bridge;

import com.belrenor.expressad.video.signal.JsContainerModule;
import com.belrenor.expressad.video.signal.JsNotifyProxy;
import com.belrenor.expressad.video.signal.factory.IJSFactory;
import com.belrenor.k2.JsVideoModule;
import com.belrenor.m2.JsCommon;

/**
 * Stand-in for the ad SDK's JS bridge of an ad page, which no registry serves: the modules through
 * which the video handler and the end cards drive the page (each made once); ads are not served
 * here, so no page is behind them.
 */
public class JsBridge implements IJSFactory {
    private final JsVideoModule videoModule = new JsVideoModule();
    private final JsContainerModule containerModule = new JsContainerModule();
    private final JsNotifyProxy notifyProxy = new JsNotifyProxy();
    private final JsCommon common = new JsCommon();

    @Override
    public JsVideoModule getJSVideoModule() {
        return videoModule;
    }

    @Override
    public JsContainerModule getJSContainerModule() {
        return containerModule;
    }

    @Override
    public JsNotifyProxy getJSNotifyProxy() {
        return notifyProxy;
    }

    @Override
    public Object getJSCommon() {
        return common;
    }
}
