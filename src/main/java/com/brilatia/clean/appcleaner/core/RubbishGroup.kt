/*
 * Bundles the rubbish nodes found under one rule id and sums their sizes; an empty list totals
 * zero.
 */
package com.brilatia.clean.appcleaner.core

class RubbishGroup(
    val ruleID: String,
    val rubbishes: List<RubbishNode>
) {
    fun getTotalSize(): Long {
        return rubbishes.sumOf { it.getSize() }
    }

    override fun toString(): String {
        return "RubbishGroup(ruleID='$ruleID', rubbishes=$rubbishes)"
    }
}
