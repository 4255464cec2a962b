/*
 * One file of a patched package; only the exact id "base" marks the base APK.
 */
package com.brilatia.components.xinstaller

import java.io.File

class PatchFileInfo(val file: File, val packageName: String, id: String) {
    var label: String? = null
    val isBaseApk = id == "base"
    var size: Long = -1L
    var timestamp = 0L
}
