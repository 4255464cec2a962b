/*
 * Holds a package's identity, version, OBB and split lists, icon and XAPK flag; the bitmap icon is
 * exposed as a plain Drawable.
 */
package app.apk

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class ApkDetail(
    val packageName: String, val name: String,
    val versionCode: Long, val versionName: String,
    val obbList: List<String>, val splitApkList: List<String>,
    icon: BitmapDrawable?, val isXapk: Boolean
) {

    val icon: Drawable? = icon

}
