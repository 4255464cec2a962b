/*
 * Provides static helpers that pick a free file name and convert between org.json objects and
 * string-keyed maps, while zza_2 meets ValueSource by casting v9_2.c.get() to z9_2 and returning
 * p(). The JSON helpers never throw: they pass each failure to z0_2.d with the tag JsonUtils and
 * return a fallback value instead.
 */
package com.synetix.components.downloader.utils

import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.ValueSource
import com.google.android.gms.measurement.internal.z0_2
import org.json.JSONObject
import java.io.File

/**
 * 文件重命名器，兼做 JSON 与 Map 的互相转换
 */
class FileRenamer : ValueSource {

    override fun zza_2(): Any? {
        return (v9_2.c.get() as z9_2).p()
    }

    companion object {
        /**
         *确保文件名唯一性，处理重复文件名
         */
        @JvmStatic
        fun uniqueFile(defaultFile: File, index: Int): File {
            var file = defaultFile
            if (defaultFile.exists()) {
                val fileNameOld = defaultFile.name
                val dotIndex = fileNameOld.lastIndexOf(".")
                // A dot at index 0 counts as no extension: report.pdf with index 1 becomes
                // report(1).pdf, archive.tar.gz becomes archive.tar(1).gz, and .profile becomes
                // .profile(1).
                val fileNameNew: String = if (dotIndex > 0) {
                    fileNameOld.subSequence(0, dotIndex).toString() +
                            '(' +
                            index +
                            ')' +
                            fileNameOld.substring(dotIndex)
                } else {
                    "$fileNameOld($index)"
                }
                file = File(defaultFile.parent, fileNameNew)
                if (file.exists()) {
                    // Retrying from defaultFile rather than file keeps suffixes from stacking, so
                    // the next try is report(2).pdf and not report(1)(2).pdf, and each name
                    // already taken adds one level of recursion.
                    file = uniqueFile(defaultFile, index + 1)
                }
            }
            return file
        }

        /**
         * Map 转为 JSON 字符串，失败时返回空字符串
         */
        @JvmStatic
        fun getJsonFromMap(map: HashMap<String, Any>?): String {
            return try {
                JSONObject(map).toString()
            } catch (e: Throwable) {
                z0_2.d("JsonUtils", "getJsonFromMap $e")
                ""
            }
        }

        /**
         * JSON 字符串转为 Map，失败时返回 null
         */
        @JvmStatic
        fun getMapForJson(json: String?): HashMap<String, Any>? {
            return try {
                val jsonObject = JSONObject(json)
                val keys = jsonObject.keys()
                val map = HashMap<String, Any>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Only top-level keys are copied, so nested objects and arrays stay as
                    // JSONObject or JSONArray values.
                    map[key] = jsonObject.get(key)
                }
                map
            } catch (e: Throwable) {
                z0_2.d("JsonUtils", "getMapForJson $e")
                null
            }
        }

    }

}
