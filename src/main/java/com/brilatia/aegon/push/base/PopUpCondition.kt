/*
 * Gate that decides whether a popup is shown for push data; checkShow may also return null.
 */
package com.brilatia.aegon.push.base

import com.brilatia.aegon.push.PushData

interface PopUpCondition {

    fun isEnabled(data: PushData): Boolean

    suspend fun prepare(data: PushData)

    suspend fun checkShow(
        data: PushData
    ): Boolean?

}
