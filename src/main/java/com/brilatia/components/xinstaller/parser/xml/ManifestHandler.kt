package com.brilatia.components.xinstaller.parser.xml

import app.apk.ApkInfo
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Reads the package name and version of an APK from its manifest XML (as ManifestXmlReader
 * writes it, with the android: prefix); [manifest] stays null until a manifest element is seen.
 */
class ManifestHandler : DefaultHandler() {

    var manifest: ApkInfo? = null

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
        if (qName != "manifest") {
            return
        }
        manifest = ApkInfo().apply {
            packageName = attributes.getValue("package")
            versionName = attributes.getValue("android:versionName")
            versionCode = attributes.getValue("android:versionCode")?.toLongOrNull() ?: 0L
        }
    }
}
