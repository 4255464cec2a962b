/*
 * Lazy supplier with three outcomes chosen by selector. Selector 0 builds a coroutine scope, 1
 * builds a reminder frequency manager for the continue-download pop-up, and any other value hands
 * over a static file list.
 */
package com.brilatia.aegon.main.base;

import com.brilatia.clean.activity.VideoImageCleanFileListActivity;

import app.coroutine.CoroutineScopeFactory;
import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CleanSupplier implements Function0<Object> {
    public final int selector;

    public CleanSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            CoroutineDispatcher uiDispatcher = Dispatchers.getMain();
            // A new Job on each call gives the scope its own cancellation, separate from other
            // scopes.
            Job job = JobKt.Job(null);
            return CoroutineScopeFactory.create(uiDispatcher.plus(job));
        }
        if (which != 1) {
            // Take-and-clear handoff: the shared list is returned once and reset to null, so a
            // second call gets an empty list.
            List list = VideoImageCleanFileListActivity.cleanFiles;
            List list2 = list == null ? CollectionsKt.emptyList() : list;
            VideoImageCleanFileListActivity.cleanFiles = null;
            return list2;
        }
        return new ReminderFrequencyManager(ReminderType.ContinueDownloadPop);
    }
}
