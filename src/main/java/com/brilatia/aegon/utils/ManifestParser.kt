/*
 * Reads an APK's AndroidManifest.xml into ApkInfo. readManifest opens the archive and passes the
 * entry's stream to parseManifest, which converts the binary manifest to XML text and runs a SAX
 * pass that fills a ManifestHandler. Any exception during parsing yields null rather than reaching
 * the caller. The class also packs a requester type into request codes and implements ValueSource.
 */
package com.brilatia.aegon.utils

import app.apk.ApkInfo
import com.brilatia.components.xinstaller.parser.xml.ManifestHandler
import com.brilatia.components.xinstaller.parser.xml.ManifestXmlReader
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.gms.internal.measurement.ha
import com.google.android.gms.measurement.internal.ValueSource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.zip.ZipFile
import javax.xml.parsers.SAXParserFactory

class ManifestParser : ValueSource {
    companion object {
        @JvmStatic
        fun readManifest(path: String): ApkInfo? {
            var inputStream: InputStream? = null
            var zipFile: ZipFile? = null
            try {
                // If opening fails with IOException, inputStream stays null but is still passed to
                // parseManifest, whose catch-all turns any resulting exception into null.
                zipFile = ZipFile(path)
                val entry = zipFile.getEntry("AndroidManifest.xml").apply {
                    comment
                    compressedSize
                    crc
                    isDirectory
                    size
                    method
                }
                inputStream = zipFile.getInputStream(entry)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                return parseManifest(inputStream)
            } catch (e: IOException) {
                return null
            } finally {
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    // Ignore
                }
                try {
                    zipFile?.close()
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }

        /**
         * Encodes a request code based on the provided request code string.
         *
         * @param requestCode The base request code
         * @param requestCodeStr the request code string
         * @return The encoded request code
         */
        @JvmStatic
        fun encodeRequestCode(requestCode: Int, requestCodeStr: String?): Int {
            // The type occupies the millions and above: 5 with "REQUESTER_APP_UPDATE_SERVICE"
            // (type 3) gives 3000005, while null or an unknown string gives type 0 and returns the
            // code unchanged.
            return requestCode + getRequesterType(requestCodeStr) * 1000000
        }

        /**
         * Retrieves the requester type based on the request code string.
         *
         * @param requestCodeStr The request code string
         * @return The corresponding requester type, or 0 if not found
         */
        @JvmStatic
        fun getRequesterType(requestCodeStr: String?): Int {
            // Matching is exact and case-sensitive.
            return when (requestCodeStr) {
                "REQUESTER_COMMON_DOWNLOAD_SERVICE" -> 1
                "REQUESTER_ULTRA_DOWNLOAD_SERVICE" -> 2
                "REQUESTER_APP_UPDATE_SERVICE" -> 3
                "REQUESTER_APP_UPDATE_MANAGER" -> 4
                "REQUESTER_APP_WATCHER_SERVICE" -> 5
                "REQUEST_APP_PUSH" -> 6
                "REQUEST_APK_UPLOAD" -> 7
                "REQUESTER_DOWNLOAD_ING" -> 8
                "REQUESTER_DOWNLOAD_PAUSE" -> 9
                "REQUESTER_DOWNLOAD_FAILED" -> 10
                "REQUESTER_DOWNLOAD_SUCCESS" -> 11
                "REQUESTER_DOWNLOAD_GROUP" -> 12
                else -> 0
            }
        }

        @JvmStatic
        fun parseManifest(inputStream: InputStream?): ApkInfo? {
            return try {
                // Validation and namespace handling are off, so the handler receives attribute and
                // element names with their raw prefixes.
                val factory = SAXParserFactory.newInstance().apply {
                    isValidating = false
                    isNamespaceAware = false
                }
                val manifestHandler = ManifestHandler()
                // The decoded text is re-encoded as UTF-8 bytes so the SAX parser can read it as a
                // stream. A null result makes !! throw, and the catch turns that into null.
                val xmlString = ManifestXmlReader.decodeToXml(inputStream)
                val xmlStringByteArray = xmlString!!.toByteArray(Charset.forName("utf-8"))
                val xmlStringByteArrayInput = ByteArrayInputStream(xmlStringByteArray)
                factory.newSAXParser().parse(xmlStringByteArrayInput, manifestHandler)
                xmlStringByteArrayInput.close()
                manifestHandler.manifest
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // The caller's stream is closed here whatever the outcome, so it cannot be reused
                // after this call.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun zza_2(): Any = (ha.c.get() as ga_2).W()
}
