/*
 * Permission list item keyed by package name; equality and hash ignore the display name, so two
 * entries for one package are equal.
 */
package com.brilatia.clean.notification

class NotificationPermissionItem(val packageName: String, name: String) : NotificationItem(name) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match is required, so a plain NotificationItem never equals this type.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as NotificationPermissionItem
        if (if (packageName != that.packageName) false else !(packageName != that.packageName)) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }
}
