/*
 * Function0 whose invoke builds a new value on each call, chosen by kind. Kind 0 gives a fresh
 * MutableLiveData, kind 1 gives the RemoteViews mActions field made accessible, and any other kind
 * gives a File named updateAdSwitchData.json in the app's files directory.
 */
package com.brilatia.aegon.person.activity;

import android.widget.RemoteViews;

import com.community.application.CommunityApplicationLike;

import java.io.File;
import java.lang.reflect.AccessibleObject;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
    public final int kind;

    public LazyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new androidx.lifecycle.MutableLiveData<>();
            case 1:
                AccessibleObject field;
                try {
                    field = RemoteViews.class.getDeclaredField("mActions");
                    field.setAccessible(true);
                } catch (Exception e) {
                    // Any failure in the field lookup or in setAccessible yields null, so callers
                    // must handle a null result.
                    field = null;
                }
                return field;
            default:
                return new File(CommunityApplicationLike.Companion.getApplication().getFilesDir(), "updateAdSwitchData.json");
        }
    }
}
