/*
 * Base list item whose identity is only its name: equals and hashCode both use name, so same-named
 * items match in sets and maps.
 */
package com.brilatia.clean.notification

open class NotificationItem(val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationItem) {
            return false
        }
        val otherItem = other as NotificationItem?
        if (if (name != otherItem!!.name) false else !(name != otherItem.name)) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
