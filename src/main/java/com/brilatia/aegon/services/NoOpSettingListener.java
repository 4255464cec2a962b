/*
 * Setting-change listener that ignores every change, except that a null key throws
 * NullPointerException.
 */
package com.brilatia.aegon.services;

import android.content.Context;

import com.brilatia.aegon.app.event.SettingEvent;

import java.util.Objects;

public final class NoOpSettingListener implements SettingEvent.SettingListener {
    @Override
    public final void onSettingChanged(Context context, String key) {
        Objects.requireNonNull(key);
    }
}
