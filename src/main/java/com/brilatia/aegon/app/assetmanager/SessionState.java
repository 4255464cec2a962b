/*
 * Holder that groups an AssetFileManager, its load callback and an item list. The fields are
 * final, but the list itself can still change.
 */
package com.brilatia.aegon.app.assetmanager;

import java.util.ArrayList;

public final class SessionState {

    public final AssetLoadCallback callback;

    public final AssetFileManager installer;

    public final ArrayList items;

    public SessionState(AssetFileManager assetFileManager, AssetLoadCallback assetLoadCallback, ArrayList items) {
        this.installer = assetFileManager;
        this.callback = assetLoadCallback;
        this.items = items;
    }
}
