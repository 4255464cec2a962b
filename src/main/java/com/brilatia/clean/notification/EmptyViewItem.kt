/*
 * Placeholder list item named "emptyView" for the empty notification list.
 */
package com.brilatia.clean.notification

class EmptyViewItem : NotificationItem("emptyView")
