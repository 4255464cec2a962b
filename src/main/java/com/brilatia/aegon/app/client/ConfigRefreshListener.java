/*
 * Wraps one target that is used in two ways: onRefresh treats it as a SwipeRefreshLayout and only
 * stops the refresh indicator, and setValue treats it as a Context and stores a request-config
 * JSON string.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.network.RequestConfigHolder;
import app.config3.ValueSetter;
import logging.Logger2;
import app.shell.ShellSettings;

public final class ConfigRefreshListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;

    public ConfigRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) target).setRefreshing(false);
    }

    @Override
    public void setValue(String value) {
        Context context = (Context) target;
        ShellSettings.putData(context, "urlRequestConfigJson", value);
        // The holder's cached config is cleared after the new string is stored.
        RequestConfigHolder.INSTANCE.setCachedConfig(null);
    }
}
