/*
 * Holds an install file, an optional content Uri and its install path.
 */
package com.brilatia.components.xinstaller

import android.net.Uri
import app.apk.ContentFile
import java.io.File

class InstallFileInfo(file: ContentFile, installPath: String) {

    val file: File = file

    var uri: Uri? = null

    val installPath: String = installPath
}
