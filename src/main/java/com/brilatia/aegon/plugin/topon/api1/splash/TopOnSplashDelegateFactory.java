/*
 * Builds the splash delegate for a given TopOn network.
 */
package com.brilatia.aegon.plugin.topon.api1.splash;

import com.brilatia.aegon.plugin.topon.api1.TopOnNetwork;

public interface TopOnSplashDelegateFactory {
    TopOnSplashDelegate create(TopOnNetwork network);
}
