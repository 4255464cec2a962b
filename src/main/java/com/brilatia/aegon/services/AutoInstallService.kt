package com.brilatia.aegon.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * The accessibility service that taps through package installs: while the system package
 * installer is in front, it clicks the first enabled button that carries one of the installer's
 * step labels. The user turns it on in the accessibility settings; AnalyticsLogger reports
 * whether it is on (enabled_accessibility_services).
 */
class AutoInstallService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val packageName = event?.packageName?.toString() ?: return
        if (!packageName.contains("packageinstaller")) {
            return
        }
        val root = rootInActiveWindow ?: return
        for (label in STEP_LABELS) {
            val button = root.findAccessibilityNodeInfosByText(label)
                ?.firstOrNull { it.isClickable && it.isEnabled }
            if (button != null) {
                button.performAction(AccessibilityNodeInfo.ACTION_CLICK)
                return
            }
        }
    }

    override fun onInterrupt() {
    }

    companion object {
        /** The installer's step buttons, in the order they are tried. */
        private val STEP_LABELS = arrayOf("Install", "Update", "Next", "Done")
    }
}
