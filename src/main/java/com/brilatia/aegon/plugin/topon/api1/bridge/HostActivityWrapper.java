package com.brilatia.aegon.plugin.topon.api1.bridge;

/**
 * The host activity as the ad plugin sees it (ITopOnService.wrapHostActivity).
 */
public interface HostActivityWrapper {
}
