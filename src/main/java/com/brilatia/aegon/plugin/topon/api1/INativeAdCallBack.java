/*
 * Callback for a native ad load, reporting either an error message or the loaded object.
 */
package com.brilatia.aegon.plugin.topon.api1;

public interface INativeAdCallBack {
    public void onNativeAdLoadFail(String errorMsg);

    public void onNativeAdLoaded(Object object);
}
