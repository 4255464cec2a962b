package com.brilatia.aegon.main.base;

import com.brilatia.clean.activity.VideoImageCleanFileListActivity;

import app.coroutine.CoroutineScopeFactory;
import coroutine.DispatcherHolder;
import coroutine.JobFactory;
import coroutine.JobHandle;
import coroutinecontext.CoroutineElements;
import dispatchloader.UiDispatcherLoader;
import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;
import scheduler.SchedulerDispatcher;
import uidispatch.UiDispatcher;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Selector 0 returns a coroutine scope on the UI dispatcher with a fresh job. Selector 1 returns a
 * ContinueDownloadPop reminder manager. Any other value returns the pending clean files.
 */
public final class CleanSupplier implements Function0<Object> {
    public final int selector;

    public CleanSupplier(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.selector;
        if (which == 0) {
            SchedulerDispatcher scheduler = DispatcherHolder.scheduler;
            UiDispatcher uiDispatcher = UiDispatcherLoader.dispatcher;
            JobHandle job = JobFactory.newJob();
            uiDispatcher.getClass();
            return CoroutineScopeFactory.create(CoroutineElements.Entry.Operations.combine(uiDispatcher, job));
        }
        if (which != 1) {
            // This is a one-shot handoff. The static list is returned and then cleared, so the
            // next call gets an empty list.
            List list = VideoImageCleanFileListActivity.cleanFiles;
            List list2 = list == null ? CollectionsKt.emptyList() : list;
            VideoImageCleanFileListActivity.cleanFiles = null;
            return list2;
        }
        return new ReminderFrequencyManager(ReminderType.ContinueDownloadPop);
    }
}
