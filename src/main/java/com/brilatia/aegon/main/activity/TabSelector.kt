package com.brilatia.aegon.main.activity

/**
 * Holds the index of the selected main tab (-1 before the first selection); the tab handler
 * calls select after every selection.
 */
class TabSelector {

    var selected = -1
        private set

    fun select(position: Int) {
        selected = position
    }
}
