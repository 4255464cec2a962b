/*
 * Pairs two raw maps, values and defaults, in final fields so both can be replaced together as one
 * object.
 */
package com.yandex.varioqub.config.impl;

import java.util.Map;

public final class ConfigSnapshot {

    public final Map values;
    public final Map defaults;

    public ConfigSnapshot(Map values,
                          Map defaults) {
        this.values = values;
        this.defaults = defaults;
    }
}
