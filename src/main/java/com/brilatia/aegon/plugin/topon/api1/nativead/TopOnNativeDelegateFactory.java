package com.brilatia.aegon.plugin.topon.api1.nativead;

import com.brilatia.aegon.plugin.topon.api1.TopOnNetwork;

/**
 * Builds one native delegate for the given network.
 */
public interface TopOnNativeDelegateFactory {
    TopOnNativeDelegate create(TopOnNetwork network);
}
