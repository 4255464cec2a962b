/*
 * Path and file helpers for a file manager: cached storage paths, extension parsing, a numeric
 * type classification, and opening or describing a file. getFileType and openFile both rest on
 * getFileExt, getFileNameWithoutExt and the three extension sets filled in the init block.
 * openFile sends APK/XAPK files to AssetFileManager for install, pictures to AppNavigator, and
 * other extensions known to ExtensionMimeMap to an ACTION_VIEW intent. showFileProperties builds a
 * dialog whose Open button calls back into openFile; that button appears only for classified
 * types, and for document-backed entries only for images.
 */
package app.filetools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.zendedex.community.R
import com.google.firebase.b_2
import app.clean.ExtensionMimeMap
import app.device.FileUriUtils
import file2.DocumentFileEntry
import file2.FileEntryFactory
import java.io.File
import java.lang.reflect.Field
import java.util.Date
import java.util.Locale
import java.util.TreeSet

object FileUtils2 {


    private var sdPath: String? = null

    private var androidDataPath: String? = null
    /**
     * Built once from getSdPath, e.g. "/storage/emulated/0/Android/data"; later changes to sdPath
     * do not affect it.
     */
    fun getAndroidDataDir(): String {
        if (androidDataPath == null) {
            androidDataPath = getSdPath() + File.separator + "Android/data"
        }
        return androidDataPath!!
    }

    fun getSdPath(): String {
        // Any Throwable returns the fallback without caching it, so later calls try the lookup
        // again.
        return try {
            if (sdPath == null) {
                sdPath = Environment.getExternalStorageDirectory().absolutePath
            }
            sdPath!!
        } catch (e: Throwable) {
            "/storage/emulated/0"
        }
    }

    /**
     * Guards the one-time scan that sets uriField.
     */
    private val LOCK = Any()

    /**
     * Volatile so that the unlocked first check in findUriField sees a field stored by another
     * thread.
     */
    @Volatile
    private var uriField: Field? = null

    /**
     * Double-checked locking: scans only clazz's own declared fields, not inherited ones, for the
     * first field of type Uri and makes it accessible. A null clazz or a reflection failure is
     * swallowed, and when nothing matches uriField stays null, so a later call scans again.
     */
    fun findUriField(clazz: Class<*>?): Field? {
        if (uriField == null) {
            synchronized(LOCK) {
                if (uriField == null) {
                    try {
                        for (field in clazz!!.declaredFields) {
                            if (field.type == Uri::class.java) {
                                field.isAccessible = true
                                uriField = field
                                break
                            }
                        }
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }
        return uriField
    }

    /**
     * Takes the text after the last '/' and then after its last '.', lowercased. "/a/b.tar.GZ"
     * gives "gz", ".bashrc" gives "bashrc", and "/dir.x/file" gives "" because the directory's dot
     * is cut off first.
     */
    fun getFileExt(path: String?): String {
        if (path == null || TextUtils.isEmpty(path))
            return ""
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        return if (fileName.contains(".")) {
            fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        } else {
            ""
        }
    }

    /**
     * Returns the part between the last separator and the last '.'. "/a/b.tar.gz" gives "b.tar",
     * and a name without a dot is returned whole.
     */
    fun getFileNameWithoutExt(path: String?): String {
        if (path == null || TextUtils.isEmpty(path))
            return ""
        val fileName = path.substring(path.lastIndexOf(File.separator) + 1)
        return if (fileName.contains(".")) {
            fileName.substring(0, fileName.lastIndexOf("."))
        } else {
            fileName
        }
    }

    // 1 document, 2 image, 3 audio, 4 video, 5 archive, 6 apk/xapk, -1 other
    fun getFileType(path: String): Int {
        val ext = getFileExt(path)
        val fileName = getFileNameWithoutExt(path)
        val lowerCase = ext.lowercase(Locale.getDefault())

        // Branches are checked in order and the first match wins. Every branch after the document
        // list needs a non-empty extension, so "th_" or "subvideo" alone never classifies a file
        // that has no extension.
        return when {
            lowerCase == "csv" ||
                    lowerCase == "xls" ||
                    lowerCase == "xlsx" ||
                    lowerCase == "doc" ||
                    lowerCase == "docx" ||
                    lowerCase == "ppt" ||
                    lowerCase == "pptx" ||
                    lowerCase == "txt" ||
                    lowerCase == "chm" ||
                    lowerCase == "epub" ||
                    lowerCase == "pdf" ||
                    lowerCase == "ofd" ||
                    lowerCase == "dwg" ||
                    lowerCase == "bat" ||
                    lowerCase == "php" ||
                    lowerCase == "js" ||
                    lowerCase == "lrc" ||
                    lowerCase == "htm" ||
                    lowerCase == "html" ||
                    lowerCase == "mht" ||
                    lowerCase == "url" ||
                    lowerCase == "xml" ||
                    lowerCase == "wps" ||
                    lowerCase == "dps" ||
                    lowerCase == "et" ||
                    lowerCase == "rtf"
            -> 1

            // A "th_" name wins over the video set: "th_clip.mp4" returns 2 and never reaches the
            // video branch.
            !TextUtils.isEmpty(ext) && (imageExt.contains(ext) ||
                    fileName.startsWith("th_")) -> 2

            !TextUtils.isEmpty(ext) && (videoExt.contains(ext) ||
                    path.contains("subvideo")) -> 4

            !TextUtils.isEmpty(ext) && audioExt.contains(ext) -> 3

            // getFileExt already lowercases, so "Game.APK" still returns 6.
            isApk(ext) || isXapk(ext) -> 6

            !TextUtils.isEmpty(ext) && ("zip" == ext || "rar" == ext || "7z" == ext) -> 5

            else -> -1
        }
    }


    fun isApk(ext: String?): Boolean = !TextUtils.isEmpty(ext) && "apk" == ext

    /**
     * Uses the same test as getFileType's video branch but skips the earlier branches. So
     * "th_x.mp4" is a video here while getFileType returns 2, and "/subvideo/a.pdf" is a video
     * here but type 1 there.
     */
    fun isVideo(path: String): Boolean {
        val ext = getFileExt(path)
        return !TextUtils.isEmpty(ext)
                && (videoExt.contains(ext) || path.contains("subvideo"))
    }

    fun isXapk(ext: String?): Boolean = !TextUtils.isEmpty(ext) && "xapk" == ext

    /**
     * APK/XAPK files go to install. Every other file is tried first as a picture, then as an
     * extension with a known MIME type; a file that fits neither is silently left unopened.
     */
    fun openFile(activity: Activity, path: String) {
        val ext = getFileExt(path)
        val fileName = getFileNameWithoutExt(path)
        val file = File(path)
        if (isApk(ext) or isXapk(ext)) {
            val fileExt = getFileExt(file.path)
            val fileHelper = AssetFileManager(activity)
            val fileInfo = fileHelper.readAssetInfo(file, false)
            // A null result stops here with a toast, and nothing is installed.
            if (fileInfo == null) {
                ToastUtils.show(R.string.failed_to_request_app_detail, activity)
                return
            }
            // Install proceeds only when checkSpace accepts the file's length.
            if (AssetFileManager.checkSpace(activity, file.length())) {
                AssetFileManager.installApk(
                    activity,
                    fileInfo.filePath,
                    fileInfo.packageName,
                    "ManagementBindDate",
                    isXapk(fileExt)
                )
            }
        } else {
            // Without a known image extension, a file counts as a picture only if its bounds decode
            var isPicture = true
            if (TextUtils.isEmpty(ext)
                || (!imageExt.contains(ext) && !fileName.startsWith("th_"))
            ) {
                // inJustDecodeBounds reads only the bounds and allocates no bitmap; outWidth is -1
                // when the file cannot be decoded.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                try {
                    BitmapFactory.decodeFile(path, options)
                    if (options.outWidth == -1) {
                        isPicture = false
                    }
                } catch (e: Throwable) {
                    isPicture = false
                }
            }
            // Known video files are excluded even when their bounds decode, while a file with no
            // extension whose bounds decode is treated as a picture.
            if (isPicture
                && (TextUtils.isEmpty(ext) || (!videoExt.contains(ext) && !path.contains("subvideo")))
            ) {
                // Picture
                val fileEntry = FileEntryFactory.fromPath(activity, path)
                // Document-backed entries are opened by their content Uri, others by plain path.
                if (fileEntry is DocumentFileEntry) {
                    val configBuilder = TordaNixConfigBean.TordaNixConfigBuilder()
                    configBuilder.setUri(fileEntry.documentFile.uri)
                    AppNavigator.openTordaNix(activity, configBuilder.build())
                } else {
                    AppNavigator.openTordaNixWith(activity, path)
                }
                return
            }

            // Only extensions in ExtensionMimeMap build an intent; a missing handler app is
            // swallowed, so the call just does nothing.
            if (ExtensionMimeMap.extMimeMap.containsKey(ext)) {
                val mime = ExtensionMimeMap.extMimeMap[ext]
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(FileUriUtils.getFileUri(intent, File(path)), mime)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }


    /**
     * Shows the name, path, size and modified date, and returns without any dialog when
     * FileEntryFactory gives no entry.
     */
    fun showFileProperties(activity: Activity, path: String) {
        val fileEntry = FileEntryFactory.fromPath(activity, path)
        if (fileEntry == null) return
        // Is open able file
        val fileType = getFileType(path)
        // A document-backed entry is openable only as an image (2), the one openFile branch that
        // uses its content Uri. For example, a PDF reached through a DocumentFileEntry gets no
        // Open button, while the same PDF as a plain file does.
        val canOpen =
            fileType != -1 && !(fileEntry is DocumentFileEntry && fileType != 2)

        val l = DialogInterface.OnClickListener { _, _ -> openFile(activity, path) }
        val builder = HtmlAlertDialogBuilder(activity, false)
        // The title is the text after the last separator, or the whole path when there is no
        // separator.
        builder.setTitle(if (TextUtils.isEmpty(path)) "" else path.substring(
            path.lastIndexOf(
                File.separator
            ) + 1
        ))
        builder.setMessage(
            activity.getString(
                R.string.properties_message_v3,
                path,
                b_2.h(fileEntry.getLength(), "%.2f"),
                b_2.e(activity, Date(fileEntry.getLastModified()))
            )
        )
        builder.setNegativeButton(R.string.got_it, null)
        if (canOpen) {
            builder.setPositiveButton(R.string.open, l)
        }
        builder.show()
    }

    /**
     * These sets are filled once in init and used by getFileType, isVideo and openFile. Lookups
     * are case-sensitive, which works because getFileExt lowercases.
     */
    private val imageExt = TreeSet<String>()
    private val videoExt = TreeSet<String>()
    private val audioExt = TreeSet<String>()

    init {
        // trimIndent drops the blank first and last lines and the indent, so the first and last
        // items carry no whitespace after split.
        val imageArray = """
            sai|ufo|gif|psd|pxd|ica|png|ct|sdr|iwi|sig|dds|apm|art|jpg|jps|hdr|jpeg|tga|mxi|pspbrush|wbz|apng|bmc|csf|dmi|j2c|jng|lb|ota|pi2|pse|pxr|rif|s2mv|tbn|xpm|gp4|lbm|pm|pwp|sprite|webp|thm|xcf|psb|itc2|djvu|tiff|sic|view|ccz|raw|ps|pngdt|pig|ast|bmp|tif|wbmp|jfif
        """.trimIndent().split("|")
        imageExt.addAll(imageArray)
        val videoArray = """
           mp4|avi|rmvb|mpg|wmv|mpeg|mov|mkv|m3u8|flv|webm|ts|3gp|rm
        """.trimIndent().split("|")
        videoExt.addAll(videoArray)
        val audioArray = """
          amr|slk|mp3|wav|ogg|aac|flac|m4a|wma|mid|xmf|ape
        """.trimIndent().split("|")
        audioExt.addAll(audioArray)
    }
}
