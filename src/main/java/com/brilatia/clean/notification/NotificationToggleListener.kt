/*
 * Handles a per-app notification switch. Turning it on removes the app's package from
 * NotificationCleanManager.closedApps and turning it off adds it; either way the list is saved on
 * an IO coroutine. It then counts a NotificationClean use and has the adapter resort on the main
 * dispatcher, all between ClickTracker's before and after hooks.
 */
package com.brilatia.clean.notification

import android.widget.CompoundButton
import com.brilatia.clean.CleanFunctionLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.ClickTracker

class NotificationToggleListener(
    private val owner: AppItemGroupAdapter,
    private val item: NotificationItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        ClickTracker.instance.beforeCheckedChanged(button, isChecked)
        if (isChecked) {
            // item must be a NotificationPermissionItem, or the cast throws ClassCastException.
            synchronized(NotificationCleanManager.closedApps) { NotificationCleanManager.closedApps.removeAll(listOf((item as NotificationPermissionItem).packageName)) }
            CoroutineScope(Dispatchers.IO).launch { saveClosedApps() }
        } else {
            synchronized(NotificationCleanManager.closedApps) { NotificationCleanManager.closedApps.addAll(listOf((item as NotificationPermissionItem).packageName)) }
            CoroutineScope(Dispatchers.IO).launch { saveClosedApps() }
        }

        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.NotificationClean)
        CoroutineScope(Dispatchers.Main).launch { owner.resortItems() }
        ClickTracker.instance.afterCheckedChanged(button, isChecked)
    }
}
