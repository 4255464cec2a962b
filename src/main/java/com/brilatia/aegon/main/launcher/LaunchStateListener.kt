/*
 * A contract for being told when something starts and when it stops.
 */
package com.brilatia.aegon.main.launcher

interface LaunchStateListener {
    fun onStart()
    fun onStop()
}
