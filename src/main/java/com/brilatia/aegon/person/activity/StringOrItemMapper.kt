/*
 * Maps an input to a display value by mode: mode 0 labels a package name by whether it is in the
 * priority pre-register set, and any other mode returns a rubbish definition's id.
 */
package com.brilatia.aegon.person.activity

import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.clean.appcleaner.core.RubbishDefinition

class StringOrItemMapper(private val mode: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        when (mode) {
            0 -> {
                val packageName = input as String
                return packageName + ": " + if (PreRegisterAutoDownloadUtil.priorityPackages.contains(packageName)) "导流预注册" else "非导流预注册"
            }

            else -> {
                val rubbishCache = input as RubbishDefinition
                return rubbishCache.id
            }
        }
    }
}
