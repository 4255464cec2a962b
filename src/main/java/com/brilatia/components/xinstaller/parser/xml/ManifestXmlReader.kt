/*
 * Decodes a compiled binary AndroidManifest.xml into XML text. decodeToXml checks the outer XML
 * chunk, then walks its child chunks in order. It keeps the string pool and resource map, holds
 * namespace starts until the next element opens, and writes each element start or end with its
 * attributes. attributeValue renders the attribute values and escape quotes them for XML. The
 * string pool must come before the elements that index it; an index outside the pool gives an
 * empty string.
 */
package com.brilatia.components.xinstaller.parser.xml

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Turns the binary AndroidManifest.xml of an APK (the compiled XML chunk format) back into XML
 * text, so that an ordinary SAX parser can read it. Namespace prefixes are written as they were
 * declared (android:versionCode); typed values are written as their decimal, boolean or
 * @0x-reference text.
 */
object ManifestXmlReader {

    private const val CHUNK_STRING_POOL = 0x0001
    private const val CHUNK_XML = 0x0003
    private const val CHUNK_RESOURCE_MAP = 0x0180
    private const val CHUNK_START_NAMESPACE = 0x0100
    private const val CHUNK_START_ELEMENT = 0x0102
    private const val CHUNK_END_ELEMENT = 0x0103
    private const val UTF8_FLAG = 0x100

    /** Attribute names by resource id, for manifests whose string pool leaves the names empty. */
    private val ATTRIBUTE_NAMES = mapOf(
        0x01010003 to "name",
        0x0101021b to "versionCode",
        0x0101021c to "versionName",
        0x0101020c to "minSdkVersion",
        0x01010270 to "targetSdkVersion"
    )

    /** The manifest as XML text, or null when the stream holds no compiled XML. */
    @JvmStatic
    fun decodeToXml(input: InputStream?): String? {
        // The whole stream is read into memory; 8 bytes is the smallest chunk header (type, header
        // size, total size).
        val bytes = input?.readBytes() ?: return null
        if (bytes.size < 8) {
            return null
        }
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        // Values are little-endian, and the first chunk must be the XML document chunk, else null
        // is returned.
        if (buf.getShort(0).toInt() and 0xffff != CHUNK_XML) {
            return null
        }
        var strings: List<String> = emptyList()
        var resourceIds = IntArray(0)
        val prefixes = HashMap<String, String>()
        val pendingNamespaces = ArrayList<Pair<String, String>>()
        val out = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
        // Starts after the document chunk's own header, at its first child chunk.
        var pos = buf.getShort(2).toInt() and 0xffff
        while (pos + 8 <= bytes.size) {
            val type = buf.getShort(pos).toInt() and 0xffff
            val headerSize = buf.getShort(pos + 2).toInt() and 0xffff
            val size = buf.getInt(pos + 4)
            // A chunk that claims fewer than 8 bytes or runs past the end stops the walk, and the
            // text written so far is returned.
            if (size < 8 || pos + size > bytes.size) {
                break
            }
            when (type) {
                CHUNK_STRING_POOL -> strings = readStringPool(buf, pos)
                // Resource ids run parallel to the string pool: entry i is the id of the name at
                // string index i, used when that name is empty.
                CHUNK_RESOURCE_MAP -> resourceIds = IntArray((size - headerSize) / 4) { buf.getInt(pos + headerSize + it * 4) }
                CHUNK_START_NAMESPACE -> {
                    val prefix = strings.getOrElse(buf.getInt(pos + headerSize)) { "" }
                    val uri = strings.getOrElse(buf.getInt(pos + headerSize + 4)) { "" }
                    // Maps each namespace URI to its prefix so attributes can be written as
                    // android:versionCode.
                    prefixes[uri] = prefix
                    pendingNamespaces.add(prefix to uri)
                }
                CHUNK_START_ELEMENT -> {
                    val ext = pos + headerSize
                    val name = strings.getOrElse(buf.getInt(ext + 4)) { "" }
                    val attrStart = buf.getShort(ext + 8).toInt() and 0xffff
                    val attrSize = buf.getShort(ext + 10).toInt() and 0xffff
                    val attrCount = buf.getShort(ext + 12).toInt() and 0xffff
                    out.append('<').append(name)
                    // Queued declarations go onto the next element written, normally the root
                    // manifest element, and the queue is then emptied.
                    for ((prefix, uri) in pendingNamespaces) {
                        out.append(" xmlns:").append(prefix).append("=\"").append(escape(uri)).append('"')
                    }
                    pendingNamespaces.clear()
                    // Each attribute record is attrSize bytes long, starting attrStart bytes into
                    // the element; an empty name with no known id is skipped by continue.
                    for (i in 0 until attrCount) {
                        val a = ext + attrStart + i * attrSize
                        val nsIndex = buf.getInt(a)
                        val nameIndex = buf.getInt(a + 4)
                        var attrName = strings.getOrElse(nameIndex) { "" }
                        if (attrName.isEmpty() && nameIndex in resourceIds.indices) {
                            attrName = ATTRIBUTE_NAMES[resourceIds[nameIndex]] ?: continue
                        }
                        // A negative namespace index (-1) means the attribute has no prefix.
                        val prefix = if (nsIndex >= 0) prefixes[strings.getOrElse(nsIndex) { "" }] else null
                        val value = attributeValue(buf, a, strings)
                        out.append(' ')
                        if (!prefix.isNullOrEmpty()) {
                            out.append(prefix).append(':')
                        }
                        out.append(attrName).append("=\"").append(escape(value)).append('"')
                    }
                    out.append(">\n")
                }
                CHUNK_END_ELEMENT -> {
                    out.append("</").append(strings.getOrElse(buf.getInt(pos + headerSize + 4)) { "" }).append(">\n")
                }
            }
            pos += size
        }
        return out.toString()
    }

    private fun attributeValue(buf: ByteBuffer, a: Int, strings: List<String>): String {
        val raw = buf.getInt(a + 8)
        val dataType = buf.get(a + 15).toInt() and 0xff
        val data = buf.getInt(a + 16)
        return when (dataType) {
            0x03 -> strings.getOrElse(data) { strings.getOrElse(raw) { "" } }
            0x01 -> "@0x" + Integer.toHexString(data)
            0x12 -> if (data != 0) "true" else "false"
            0x11 -> "0x" + Integer.toHexString(data)
            else -> data.toString()
        }
    }

    /**
     * The offset table follows the pool's header, each offset counts from stringsStart, and the
     * UTF8 flag picks the encoding.
     */
    private fun readStringPool(buf: ByteBuffer, chunk: Int): List<String> {
        val count = buf.getInt(chunk + 8)
        val flags = buf.getInt(chunk + 16)
        val stringsStart = chunk + buf.getInt(chunk + 20)
        val utf8 = flags and UTF8_FLAG != 0
        val offsets = chunk + (buf.getShort(chunk + 2).toInt() and 0xffff)
        return List(count) { i ->
            var p = stringsStart + buf.getInt(offsets + i * 4)
            if (utf8) {
                // Character count, then byte count, each one or two bytes.
                p += if (buf.get(p).toInt() and 0x80 != 0) 2 else 1
                // A byte length with the high bit set takes two bytes: 0x81 0x02 gives ((0x01 shl
                // 8) or 0x02) = 258.
                var len = buf.get(p).toInt() and 0xff
                if (len and 0x80 != 0) {
                    len = ((len and 0x7f) shl 8) or (buf.get(p + 1).toInt() and 0xff)
                    p += 2
                } else {
                    p += 1
                }
                String(buf.array(), p, len, Charsets.UTF_8)
            } else {
                // UTF-16 lengths count 16-bit units; a set high bit joins two shorts, and the text
                // spans len * 2 bytes.
                var len = buf.getShort(p).toInt() and 0xffff
                if (len and 0x8000 != 0) {
                    len = ((len and 0x7fff) shl 16) or (buf.getShort(p + 2).toInt() and 0xffff)
                    p += 4
                } else {
                    p += 2
                }
                String(buf.array(), p, len * 2, Charsets.UTF_16LE)
            }
        }
    }

    /**
     * The ampersand is replaced first so the entities added afterwards are not escaped again.
     */
    private fun escape(text: String): String = text.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;")
}
