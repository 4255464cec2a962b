/*
 * Screen that lists device details and offers a copy button. initViews fills a ListView through an
 * adapter whose context and items are set directly, using the list DeviceInfo2 builds, and hands
 * the activity to the button's share listener. onCreate sets up the toolbar with an up arrow and
 * themed styling. Touch events and configuration changes are forwarded to the shared click
 * tracker.
 */
package com.brilatia.aegon.person.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.follow.DeviceInfoListAdapter;
import app.device.DeviceInfo2;
import tracking.ClickTracker.ClickTrackerHolder;

import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;

import java.util.ArrayList;

public class DeviceInfoActivity extends BaseActivity {
    public ListView listView;
    public Button copyButton;
    public long timestamp;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public final void initViews() {
        listView = (ListView) findViewById(R.id.infolistview);
        copyButton = (Button) findViewById(R.id.copy_button);
        ArrayList items = DeviceInfo2.buildDeviceInfoList();
        DeviceInfoListAdapter adapter = new DeviceInfoListAdapter();
        // The adapter takes no constructor arguments, so both fields are set before setAdapter
        // hands it to the list.
        adapter.context = this;
        adapter.items = items;
        listView.setAdapter(adapter);
        copyButton.setOnClickListener(new DeviceInfoShareClickListener(this));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is called before dispatch with a placeholder false result and again
        // afterwards with the real one; the two calls also differ in the last flag.
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, res, false);
        return res;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is set after setSupportActionBar and before the theme is applied to the
        // toolbar.
        toolbar.setTitle(R.string.device_info);
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
    }
}
