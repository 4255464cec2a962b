/*
 * Holder that groups an install task's AssetFileManager, name, load callback and items.
 */
package com.brilatia.aegon.app.assetmanager;

import java.util.ArrayList;

public final class TaskParams {

    public final AssetLoadCallback callback;

    public final int type;

    public final AssetFileManager installer;

    public final ArrayList items;

    public final String name;

    public TaskParams(AssetFileManager assetFileManager, String name, AssetLoadCallback assetLoadCallback, ArrayList items) {
        this.installer = assetFileManager;
        this.name = name;
        // type is 2 for every instance, because the constructor has no type parameter.
        this.type = 2;
        this.callback = assetLoadCallback;
        this.items = items;
    }

}
