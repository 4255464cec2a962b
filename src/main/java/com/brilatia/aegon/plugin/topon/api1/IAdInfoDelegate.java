package com.brilatia.aegon.plugin.topon.api1;

/**
 * Info of one shown ad, handed by the ad plugin to the host's listeners.
 */
public interface IAdInfoDelegate {
}
