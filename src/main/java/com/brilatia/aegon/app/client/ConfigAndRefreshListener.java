/*
 * Bundles four roles behind one target: a review refresh, a disposable collector, a load-more
 * trigger and an installer-type config reader. setValue parses the config value as JSON and stores
 * a use_xinstaller flag, while each other method casts target to the screen or adapter it drives.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.person.adapter.UserFocusListAdapter;
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONObject;

import app.config3.ValueSetter;
import app.message.UserPreRegisterFragment;

public final class ConfigAndRefreshListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Consumer, BaseQuickAdapter.RequestLoadMoreListener {

    public final Object target;

    public ConfigAndRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        int defaultIndex = AppReviewsActivity.defaultIndex;
        ((AppReviewsActivity) this.target).loadReviews(true);
    }

    @Override
    public void accept(Object obj) {
        ((UserFocusListAdapter) this.target).userStateHolder.add((io.reactivex.disposables.Disposable) obj);
    }

    @Override
    public void setValue(String str) {
        Context context;
        context = (Context) this.target;
        // The raw value and the fixed number are logged before parsing, so a malformed value still
        // appears in the log.
        RainbowConfigs.logger.infoFormat("fetchInstallerTypeConfig: keyValue={} version={}", str, 1015319);
        // If parsing or storing throws, the exception is swallowed and no flag is written.
        try {
            boolean useXInstaller = true;
            // The flag becomes false only when the JSON maps the key "1015319" to an int other
            // than 1. For example, {"1015319":0} gives false, while a missing key falls back to 1
            // and gives true.
            if (new JSONObject(str).optInt(String.valueOf(1015319), 1) != 1) {
                useXInstaller = false;
            }
            new AppPreferences(context).putBoolean2("use_xinstaller", useXInstaller);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onLoadMoreRequested() {
        ((UserPreRegisterFragment) this.target).loadData(false);
    }
}
