/*
 * Keeps a form of five text fields in step with AccEntry. The fields are filled from AccEntry at
 * setup and again after every commit, so afterwards they show AccEntry's values rather than the
 * text last typed. Touch events and configuration changes are also reported to the shared
 * ClickTracker instance.
 */
package com.brilatia.aegon.person.activity.debug;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;
import com.zaldetro.booster.sdk.HuHuSolteZo;
import tracking.ClickTracker;
import acceleration.AccEntry;

/**
 * Debug screen for forcing the booster's connection settings. The five fields show the values
 * currently held in AccEntry, and committing hands them to HuHuSolteZo.
 */
public class BoosterDebugActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in initViews and read by every other method, so initViews must run before
     * applyForceConfig or refreshInputs.
     */
    public EditText addressEditText, portEditText, emailEditText, sessionEditText, flowEditText;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_booster_debug;
    }

    @Override
    public final void initViews() {
        addressEditText = findViewById(R.id.et_address);
        portEditText = findViewById(R.id.et_port);
        emailEditText = findViewById(R.id.et_email);
        sessionEditText = findViewById(R.id.et_session);
        flowEditText = findViewById(R.id.et_flow);
        addressEditText.requestFocus();
        // Each clear button empties only its own field, and nothing is sent until commit.
        findViewById(R.id.btn_clear_address).setOnClickListener(v -> addressEditText.setText(""));
        findViewById(R.id.btn_clear_port).setOnClickListener(v -> portEditText.setText(""));
        findViewById(R.id.btn_clear_email).setOnClickListener(v -> emailEditText.setText(""));
        findViewById(R.id.btn_clear_session).setOnClickListener(v -> sessionEditText.setText(""));
        findViewById(R.id.btn_clear_flow).setOnClickListener(v -> flowEditText.setText(""));
        findViewById(R.id.commit_button).setOnClickListener(v -> {
            applyForceConfig();
        });
        // Fills all five fields with the values AccEntry holds now, after every listener is set.
        refreshInputs();
    }

    /**
     * Reads the five fields as they stand and adds AccEntry.serverMode, which has no field here,
     * in that argument order; an empty field is sent as an empty string.
     */
    public final void applyForceConfig() {
        HuHuSolteZo.INSTANCE.setForceConfig(
                addressEditText.getText().toString(),
                AccEntry.serverMode,
                portEditText.getText().toString(),
                emailEditText.getText().toString(),
                sessionEditText.getText().toString(),
                flowEditText.getText().toString()
        );
        // Focus is dropped from every field before the fields are rewritten.
        addressEditText.clearFocus();
        portEditText.clearFocus();
        emailEditText.clearFocus();
        sessionEditText.clearFocus();
        flowEditText.clearFocus();
        // The refill runs after the call, so the fields then show AccEntry's values, which may
        // differ from what was typed.
        refreshInputs();
    }

    /**
     * Overwrites every field and discards any edits that were not committed.
     */
    public final void refreshInputs() {
        addressEditText.setText(AccEntry.defaultAddress);
        portEditText.setText(AccEntry.defaultPort);
        emailEditText.setText(AccEntry.defaultEmail);
        sessionEditText.setText(AccEntry.defaultSession);
        flowEditText.setText(AccEntry.defaultFlow);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is non-null because a toolbar was just installed as the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("加速器强制配置上车点");
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the event twice around normal dispatch: first with handled false and a flag of
        // true, then with the real result and false.
        ClickTracker.ClickTrackerHolder.instance.trackTouch(this, getWindow(), motionEvent, false, true);
        boolean ret = super.dispatchTouchEvent(motionEvent);
        ClickTracker.ClickTrackerHolder.instance.trackTouch(this, getWindow(), motionEvent, ret, false);
        return ret;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards each configuration change to the same tracker after the framework has handled
        // it.
        ClickTracker.ClickTrackerHolder.instance.onConfigChanged(this, newConfig);
    }
}
