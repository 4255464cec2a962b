/*
 * With type 0 it maps a WorkInfo to its id. With any other type it returns whether a
 * RubbishDefinition's id differs from "Cache".
 */
package com.brilatia.aegon.aigc.pages.works.history

import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo

class IdOrCacheFilterFunction(
    val type: Int
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> (value as WorkInfo).id
            else -> (value as RubbishDefinition).id != "Cache"
        }
    }
}
