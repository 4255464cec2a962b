/*
 * Immutable pair of an enabled flag and a label, set once at construction.
 */
package com.brilatia.aegon.app.model;

public final class ToggleInfo {
    public final boolean enabled;
    public final String label;

    public ToggleInfo(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
