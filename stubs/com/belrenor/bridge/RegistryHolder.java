package com.belrenor.bridge;

import com.belrenor.eventbridge.BridgeRegistry;

/**
 * Stand-in for the ad SDK's holder of its web event bridge, which no registry serves.
 */
public final class RegistryHolder {
    public static final BridgeRegistry registry = BridgeRegistry.INSTANCE;

    private RegistryHolder() {
    }
}
