/*
 * Handles the end of an app removal. On success it drops the package from the cleaner's shared
 * state and refreshes its row. On success or failure, it then posts a new pre-scan to the main
 * thread, run in the activity's lifecycle scope.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import kotlin.jvm.internal.Ref
import app.handler.MainHandler
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AppCleanRemoveCallback(
    private val itemRef: Ref.ObjectRef<AppCleanInfo>,
    private val activity: AppCleanActivity
) : Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (success) {
            // itemRef is read when the callback runs, so the package is whatever element the
            // shared ref holds at that moment.
            val packageName = itemRef.element.packageName
            AppCleanerManager.unusableIds.add(packageName)
            AppCleanerManager.rubbishGroups.remove(packageName)
            val adapter = activity.adapter
            adapter.refreshItemByPackage(packageName)
        }
        // The list is scanned again; the removed app's stale result is not reused.
        MainHandler.get().post { activity.lifecycleScope.launch { PreScanCoroutine(activity, true).run() } }
    }
}
