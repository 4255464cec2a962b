package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * A native ad placement made by the ad plugin (ITopOnService.createATNative).
 */
public interface IATNativeDelegate {
}
