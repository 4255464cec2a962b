/*
 * A process-wide map from string keys to multi-action instructions, kept in insertion order by
 * LinkedHashMap.
 */
package com.brilatia.aegon.main.launcher

object UrlInstructionRegistry {
    val instructions = java.util.LinkedHashMap<String, MultiActionInstruction>()

    data class MultiActionInstruction(
        val originalUri: String,
        val targetAction: String,
        val jumpUrl: String,
        val delayMillis: Long
    )
}
