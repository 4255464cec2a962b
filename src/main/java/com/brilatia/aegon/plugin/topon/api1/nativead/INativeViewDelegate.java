package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * The view of a native ad, made by the ad plugin.
 */
public interface INativeViewDelegate {
}
