/*
 * A Kotlin zero-argument factory that builds one of two values, chosen by index. Index 0 gives the
 * update and download fragments, and any other index gives a Handler on the main looper.
 */
package com.brilatia.aegon.main.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.pages.AppUpdatesFragment;
import com.brilatia.aegon.pages.DownloadManagementFragment;

import kotlin.jvm.functions.Function0;

public final class MainTabLazyFactory implements Function0 {

    public final int index;

    public MainTabLazyFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // A new array is built on each call, with the updates fragment first and the
                // download management fragment second.
                return new Fragment[]{new AppUpdatesFragment(), new DownloadManagementFragment()};
            default:
                // Work posted to this handler runs on the main (UI) thread.
                return new Handler(Looper.getMainLooper());
        }
    }
}
