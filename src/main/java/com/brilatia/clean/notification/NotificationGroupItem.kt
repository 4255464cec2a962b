/*
 * Named list item holding permission items and a mutable expanded flag.
 */
package com.brilatia.clean.notification

class NotificationGroupItem(
    var children: List<NotificationPermissionItem>,
    name: String,
    isExpand: Boolean
) : NotificationItem(name) {
    var expanded: Boolean = isExpand
}
