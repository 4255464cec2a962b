/*
 * Holds one app's display name, icon URL and package name.
 */
package com.brilatia.clean.appcleaner

class AppCleanInfo(val name :String,val icon:String,val packageName:String) {
}
