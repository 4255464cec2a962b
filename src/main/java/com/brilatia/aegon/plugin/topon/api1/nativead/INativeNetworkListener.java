package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * Told when a native ad placement of the ad plugin loads or fails.
 */
public interface INativeNetworkListener {
}
