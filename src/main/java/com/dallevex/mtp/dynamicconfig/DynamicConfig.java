/*
 * Wraps a config map as the snapshot type the manager publishes.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Map;

public final class DynamicConfig extends ConfigMapBase
{
    public DynamicConfig(final Map configMap) {
        super(configMap);
    }
}
