/*
 * Implements AppLaunch by delegation: install hands the context to ChatGptItem, and the span,
 * full-launch report and tag calls go to the shared BaseViewModel instance, its spanTracker or its
 * tagRecorder.
 */
package com.tencent.bugly.proguard;

import android.content.Context;

import com.tencent.bugly.launch.AppLaunch;
import com.tencent.rmonitor.launch.AppLaunchMonitorInstaller;

public class ChatGptsAdapter implements AppLaunch {
    @Override
    public void install(Context context) {
        int state = AppLaunchMonitorInstaller.state;
        // Any Throwable from installation, errors included, is caught and discarded, so install
        // never passes a failure to its caller.
        try {
            ChatGptItem.install(context);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void spanStart(String name, String node) {
        BaseViewModel.getInstance().spanTracker.startSpan(name,node);
    }

    @Override
    public void spanEnd(String name) {
        BaseViewModel.getInstance().spanTracker.endSpan(name);
    }

    @Override
    public void endSpanFromLaunch(String node) {
        BaseViewModel.getInstance().endSpanFromLaunch(node);
    }

    @Override
    public void reportAppFullLaunch() {
        BaseViewModel.getInstance().reportAppFullLaunch();
    }

    @Override
    public void addTag(String tag) {
        BaseViewModel.getInstance().tagRecorder.addTag(tag);
    }
}
