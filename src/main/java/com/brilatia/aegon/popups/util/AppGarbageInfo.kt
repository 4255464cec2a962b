/*
 * Immutable value that pairs an app's name and package with a garbage size held as a Long.
 */
package com.brilatia.aegon.popups.util

data class AppGarbageInfo(
    val appName:String,
    val packageName:String,
    val garbageSize:Long
)
