/*
 * Runs the scan for one rule and, however that scan ends, wakes whoever is waiting on it. run
 * suspends until scanAllRules, launched on the IO dispatcher with the current rule registry,
 * resumes the continuation. The finally block then drops the rule from
 * AppCleanerManager.activeScans under the manager's lock and resumes each still-active waiter in
 * the session's continuations.
 */
package com.brilatia.clean.appcleaner

import com.brilatia.clean.appcleaner.AppCleanerManager.ScanSession
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.scanAllRules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ScanSingleRuleContinuation(
    private val ruleID: String,
    private val task: ScanSession
){
    suspend fun run() {
        AppCleanerManager.ruleRegistry.value.let {
            val rules = listOf(ruleID)

            try {
                // scan the single rule on the IO dispatcher and wait until it finishes
                suspendCancellableCoroutine<List<RubbishGroup>> { cont ->
                    CoroutineScope(Dispatchers.IO).launch {
                        scanAllRules(rules, cont, task, 100 * 1024 * 1024L, 30, it)
                    }
                }
            } finally {
                // The rule is removed before any waiter is woken, so a resumed waiter no longer
                // finds it in activeScans.
                synchronized(AppCleanerManager) {
                    AppCleanerManager.activeScans.remove(ruleID)
                }
                for (pair in task.continuations) {
                    if (pair.first.isActive){
                        pair.first.resume(Unit)
                    }
                }
            }
        }
    }
}
