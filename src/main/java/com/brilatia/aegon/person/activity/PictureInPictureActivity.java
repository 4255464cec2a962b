/*
 * Runs a stopwatch held in an activity-scoped MainViewModel and binds its elapsed text and running
 * state to the screen. initViewModel must run before initViews, because the observers, the button
 * listeners and the broadcast receiver all use stopwatchViewModel. The receiver is registered in
 * initViews and unregistered in onDestroy. The pip button builds params from the current running
 * state, and while the activity is in PiP each state change replaces them.
 */
package com.brilatia.aegon.person.activity;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.base.PipActionsHelper;
import com.brilatia.aegon.main.base.SystemApiHelper;
import com.brilatia.aegon.person.model.MainViewModel;
import com.zendedex.community.R;

import java.util.Collections;

/**
 * Stopwatch screen that can shrink into picture-in-picture. The PiP window carries one action,
 * start or pause (by whether the stopwatch runs), which comes back to this activity as a
 * broadcast and toggles the stopwatch.
 */
public class PictureInPictureActivity extends BaseActivity {
    /**
     * The same string is used for the PiP action's intent and for the receiver's filter. The
     * intent is limited to this package.
     */
    static final String ACTION_STOPWATCH_CONTROL = "com.brilatia.aegon.person.activity.STOPWATCH_CONTROL";

    private MainViewModel stopwatchViewModel;

    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_STOPWATCH_CONTROL.equals(intent.getAction())) {
                stopwatchViewModel.startOrPause();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_in_picture;
    }

    @Override
    public void initViewModel() {
        // A ViewModel scoped to this activity survives configuration changes, so the stopwatch
        // keeps running across resizes such as entering PiP.
        stopwatchViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    public void initViews() {
        TextView timeView = findViewById(R.id.stopwatch_time);
        Button startOrPauseButton = findViewById(R.id.stopwatch_start_or_pause);
        stopwatchViewModel.getElapsedText().observe(this, text -> timeView.setText(String.valueOf(text)));
        stopwatchViewModel.getPlaying().observe(this, playing -> {
            // A null value counts as stopped.
            boolean running = playing != null && playing;
            startOrPauseButton.setText(running ? R.string.pause : R.string.stopwatch_start);
            // The PiP window's action follows the running state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode()) {
                // This update happens only while in PiP. Outside it, fresh params are built when
                // the pip button is pressed.
                setPictureInPictureParams(buildPictureInPictureParams(running));
            }
        });
        startOrPauseButton.setOnClickListener(v -> stopwatchViewModel.startOrPause());
        findViewById(R.id.stopwatch_clear).setOnClickListener(v -> stopwatchViewModel.clear());
        // Boolean.TRUE.equals treats a null playing value as stopped, so the window then offers
        // start.
        findViewById(R.id.stopwatch_pip).setOnClickListener(v -> PictureInPictureHelper.enterPictureInPicture(this,
                buildPictureInPictureParams(Boolean.TRUE.equals(stopwatchViewModel.getPlaying().getValue()))));
        IntentFilter filter = new IntentFilter(ACTION_STOPWATCH_CONTROL);
        // From API 33 a runtime receiver must state whether it is exported. Not exported, it still
        // gets the PiP action's broadcast, because the PendingIntent is sent as this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // In the small window only the time is shown.
        findViewById(R.id.stopwatch_controls).setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(controlReceiver);
        super.onDestroy();
    }

    public MainViewModel getStopwatchViewModel() {
        return stopwatchViewModel;
    }

    /**
     * A 16:9 window whose one action pauses a running stopwatch or starts a stopped one.
     */
    public PictureInPictureParams buildPictureInPictureParams(boolean running) {
        Intent intent = new Intent(ACTION_STOPWATCH_CONTROL).setPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time params are
        // rebuilt. From API 31 a mutability flag such as FLAG_IMMUTABLE is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Title and icon name what a tap will do: a running stopwatch shows pause, a stopped one
        // shows start and play.
        String title = getString(running ? R.string.pause : R.string.stopwatch_start);
        Icon icon = Icon.createWithResource(this, running ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        PictureInPictureParams.Builder builder = SystemApiHelper.newPipParamsBuilder();
        PipActionsHelper.setPipActions(builder, Collections.singletonList(new RemoteAction(icon, title, title, pendingIntent)));
        // The ratio is width over height; for example, a window 320 wide is 180 high.
        builder.setAspectRatio(new Rational(16, 9));
        return builder.build();
    }
}
