/*
 * Declares a final class with one setter that takes an enabled flag.
 */
package com.dallevex.mtp.utils;

public final class FeatureFlags {

    public final void setEnabled(boolean enabled) {
        throw null;
    }
}
