/*
 * Helpers that split a path into segments and join them back, open buffered read and write streams
 * on paths or content URIs, and check write access under external storage. Both stream openers
 * turn plain files into a FileProvider URI on Android N and later, or a file URI before that, and
 * then open them through the content resolver.
 */
package app.prefs

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import app.apk.ContentFile

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File

internal object FileUtils2 {
    /**
     * Walks up the parents and inserts each name at index 0, so "a/b/c" yields [a, b, c]. For
     * "/a/b" the root's empty name comes first, giving ["", a, b].
     */
    fun splitPathSegments(file: String, list: ArrayList<String>): ArrayList<String> {
        var list = list
        val f = File(file)
        list.add(0, f.name)
        if (!f.parent.isNullOrEmpty()) {
            list = splitPathSegments(f.parent ?: "", list)
        }
        return list
    }

    fun joinPathSegments(paths: ArrayList<String>): String {
        var path = ""
        for (f in paths) {
            path = "$path${File.separator}$f"
        }
        // Drops the separator added before the first segment, so ["", a, b] gives "/a/b", [a, b]
        // gives "a/b", and an empty list gives "".
        path = path.replaceFirst(File.separator, "")
        return path
    }

    fun openOutputStream2(context: Context, outputPath: String): BufferedOutputStream {
        val uri = if (outputPath.startsWith("content://")) {
            Uri.parse(outputPath)
        } else {
            val file = File(outputPath)
            if (file.parentFile != null && !file.parentFile!!.exists()) file.parentFile!!.mkdirs()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
        }
        return BufferedOutputStream(context.contentResolver.openOutputStream(uri))
    }

    /**
     * Opens [file] for reading: [ContentFile] inputs use their own stream,
     * other files are opened through the content resolver.
     */
    fun openInputStream2(context: Context, file: File): BufferedInputStream {
        return if (file is ContentFile) {
            file.openStream().buffered()
        } else {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            BufferedInputStream(context.contentResolver.openInputStream(uri))
        }
    }

    fun canWriteDir(dir: String): Boolean {
        return try {
            val root = Environment.getExternalStorageDirectory().absolutePath
            // A dir that contains the external storage root anywhere is used as it is; otherwise
            // it is resolved under that root, so "Download" becomes root/Download. Any exception
            // counts as not writable.
            val file = if (dir.contains(root)) File(dir) else File(Environment.getExternalStorageDirectory(), dir)
            file.canWrite()
        } catch (e: Exception) {
            false
        }
    }
}
