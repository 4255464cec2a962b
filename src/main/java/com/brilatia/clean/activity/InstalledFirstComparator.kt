/*
 * Orders AppCleanInfo items by whether their package is installed, querying the package manager
 * for both sides on every comparison.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.appcleaner.AppCleanInfo
import com.community.main.me.ComparatorUtils

class InstalledFirstComparator(private val context: AppCleanActivity) : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        val firstPkg = (first as AppCleanInfo).packageName
        // A package counts as installed when getPackageInfo returns without throwing; a null or
        // empty name counts as not installed.
        val firstInstalled = if (firstPkg != null && firstPkg.isNotEmpty()) {
            try {
                context.getPackageManager().getPackageInfo(firstPkg, 0)
                1
            } catch (e: java.lang.Exception) {
                0
            }
        } else {
            0
        }
        // Flipping the bit makes 0 mean installed and 1 not installed. For example, an installed
        // first item and a missing second item give a=0 and b=1 for compareInts.
        val a = firstInstalled xor 1

        val secondPkg = (second as AppCleanInfo).packageName
        val secondInstalled = if (secondPkg != null && secondPkg.isNotEmpty()) {
            try {
                context.getPackageManager().getPackageInfo(secondPkg, 0)
                1
            } catch (e: java.lang.Exception) {
                0
            }
        } else {
            0
        }
        val b = secondInstalled xor 1

        return ComparatorUtils.compareInts(a, b)
    }
}
