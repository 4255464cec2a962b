/*
 * Reacts to an app update event by refreshing MyFragment's update list. When the fragment is
 * attached it reloads the list, and only while no download tasks are pending does it rebind the
 * downloaded list and call applyNightTheme(false); the update count in the held view is refreshed
 * in either case.
 */
package com.brilatia.aegon.main.mainfragment;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.event.AppUpdateEvent;
import logging.Logger2;

import java.util.ArrayList;

public final class AppUpdateListener implements AppUpdateEvent.Listener {
    public final MyFragment fragment;
    public final View view;

    public AppUpdateListener(MyFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onUpdate(Context context) {
        Logger2 logger2 = MyFragment.LOG;
        MyFragment myselfFragment = fragment;
        // A detached fragment is skipped entirely, so no list is loaded and no view is touched.
        if (myselfFragment.isAdded()) {
            ArrayList downloadedList = myselfFragment.loadUpdateList();
            View view = this.view;
            if (myselfFragment.downloadTasks.isEmpty()) {
                myselfFragment.bindDownloadedList(view, downloadedList);
                myselfFragment.applyNightTheme(false);
            }

            Logger2 log2 = MyFragment.LOG;
            downloadedList.size();
            log2.getClass();

            MyFragment.showUpdateCount(view, downloadedList);
        }
    }
}
