/*
 * Click listener that switches on a mode fixed at construction and casts its single target to the
 * type that mode expects. Mode 0 validates login input, 1 re-sorts the audio list, 2 closes the
 * installer screen, 3 opens settings from a Context, and any other mode reloads a reply list. Each
 * action runs between the shared click tracker's begin and end calls.
 */
package com.brilatia.aegon.person.activity;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.clean.audio.AudioCleanActivity;
import com.brilatia.clean.audio.AudioCleanAdapter;
import com.brilatia.clean.audio.SizeOrderComparator;
import com.brilatia.components.xinstaller.XInstallerActivity;
import logging.Logger;
import app.message.ReplyFragment;
import tracking.ClickTracker;

import kotlin.collections.CollectionsKt;

public final class ViewClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                // A target that is not of this mode's type throws ClassCastException when clicked.
                LoginActivity loginActivity = (LoginActivity) obj;
                ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance.begin(view);
                loginActivity.validateInput();
                instance.end(view);
                return;
            case 1:
                AudioCleanActivity audioActivity = (AudioCleanActivity) obj;
                ClickTracker instance2 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance2.begin(view);
                // The flag is toggled first and then passed to SizeOrderComparator, so each click
                // sorts with the opposite value from the previous one.
                audioActivity.isLoading = !audioActivity.isLoading;
                AudioCleanAdapter audioCleanAdapter = audioActivity.cleanAdapter;
                // The adapter's files are copied with toList before sorting, so the sort works on
                // a snapshot, and the sorted copy is handed back through setData.
                audioCleanAdapter.setData(CollectionsKt.sortedWith(CollectionsKt.toList(audioCleanAdapter.getFiles()), new SizeOrderComparator(audioActivity.isLoading)));
                instance2.end(view);
                return;
            case 2:
                Logger logger = XInstallerActivity.logger;
                XInstallerActivity installerActivity = (XInstallerActivity) obj;
                ClickTracker instance3 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance3.begin(view);
                installerActivity.finish();
                instance3.end(view);
                return;
            case 3:
                Context context = (Context) obj;
                ClickTracker instance4 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance4.begin(view);
                AppNavigator.openSettings(context);
                instance4.end(view);
                return;
            default:
                ReplyFragment replyFragment = (ReplyFragment) obj;
                ClickTracker instance5 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance5.begin(view);
                // The list is hidden before refreshData(true) reloads it.
                replyFragment.recyclerView.setVisibility(View.GONE);
                replyFragment.refreshData(true);
                instance5.end(view);
                return;
        }
    }
}
