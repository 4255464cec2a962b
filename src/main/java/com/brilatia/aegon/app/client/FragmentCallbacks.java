/*
 * A single callback object that several screens create with themselves as the target. Each
 * interface method casts the target to the one type it serves, so calling a method on a target of
 * another type throws ClassCastException. onRefresh reloads a web page, accept hands a disposable
 * to a fragment, onOperation empties a list adapter, onComplete restarts the garbage clean page,
 * and setValue stores a heartbeat flag.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.Consumer;
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.pages.AppFocusListFragment;
import com.brilatia.aegon.pages.WebPageFragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import app.config3.ValueSetter;
import io.reactivex.disposables.Disposable;
import logging.Logger2;

import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FragmentCallbacks implements ValueSetter, Consumer<Object>, MultiTypeRecyclerView.OperationDataListener, SwipeRefreshLayout.OnRefreshListener, OnCompleteCallback {

    public final Object target;

    public FragmentCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        WebPageFragment fragment = (WebPageFragment) target;
        // The fragment is marked as loading before the reload starts.
        fragment.loading = true;
        fragment.webView.reload();
    }

    @Override
    public void accept(Object event) {
        // The event must be a Disposable, which the fragment receives through addExposureListener.
        Disposable apiEvent = (Disposable) event;
        Logger2 logger = MyFragment.LOG;
        ((MyFragment) target).addExposureListener(apiEvent);
    }

    @Override
    public void onOperation() {
        ((AppFocusListFragment) target).adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void onComplete() {
        Object logger = GarbageCleanActivity.LOG;
        BaseActivity activity = (GarbageCleanActivity) target;
        // The activity finishes first, then the garbage clean page opens again with
        // hasRejectedPermission=1.
        activity.finish();
        AppNavigator.openGarbageClean(activity, new java.util.HashMap<>(MapsKt.mutableMapOf(TuplesKt.to("hasRejectedPermission", "1"))));
    }

    @Override
    public void setValue(String value) {
        // A value of "1" turns the flag on and any other non-empty value turns it off. An empty
        // value logs a message and keeps the stored flag, which defaults to true; in every case
        // the flag is then written back.
        boolean enabled = value.equals("1");
        boolean isEmpty = TextUtils.isEmpty(value);
        Context context = (Context) target;
        if (isEmpty) {
            RainbowConfigs.logger.info("拉取是否开启是否开启存活心跳统计失败");
            enabled = context.getSharedPreferences("aliveHeartBeatFlag", Context.MODE_PRIVATE).getBoolean("aliveHeartBeatOpen", true);
        }
        SharedPreferences prefs = context.getSharedPreferences("aliveHeartBeatFlag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("aliveHeartBeatOpen", enabled);
        editor.apply();
    }
}
