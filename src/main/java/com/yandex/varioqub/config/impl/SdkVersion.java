/*
 * Holds a version string in a public static field, which is null until assigned.
 */
package com.yandex.varioqub.config.impl;

public abstract class SdkVersion {
    public static String version;
}
