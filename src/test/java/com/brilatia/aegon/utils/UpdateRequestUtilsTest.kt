/*
 * Checks that UpdateRequestUtils.convertAppDetailInfo copies the package name and version code
 * from the service's detail message into the update list's type.
 */
package com.brilatia.aegon.utils

import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UpdateRequestUtilsTest {

    @Test
    fun anUpdateEntryOfTheServiceBecomesAnEntryOfTheUpdateList() {
        val info = AppDetailInfo()
        info.packageName = "com.example.game"
        info.versionCode = 42
        val converted = UpdateRequestUtils.convertAppDetailInfo(info)!!
        assertEquals("com.example.game", converted.packageName)
        assertEquals(42, converted.versionCode)
        // A null input gives null rather than an empty entry.
        assertNull(UpdateRequestUtils.convertAppDetailInfo(null))
    }
}
