package com.brilatia.aegon.push.base

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.ShowPushContinuation

/**
 * Gate checked before a push popup. prepare may suspend, and checkShow may return null.
 */
interface PopUpCondition {

    fun isEnabled(data: PushData): Boolean

    suspend fun prepare(data: PushData)

    fun checkShow(
        data: PushData,
        continuation: ShowPushContinuation
    ): Boolean?

}
