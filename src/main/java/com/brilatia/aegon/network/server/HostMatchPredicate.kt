/*
 * Tests two hosts for equality, ignoring case, for use as a removeAll filter. An empty candidate,
 * or a null or empty target host, never matches.
 */
package com.brilatia.aegon.network.server

class HostMatchPredicate(private val host: String?) : (String) -> Boolean {

    override fun invoke(it: String): Boolean {
        if (it.isEmpty()) {
            return false
        }
        val target = host
        if (target == null || target.isEmpty()) {
            return false
        }
        val itTrim = it.trimEnd(*charArrayOf())
        val targetTrim = target.trimEnd(*charArrayOf())
        return itTrim.equals(targetTrim, ignoreCase = true)
    }
}
