/*
 * Holds two flags, two numbers, a name and an item list, all fixed at construction.
 */
package com.belrenor.webview2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TemplateConfig {

    public final boolean enabled;

    public final boolean preload;

    public final int primaryValue;

    public final int secondaryValue;

    public final String name;

    public final CopyOnWriteArrayList items;

    public final CopyOnWriteArrayList initialItems;

    public TemplateConfig(boolean z, boolean z2, int i, int i2, String str, CopyOnWriteArrayList copyOnWriteArrayList) {
        this.enabled = z;
        this.preload = z2;
        this.primaryValue = i;
        this.secondaryValue = i2;
        this.name = str;
        this.items = copyOnWriteArrayList;
        // Copies the elements so initialItems keeps the starting contents while items, still
        // shared with the caller, may change; a null list throws NullPointerException here.
        this.initialItems = new CopyOnWriteArrayList<>(copyOnWriteArrayList);
    }
}
