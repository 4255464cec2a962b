/*
 * Provider whose get() builds a gj.y_2 from three other providers, which supply a Context, a name
 * String and an Integer version code. The first constructor wires the given module as the context
 * source, plus two fixed singleton providers for the name and the version. The second constructor
 * stores an AssetFileManager, a TaskParams and a list in the same three fields.
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.Context;

import java.util.ArrayList;

public final class ConfigProvider implements g00.a_2 {

    public final Object versionProvider;

    public final Object contextProvider;

    public final Object nameProvider;

    public ConfigProvider(bj.b_2 module) {
        gj.f_2 nameModule = gj.f_2.a_2.a;
        gj.g_2 versionModule = gj.g_2.a_2.a;

        this.contextProvider = module;
        this.nameProvider = nameModule;
        this.versionProvider = versionModule;
    }

    @Override
    public Object get() {
        // Each cast assumes its provider yields that type, and the Integer is unboxed, so a null
        // version throws NullPointerException.
        Context app = (Context) ((g00.a_2) this.contextProvider).get();
        String appName = (String) ((g00.a_2) this.nameProvider).get();
        int appVersionCode = (Integer) ((g00.a_2) this.versionProvider).get();
        gj.y_2 info = new gj.y_2(app, appName, appVersionCode);

        return info;
    }

    public ConfigProvider(AssetFileManager assetFileManager, TaskParams taskParams, ArrayList items) {
        this.versionProvider = assetFileManager;
        this.contextProvider = taskParams;
        this.nameProvider = items;
    }

}
