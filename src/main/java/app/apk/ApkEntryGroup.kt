/*
 * Groups zip entries into an optional base entry plus OBB and APK entry lists, exposed as Lists.
 */
package app.apk

import java.util.zip.ZipEntry

class ApkEntryGroup(
    val baseEntry: ZipEntry?,
    obbEntries: java.util.ArrayList<ZipEntry>,
    apkEntries: java.util.ArrayList<ZipEntry>,
) {
    val obbEntries: List<ZipEntry> = obbEntries
    val apkEntries: List<ZipEntry> = apkEntries
}
