package com.brilatia.aegon.plugin.topon.api1;

/**
 * A splash ad made by the ad plugin (ITopOnService.createATSplashAd).
 */
public interface ISplashAdDelegate {
}
