package com.community.card.BrawlStartCard

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The change-tag dialog's background load started through CoroutineLauncher: loads [bgUrl] into
 * [container] (refreshChangeTagBg).
 */
class RefreshBgTask(
    private val context: Context?,
    private val bgUrl: String,
    private val container: ViewGroup,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { refreshChangeTagBg(context, bgUrl, container) }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
