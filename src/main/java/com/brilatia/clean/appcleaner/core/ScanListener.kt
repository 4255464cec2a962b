/*
 * Holds the callbacks a scan reports through. ScanContext calls onFileScanned for each counted
 * file, with progress capped at 99, only while its continuation is active.
 */
package com.brilatia.clean.appcleaner.core

import file2.FileEntry

interface ScanListener {

    fun onScanStateChanged(state: Boolean)

    fun onPathScanned(path: String)

    fun onRuleStarted(rule: CleanRule)

    fun onItemFound(rule: CleanRule, rubbish: RubbishNode, progress: Int)

    fun onGroupFound(rule: CleanRule, group: RubbishGroup)

    fun onFileScanned(
        rule: CleanRule,
        define: RubbishDefinition,
        file: FileEntry,
        progress: Int
    )

    fun onScanCompleted()
}
