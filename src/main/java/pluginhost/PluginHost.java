/*
 * Coordinates loading plugins through a plugin manager that is itself downloaded as a resource.
 * Update, start, launch and bind requests become PluginManagerCallback tasks, and enqueueTask
 * parks them in pendingTasks while no manager exists. downloadResourceIfNeeded fetches the host's
 * own resource, and initPluginManager then builds a DynamicPluginManager on the worker pool and
 * flushes the parked tasks to that pool. pluginManager is the shared state that picks between
 * waiting and running. enqueueTask and initPluginManager both lock the host, so no task can be
 * parked after the flush.
 */
package pluginhost;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback;
import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;
import com.tencent.assistant.dynamic.host.api.ShadowIntent;
import com.tencent.raft.threadservice.export.RFTThreadPriority;
import com.tencent.raft.threadservice.service.RFTThreadServiceFactory;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResLoadError;
import com.tencent.shadow.core.common.Logger;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.host.DynamicPluginManager;
import com.tencent.shadow.dynamic.host.DynamicRuntime;
import com.tencent.shadow.dynamic.host.PluginManager;
import com.tencent.shadow.raft.dynamic.host.HostLoggerFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import lt.ResourceDownloader;

public final class PluginHost implements PluginHostApi {
    public final Context context;
    public final Logger logger;
    /**
     * Tasks waiting for the plugin manager, in arrival order; only enqueueTask and
     * initPluginManager touch it, both under the host's lock.
     */
    public final LinkedList<PluginManagerCallback> pendingTasks;
    /**
     * Null until initPluginManager runs, which sets it only while it is still null; enqueueTask
     * uses it to decide whether a task waits or is submitted.
     */
    public PluginManager pluginManager;
    public final String processSuffix;
    public final String resourceId;
    public final HashSet<String> pluginKeys = new HashSet<>();
    /**
     * Four worker threads are shared by manager creation and every queued task, so several tasks
     * can run at the same time.
     */
    public final ExecutorService executor = RFTThreadServiceFactory.create().newFixedThreadPool(4, "raft_shadow_host", RFTThreadPriority.THREAD_PRIORITY_DEFAULT);
    /**
     * Futures of submitted tasks, appended in submission order under the host's lock.
     */
    public final LinkedList<Future<?>> submittedTasks = new LinkedList<>();
    /**
     * Loader used both for the manager resource and for plugin resources; the constructor does not
     * set it, so it has to be assigned before any download starts.
     */
    public ResourceDownloader resLoader;

    /**
     * Static accessors that the callback classes use to read the host's resource id, logger and
     * context.
     */
    public static String getResourceId(PluginHost host) {
        return host.resourceId;
    }

    public static Logger getLogger(PluginHost host) {
        return host.logger;
    }

    public static Context getContext(PluginHost host) {
        return host.context;
    }

    public PluginHost(Context context, String processSuffix, String resourceId) {
        this.context = context;
        this.processSuffix = processSuffix;
        this.resourceId = resourceId;
        // The host logger is fetched first; then the library-wide LoggerFactory is pointed at a
        // new HostLoggerFactory for all later lookups.
        this.logger = HostLoggerFactory.getInstance().getLogger("raft_shadow_host");
        LoggerFactory.setILoggerFactory(new HostLoggerFactory());
        this.pendingTasks = new LinkedList<>();
    }

    /**
     * Restores the dynamic runtime only in the process named after the package plus processSuffix;
     * for example, package com.example.app with suffix :plugin must match com.example.app:plugin.
     * The current name is found by matching Process.myPid() against the running process list, and
     * an empty name is compared when no entry matches.
     */
    public final void recoverRuntimeInProcess(Application application) {
        Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) application.getSystemService("activity"))
                .getRunningAppProcesses().iterator();
        String processName;
        while (true) {
            if (!it.hasNext()) {
                processName = "";
                break;
            }
            ActivityManager.RunningAppProcessInfo info = it.next();
            if (info.pid == Process.myPid()) {
                processName = info.processName;
                break;
            }
        }
        if (processName.equals(application.getPackageName() + this.processSuffix)) {
            DynamicRuntime.recoveryRuntime(application);
        }
    }

    /**
     * Wraps the downloaded manager directory in a PluginDirUpdater and builds the manager on a
     * worker thread, so the loader's completion callback does not wait for manager creation.
     */
    public static void submitPluginInstall(PluginHost host, IRes iRes) {
        String localPath = iRes.getLocalPath();
        PluginDirUpdater updater = new PluginDirUpdater(new File(localPath));
        // the plugin manager is built on the worker pool
        host.executor.execute(() -> host.initPluginManager(updater));
    }

    /**
     * Null callbacks are ignored. When a manager exists, the task is wrapped in PluginManagerTask
     * and submitted now; otherwise it waits in pendingTasks for initPluginManager.
     */
    public final synchronized void enqueueTask(final PluginManagerCallback pluginManagerCallback) {
        if (pluginManagerCallback == null) {
            return;
        }
        if (this.pluginManager != null) {
            PluginManagerTask pluginManagerTask = new PluginManagerTask(this, pluginManagerCallback);
            LinkedList<Future<?>> linkedList = this.submittedTasks;
            Future<?> submit = this.executor.submit(pluginManagerTask);
            linkedList.add(submit);
            return;
        }
        this.pendingTasks.add(pluginManagerCallback);
    }

    /**
     * Builds the manager only while none exists, so a second finished download returns at the null
     * check. Parked tasks are then resubmitted in order through enqueueTask. Because the manager
     * is now set, each one takes the submit branch and none is added back to the list being
     * iterated. The host lock is reentrant, so the nested synchronized call does not block, and
     * the list is cleared afterwards.
     */
    public final synchronized void initPluginManager(PluginDirUpdater pluginDirUpdater) {
        if (this.pluginManager != null) {
            return;
        }
        this.pluginManager = new DynamicPluginManager(pluginDirUpdater);
        Iterator it = this.pendingTasks.iterator();
        while (it.hasNext()) {
            enqueueTask((PluginManagerCallback) it.next());
        }
        this.pendingTasks.clear();
    }

    /**
     * Queues the update for the loaded plugin resource and makes sure the manager download has
     * started; the task runs once a manager exists.
     */
    public static void loadPluginAfterResource(IPluginLoadReadyCallback iPluginLoadReadyCallback, IRes iRes, PluginHost host, boolean forceUpdate) {
        host.enqueueTask(new UpdatePluginTask(iPluginLoadReadyCallback, iRes, host, forceUpdate));
        host.downloadResourceIfNeeded();
    }

    /**
     * Same pattern for the start, launch and bind requests below: enqueue first, then trigger the
     * manager download, which is skipped once a manager exists.
     */
    public static void scheduleStartComponent(Context context, IPluginLoadReadyCallback callback, ShadowIntent intent, IRes iRes, PluginHost host) {
        host.enqueueTask(new StartComponentTask(context, callback, intent, iRes, host));
        host.downloadResourceIfNeeded();
    }

    public static void scheduleLaunchComponent(Context context, IPluginLoadReadyCallback callback, ShadowIntent intent, IRes iRes, PluginHost host) {
        host.enqueueTask(new LaunchComponentTask(context, callback, intent, iRes, host));
        host.downloadResourceIfNeeded();
    }

    public static void scheduleBindComponent(Context context, IPluginBinderReadyCallback callback, ShadowIntent intent, IRes iRes, PluginHost host) {
        host.enqueueTask(new BindComponentTask(context, callback, intent, iRes, host));
        host.downloadResourceIfNeeded();
    }

    /**
     * Several calls made before the manager is ready can each start a load of the host's resource;
     * initPluginManager keeps only the first manager it builds.
     */
    public final void downloadResourceIfNeeded() {
        if (this.pluginManager != null) {
            return;
        }
        this.resLoader.loadRes(this.resourceId, new IResCallback() {
            @Override
            public final void onComplete(boolean success, IRes iRes, IResLoadError errInfo) {
                // A failed manager download is only logged; queued tasks stay in pendingTasks and
                // no listener is told.
                if (!success || iRes == null) {
                    PluginHost.getLogger(PluginHost.this).warn(PluginHost.getResourceId(PluginHost.this) + "资源下载失败处理逻辑");
                    return;
                }
                PluginHost.getLogger(PluginHost.this).debug("loadRes {} success, version={}", PluginHost.getResourceId(PluginHost.this), Long.valueOf(iRes.getVersion()));
                PluginHost.submitPluginInstall(PluginHost.this, iRes);
            }
        }, false);
    }

    /**
     * Loads a plugin resource by id, passing forceUpdate to the loader, and on success queues an
     * update for it through loadPluginAfterResource with the same flag. Failures and progress go
     * to the listener when one is given.
     */
    public final void loadResource(final String resId, final IPluginLoadReadyCallback callback, final boolean forceUpdate) {
        this.resLoader.loadRes(resId, new IResCallback() {
            @Override
            public final void onComplete(boolean success, IRes iRes, IResLoadError errInfo) {
                PluginHost.getLogger(PluginHost.this).debug("loadRes {} complete=={}", resId, Boolean.valueOf(success));
                if (!success || iRes == null) {
                    IPluginLoadReadyCallback iPluginLoadReadyCallback = callback;
                    if (iPluginLoadReadyCallback != null) {
                        iPluginLoadReadyCallback.onPluginError(resId + "资源下载失败处理逻辑");
                        return;
                    }
                    return;
                }
                PluginHost.loadPluginAfterResource(callback, iRes, PluginHost.this, forceUpdate);
            }

            public final void onProgress(float f) {
                IPluginLoadReadyCallback iPluginLoadReadyCallback = callback;
                if (iPluginLoadReadyCallback != null) {
                    iPluginLoadReadyCallback.onPluginProgress(f);
                }
            }
        }, forceUpdate);
    }

    /**
     * Builds the enter bundle from the resource id, component class name, local zip path and
     * intent extras, then enters the manager with code 2001 and a StartComponentCallback. It
     * relies on pluginManager being set, which holds when a queued task calls it.
     */
    public final void startPluginComponent(IRes iRes, ShadowIntent shadowIntent, Context context, IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PLUGIN_PART_KEY", iRes.getResId());
        bundle.putString("KEY_COMPONENT_CLASSNAME", shadowIntent.getComponentClassName());
        bundle.putString("KEY_PLUGIN_ZIP_PATH", iRes.getLocalPath());
        bundle.putBundle("KEY_EXTRAS", shadowIntent.getExtras());
        this.pluginManager.enter(context, 2001L, bundle, new StartComponentCallback(iPluginLoadReadyCallback));
    }

    /**
     * Same bundle as startPluginComponent, but entered with code 2002 and a
     * LaunchComponentCallback.
     */
    public final void launchPluginComponent(IRes iRes, ShadowIntent shadowIntent, Context context, IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PLUGIN_PART_KEY", iRes.getResId());
        bundle.putString("KEY_COMPONENT_CLASSNAME", shadowIntent.getComponentClassName());
        bundle.putString("KEY_PLUGIN_ZIP_PATH", iRes.getLocalPath());
        bundle.putBundle("KEY_EXTRAS", shadowIntent.getExtras());
        this.pluginManager.enter(context, 2002L, bundle, new LaunchComponentCallback(iPluginLoadReadyCallback));
    }

    /**
     * The bind bundle leaves out the intent extras; the enter uses code 2003 and a
     * BindComponentCallback that reports the binder along with this resource.
     */
    public final void bindPluginComponent(IRes iRes, ShadowIntent shadowIntent, Context context, IPluginBinderReadyCallback iPluginBinderReadyCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PLUGIN_PART_KEY", iRes.getResId());
        bundle.putString("KEY_COMPONENT_CLASSNAME", shadowIntent.getComponentClassName());
        bundle.putString("KEY_PLUGIN_ZIP_PATH", iRes.getLocalPath());
        this.pluginManager.enter(context, 2003L, bundle, new BindComponentCallback(iRes, iPluginBinderReadyCallback));
    }

    /**
     * Unlike the other enter calls, this one uses the manager passed in and the host context. Any
     * Throwable from building the bundle or entering becomes onPluginError with the throwable's
     * text.
     */
    public final void updatePlugin(IRes iRes, boolean forceUpdate, IPluginLoadReadyCallback iPluginLoadReadyCallback, PluginManager pluginManager2) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_PLUGIN_RES_ID", iRes.getResId());
            bundle.putString("KEY_PLUGIN_ZIP_PATH", iRes.getLocalPath());
            // The resource id is stored under both the resource-id key and the part key.
            bundle.putString("KEY_PLUGIN_PART_KEY", iRes.getResId());
            bundle.putBoolean("KEY_FORCE_UPDATE", forceUpdate);
            pluginManager2.enter(this.context, 1001L, bundle, new UpdatePluginCallback(iPluginLoadReadyCallback));
        } catch (Throwable th) {
            if (iPluginLoadReadyCallback != null) {
                iPluginLoadReadyCallback.onPluginError(th.toString());
            }
        }
    }
}
