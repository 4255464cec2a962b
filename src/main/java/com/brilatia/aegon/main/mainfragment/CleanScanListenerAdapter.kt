/*
 * A ScanListener with an empty body for every callback. It lets AppCleanerManager.scan run when
 * the caller only reads results afterwards. InstalledCleanAppScanner uses it this way, and
 * ScanCleanItemUpdater then reads totalSize.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.appcleaner.core.ScanListener
import file2.FileEntry

class CleanScanListenerAdapter : ScanListener {
    override fun onScanStateChanged(z: Boolean) {}
    override fun onRuleStarted(rule: CleanRule) {}
    override fun onItemFound(rule: CleanRule, rubbish: RubbishNode, i: Int) {}
    override fun onGroupFound(rule: CleanRule, rubbishGroup: RubbishGroup) {}
    override fun onFileScanned(
        rule: CleanRule,
        rubbishDefine: RubbishDefinition,
        file: FileEntry,
        i: Int
    ) {
    }

    override fun onScanCompleted() {}
    override fun onPathScanned(ruleID: String) {}
}
