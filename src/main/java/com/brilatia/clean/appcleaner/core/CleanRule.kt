/*
 * Pairs a rule id with the rubbish definitions it scans for.
 */
package com.brilatia.clean.appcleaner.core

class CleanRule(
    val id: String,
    val rubbish: List<RubbishDefinition>
)
