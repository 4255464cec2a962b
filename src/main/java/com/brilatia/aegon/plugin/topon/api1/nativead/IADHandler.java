package com.brilatia.aegon.plugin.topon.api1.nativead;

/**
 * The host's handler of ad events that the ad plugin is given (ITopOnService.setIADHandler).
 */
public interface IADHandler {
}
