/*
 * Function0 whose kind picks the value it computes on each call. Kind 0 returns the device's
 * supported ABIs as a list, kind 1 returns the application's private "guide" SharedPreferences,
 * and any other kind returns SetupLoader.createSoLoader().
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.Context;
import android.os.Build;

import com.community.application.CommunityApplicationLike;
import com.zaldetro.booster.sdk.dynamic.SetupLoader;

import java.util.Arrays;

import app.globals.AppBootstrap;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0 {

    public final int kind;

    public LazyValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or
                // remove entries.
                return Arrays.asList(Build.SUPPORTED_ABIS);
            case 1:
                // Reading the field makes sure AppBootstrap is initialised first.
                int state = AppBootstrap.initState;

                return CommunityApplicationLike.Companion.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE);
            default:
                return SetupLoader.createSoLoader();
        }
    }

}
