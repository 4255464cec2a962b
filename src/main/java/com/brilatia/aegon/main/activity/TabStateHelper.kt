package com.brilatia.aegon.main.activity

/**
 * The selection state of the main tabs that the tab handler hands on after every selection:
 * whether the store tab is the selected one.
 */
class TabStateHelper {

    @JvmField
    var isStore = false

    fun update(isStore: Boolean, animate: Boolean, extra: Any?) {
        this.isStore = isStore
    }
}
