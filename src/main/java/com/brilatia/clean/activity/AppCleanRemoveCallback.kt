package com.brilatia.clean.activity

import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import kotlin.jvm.internal.Ref
import app.handler.MainHandler
import app.task.AppCleanRefreshEvent

class AppCleanRemoveCallback(
    private val itemRef: Ref.ObjectRef<AppCleanInfo>,
    private val activity: AppCleanActivity
) : Function1<Boolean, Unit> {

    /**
     * On success the package is recorded as removed, its last scan size is dropped and its row is
     * updated. The refresh event is posted on failure too.
     */
    override fun invoke(success: Boolean) {
        if (success) {
            val packageName = itemRef.element.packageName
            AppCleanerManager.removedRuleIds.add(packageName)
            AppCleanerManager.appCleaner.lastScanSizes.remove(packageName)
            val adapter = activity.adapter
            adapter.deleteUpdate(packageName)
        }
        MainHandler.get().post(AppCleanRefreshEvent(activity, 1))
    }
}
