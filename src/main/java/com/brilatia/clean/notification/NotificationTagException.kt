/*
 * Declares a NotificationItem subtype built only from a name.
 */
package com.brilatia.clean.notification

class NotificationTagException(name: String) : NotificationItem(name)
