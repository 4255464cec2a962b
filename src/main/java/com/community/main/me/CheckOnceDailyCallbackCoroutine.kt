/*
 * Calls the stored callback with the stored index when invoked.
 */
package com.community.main.me

class CheckOnceDailyCallbackCoroutine(
    private val checkFunc: (index: Int) -> Unit,
    private val value: Int
) {

    operator fun invoke() {
        checkFunc(value)
    }
}
