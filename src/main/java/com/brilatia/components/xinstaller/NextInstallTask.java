/*
 * Callback run when one install finishes. It removes that install's options from the shared
 * XInstallerManager.pendingInstalls list and logs the list's size and APK paths before and after.
 * It then asks XInstallerManager to start the next install with the stored context. Removal
 * happens before startNextInstall, so the finished entry is already gone from the list that call
 * sees.
 */
package com.brilatia.components.xinstaller;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.Logger2;

public final class NextInstallTask implements Function0 {

    public final XInstallerOptions options;
    public final Context context;

    public NextInstallTask(Context context, XInstallerOptions options) {
        this.options = options;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Logger2 logger = XInstallerManager.logger;
        logger.info("next install finish. 本次安装任务完成, 需要安装下一个任务.");
        ArrayList pendingInstalls = XInstallerManager.pendingInstalls;
        int size = pendingInstalls.size();
        // The mapped list is sized from pendingInstalls (10 if it were not a Collection) and holds
        // only apkPath strings for the log line.
        ArrayList mapList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pendingInstalls, 10));
        Iterator iterator = pendingInstalls.iterator();
        while (iterator.hasNext()) {
            mapList.add(((XInstallerOptions) iterator.next()).apkPath);
        }
        logger.info("next before remove size: " + size + " detail: " + mapList);
        // remove(Object) drops only the first entry equal to options. XInstallerOptions does not
        // override equals, so matching is by identity. For example, sizes 3 then 2 are logged when
        // it is found, and 3 then 3 when it is not.
        pendingInstalls.remove(this.options);

        logger = XInstallerManager.logger;
        int afterRemoveSize = pendingInstalls.size();
        mapList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pendingInstalls, 10));
        Iterator secondIterator = pendingInstalls.iterator();
        while (secondIterator.hasNext()) {
            mapList.add(((XInstallerOptions) secondIterator.next()).apkPath);
        }
        logger.info("next after remove: " + afterRemoveSize + " detail: " + mapList);
        // startNextInstall is called even when nothing was removed or the list is now empty.
        XInstallerManager.startNextInstall(context);
        // Unit.INSTANCE is the value a Kotlin Function0 with a Unit result must return.
        return Unit.INSTANCE;
    }
}
