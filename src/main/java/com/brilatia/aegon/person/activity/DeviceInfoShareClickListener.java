/*
 * Copies the device info text to the clipboard, then opens a share chooser with the same text, all
 * wrapped in click tracking. Rapid taps are dropped using the timestamp stored on
 * DeviceInfoActivity.
 */
package com.brilatia.aegon.person.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.device.DeviceInfo2;
import tracking.ClickTracker;

public final class DeviceInfoShareClickListener implements View.OnClickListener {
    public final DeviceInfoActivity activity;

    public DeviceInfoShareClickListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.onClickStart(view);
        // 快速点击不处理
        if (System.currentTimeMillis() - activity.timestamp < 500) {
            activity.timestamp = System.currentTimeMillis();
        } else {
            activity.timestamp = System.currentTimeMillis();
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", DeviceInfo2.buildDeviceInfoText());
            clipboard.setPrimaryClip(clip);

            String shareText = DeviceInfo2.buildDeviceInfoText();
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "分享"));
        }
        // onClickEnd runs on both paths, pairing with the onClickStart above.
        tracker.onClickEnd(view);
    }
}
