/*
 * Constants for the servant name and the getConfig function name; the private constructor blocks
 * instances.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

public final class ConfigCenter {

    private ConfigCenter() {
    }

    public static final String SERVANT_NAME = "wupui";
    public static final String GET_CONFIG_FUNC = "getConfig";
}
