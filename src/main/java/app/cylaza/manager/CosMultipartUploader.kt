/*
 * Uploads a byte payload to object storage in numbered parts over signed HTTP requests. listParts
 * fetches the ETags already stored under an upload ID, uploadPart PUTs one part and returns its
 * ETag, and completeUpload POSTs an XML list of every ETag in part order to finish. Each request
 * method fills its own sorted query-parameter map and header map, signs them with
 * buildAuthorization, and then attaches the Authorization header and an optional security token.
 * The upload ID, which parseUploadId reads out of an XML response, must exist before any of the
 * three request methods is called.
 */
package app.cylaza.manager

import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.util.Xml
import com.google.android.gms.measurement.internal.p0_2
import com.google.android.gms.measurement.internal.q0_2
import com.tencent.tddiag.protocol.TmpCosSecretInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import util.NetworkUtils
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

object CosMultipartUploader {
    val timestampFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH)
    /**
     * Sends one part and returns the ETag response header, which completeUpload later needs at
     * this part's position. It throws IOException on a malformed cosPath, on a non-2xx status, or
     * on a 2xx response that has no ETag or an empty one.
     */
    fun uploadPart(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, partId: String,
                   part: ByteArray): String {
        val startMsg = "upload part $partId of $cosPath"
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog("cylaza.cos", startMsg, null)
        } else {
            Log.i("cylaza.cos", startMsg)
        }

        val beginTime = SystemClock.elapsedRealtime()

        // TreeMap keeps the keys sorted, so the joined strings in buildAuthorization come out in
        // lexical order: partnumber before uploadid, and content-length, content-md5,
        // content-type, host for the headers.
        val map_param = TreeMap<String, String>()
        val map_header = TreeMap<String, String>()
        // The URL takes partId and uploadId as given, while the signing map stores their
        // URL-encoded forms.
        val putUrl = "$cosPath?partNumber=$partId&uploadId=$uploadId"
        putEncodedParam("partNumber", partId, map_param)
        putEncodedParam("uploadId", uploadId, map_param)

        val request = Request.Builder().url(putUrl)
        val uri = Uri.parse(cosPath)
        // Only the host and path of cosPath are used for signing, and a URI without either is
        // rejected before any network call.
        val host = uri.host?:throw IOException("Invalid url $cosPath")
        val requestPath = uri.path?:throw IOException("Invalid url $cosPath")
        // The builder is null here, so Host goes only into the signed header map; OkHttp writes
        // the Host header itself from the URL.
        addHeader("Host", host, null, map_header)
        addHeader("Content-Type", "application/zip", request, map_header)
        addHeader("Content-Length", part.size.toString(), request, map_header)
        // The Base64 form uses NO_WRAP so the header value carries no trailing newline.
        val md5 = p0_2.d("MD5", part).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
        addHeader("Content-MD5", md5, request, map_header)

        // Signing must come after every addHeader call, because only headers already in map_header
        // appear in q-header-list and the signature.
        val auth = buildAuthorization("put", requestPath, map_param, map_header, ticket)
        request.header("Authorization", auth)

        // The token header is added after signing, so it is sent but is not part of the signed
        // header list.
        val securityToken = ticket.securityToken
        if(securityToken.isNullOrEmpty().not()) {
            request.header("x-cos-security-token", securityToken!!)
        }

        val body = RequestBody.create(null, part)
        request.put(body)

        // A new client is built for every part, with explicit timeouts and a RetryInterceptor
        // constructed with 3.
        val call = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(3)).build()
            .newCall(request.build())
        val response = call.execute()

        response.use {
            if(it.isSuccessful) {
                val etag = it.header("ETag")
                if(etag!=null && etag.isNotEmpty()) {
                    val endTime = SystemClock.elapsedRealtime()
                    val finishMsg = "upload part finish $partId cost ${endTime-beginTime}ms"
                    val finishLogger = q0_2.b
                    if (finishLogger != null) {
                        finishLogger.printDiagnoseLog("cylaza.cos", finishMsg, null)
                    } else {
                        Log.i("cylaza.cos", finishMsg)
                    }
                    return etag
                }
            }
            // Control reaches this point both for non-2xx statuses and for 2xx responses without
            // an ETag, and the body text is included in the exception.
            val code = it.code
            val rsp = it.body?.use { body -> body.string() }
            throw IOException("upload part error code=$code rsp=$rsp")
        }
    }

    /**
     * etagList index 0 becomes PartNumber 1. For example, ["a", "b"] produces Part 1/ETag a and
     * Part 2/ETag b, so the array must be complete and in part order.
     */
    fun completeUpload(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, etagList: Array<String?>) {
        val startMsg = "complete multipart upload of $cosPath"
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog("cylaza.cos", startMsg, null)
        } else {
            Log.i("cylaza.cos", startMsg)
        }

        val map_param = TreeMap<String, String>()
        val map_header = TreeMap<String, String>()
        val postUrl = "$cosPath?uploadId=$uploadId"
        putEncodedParam("uploadId", uploadId, map_param)

        val request = Request.Builder().url(postUrl)
        val uri = Uri.parse(cosPath)
        val host = uri.host?:throw IOException("Invalid url $cosPath")
        val requestPath = uri.path?:throw IOException("Invalid url $cosPath")
        addHeader("Host", host, null, map_header)
        addHeader("Content-Type", "application/xml", request, map_header)

        // The XML is built as a String so that its length and the MD5 header can be computed
        // before the body is attached.
        val content = StringWriter().use {
            val serializer = Xml.newSerializer()
            serializer.setOutput(it)
            serializer.startDocument("utf-8", null)
            serializer.startTag(null, "CompleteMultipartUpload")
            etagList.forEachIndexed { idx, etag ->
                serializer.startTag(null, "Part")
                    .startTag(null, "PartNumber").text((idx+1).toString()).endTag(null, "PartNumber")
                    .startTag(null, "ETag").text(etag).endTag(null, "ETag")
                    .endTag(null, "Part")
            }
            serializer.endTag(null, "CompleteMultipartUpload")
            serializer.endDocument()
            it.flush()
            it.toString()
        }
        // The length here is the String's character count.
        addHeader("Content-Length", content.length.toString(), request, map_header)
        val md5 = p0_2.d("MD5", content.toByteArray()).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
        addHeader("Content-MD5", md5, request, map_header)

        val auth = buildAuthorization("post", requestPath, map_param, map_header, ticket)
        request.header("Authorization", auth)

        val securityToken = ticket.securityToken
        if(securityToken.isNullOrEmpty().not()) {
            request.header("x-cos-security-token", securityToken!!)
        }

        val body = RequestBody.create(null, content)
        request.post(body)

        // No timeouts are set on this client, so OkHttp's defaults apply.
        val call = OkHttpClient.Builder().addInterceptor(RetryInterceptor(3)).build()
            .newCall(request.build())
        val response = call.execute()

        response.use {
            if(it.isSuccessful) {
                val finishLogger = q0_2.b
                if (finishLogger != null) {
                    finishLogger.printDiagnoseLog("cylaza.cos", "upload multipart finish", null)
                } else {
                    Log.i("cylaza.cos", "upload multipart finish")
                }
                return
            }
            val code = it.code
            val rsp = it.body?.use { body -> body.string() }
            throw IOException("complete multipart error code=$code rsp=$rsp")
        }
    }

    /**
     * Returns the text of the first UploadId element. If that element is empty or not followed
     * directly by text, the loop stops and an IOException carrying the whole XML is thrown; parser
     * errors end up in that same exception.
     */
    fun parseUploadId(xml: String): String {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var type = parser.eventType
            while(type != XmlPullParser.END_DOCUMENT) {
                if(type == XmlPullParser.START_TAG && parser.name == "UploadId") {
                    type = parser.next()
                    if(type == XmlPullParser.TEXT) {
                        val uploadId = parser.text
                        if(uploadId != null && uploadId.isNotEmpty()) {
                            return uploadId
                        }
                    }
                    break
                }
                type = parser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }
        throw IOException("parse uploadId error $xml")
    }

    /**
     * Reads from the current position up to the closing Part tag and returns (PartNumber, ETag).
     * Any parse or number error stops reading and returns what was gathered so far, so a missing
     * value remains 0 or an empty string.
     */
    fun parsePart(parser: XmlPullParser): Pair<Int, String> {
        var number = 0
        var etag = ""
        try {
            var type = parser.next()
            while(type != XmlPullParser.END_DOCUMENT) {
                if(type == XmlPullParser.END_TAG && parser.name == "Part") break
                if(type == XmlPullParser.START_TAG && parser.name == "PartNumber") {
                    type = parser.next()
                    if(type == XmlPullParser.TEXT) {
                        val numberString = parser.text
                        number = numberString.toInt()
                    }
                } else if(type == XmlPullParser.START_TAG && parser.name == "ETag") {
                    type = parser.next()
                    if(type == XmlPullParser.TEXT) {
                        etag = parser.text
                    }
                }
                type = parser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } catch (e: NumberFormatException) {
        }
        return Pair(number, etag)
    }

    /**
     * Builds an array of size count in which slot n-1 holds the ETag of part n. For example, with
     * count 3 and parts 1 and 3 listed, the result is [e1, null, e3], so null marks a part not yet
     * stored.
     */
    fun parseUploadList(count: Int, xml: String): Array<String?> {
        val result = Array<String?>(count){null}
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var type = parser.eventType
            while(type != XmlPullParser.END_DOCUMENT) {
                if(type == XmlPullParser.START_TAG && parser.name == "Part") {
                    val (partNumber, etag) = parsePart(parser)
                    // Part numbers outside 1..count and empty ETags abort the whole parse, which
                    // also covers a Part that parsePart could not read.
                    if(partNumber <= 0 || partNumber > count || etag.isEmpty()) throw IOException("parse upload list error")
                    result[partNumber-1] = etag
                }
                type = parser.next()
            }
            return result
        } catch (e: XmlPullParserException) {
            throw IOException("parse upload list error")
        }
    }

    /**
     * Lists the parts stored under uploadId and maps them into a count-sized array through
     * parseUploadList.
     */
    fun listParts(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, count: Int): Array<String?> {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog("cylaza.cos", "list multipart upload", null)
        } else {
            Log.i("cylaza.cos", "list multipart upload")
        }

        val map_param = TreeMap<String, String>()
        val map_header = TreeMap<String, String>()
        val getUrl = "$cosPath?uploadId=$uploadId"
        putEncodedParam("uploadId", uploadId, map_param)

        val request = Request.Builder().url(getUrl)
        val uri = Uri.parse(cosPath)
        val host = uri.host?:throw IOException("Invalid url $cosPath")
        val requestPath = uri.path?:throw IOException("Invalid url $cosPath")
        addHeader("Host", host, null, map_header)
        addHeader("Content-Type", "application/zip", request, map_header)

        val auth = buildAuthorization("get", requestPath, map_param, map_header, ticket)
        request.header("Authorization", auth)

        val securityToken = ticket.securityToken
        if(securityToken.isNullOrEmpty().not()) {
            request.header("x-cos-security-token", securityToken!!)
        }

        request.get()

        val call = OkHttpClient.Builder().addInterceptor(RetryInterceptor(3)).build()
            .newCall(request.build())
        val response = call.execute()

        response.use {
            // The body is read before the status check so that an error message can include it. A
            // successful response with an empty body is treated as an error too.
            val rsp = it.body?.use { body -> body.string() }
            if(it.isSuccessful && rsp != null && rsp.isNotEmpty()) {
                return parseUploadList(count, rsp)
            }
            val code = it.code
            throw IOException("list multipart error code=$code rsp=$rsp")
        }
    }

    // Builds the COS request signature (sha1 / HmacSHA1) for the Authorization header
    fun buildAuthorization(method: String, path: String, param: TreeMap<String, String>?,
                           headerMap: TreeMap<String, String>, ticket: TmpCosSecretInfo): String {
        // The same start;end window is used for q-sign-time and q-key-time. Its start comes from
        // NetworkUtils.now() and its end from the ticket's expiredTime.
        val keyTime = "${NetworkUtils.now()};${ticket.expiredTime}"
        val formatSb = StringBuilder()
        formatSb.append(method).append("\n").append(path).append("\n")
        // For example, with partnumber=3 and uploadid=abc this yields "partnumber=3&uploadid=abc".
        // A null map gives an empty line, but the newline is still written.
        val params = param?.map { "${it.key}=${it.value}" }?.joinToString("&")?:""
        formatSb.append(params).append("\n")
        val headers = headerMap.map { "${it.key}=${it.value}" }.joinToString("&")
        formatSb.append(headers).append("\n")
        LogUtils.debug("formatString=$formatSb")

        val formatSha1 = p0_2.j(p0_2.d("SHA-1", formatSb.toString().toByteArray()))
        LogUtils.debug("formatSha1=$formatSha1")

        val src = "sha1\n$keyTime\n$formatSha1\n"
        LogUtils.debug("src=$src")

        // This is a two-stage HMAC: the key derived from keyTime and the secret key is then used
        // to sign src.
        val signKey = p0_2.j(p0_2.e("HmacSHA1", keyTime, ticket.secretKey!!))

        val signature = p0_2.j(p0_2.e("HmacSHA1", src, signKey))
        LogUtils.debug("signature=$signature")

        val paramKeys = param?.keys?.joinToString(";")?:""
        LogUtils.debug("paramKeys=$paramKeys")

        val headerKeys = headerMap.keys.joinToString(";")
        LogUtils.debug("headerKeys=$headerKeys")

        // The key lists are joined with ';' in the same sorted order used to build the format
        // string, so they match what was signed.
        return buildString {
            append("q-sign-algorithm=sha1")
                .append("&q-ak=").append(ticket.secretId)
                .append("&q-sign-time=").append(keyTime).append("&q-key-time=").append(keyTime)
                .append("&q-header-list=").append(headerKeys)
                .append("&q-url-param-list=").append(paramKeys)
                .append("&q-signature=$signature")
        }
    }

    /**
     * Lowercases the key and URL-encodes the value; a space becomes '+'. An existing entry with
     * the same lowercased key is replaced.
     */
    fun putEncodedParam(key: String, value: String, toMap: TreeMap<String, String>) {
        val lowerKey = key.lowercase()
        val encodedValue = URLEncoder.encode(value, "UTF-8")
        toMap.put(lowerKey, encodedValue)
    }

    /**
     * The request gets the raw value, while the signing map gets the lowercased key and encoded
     * value, so "application/zip" is signed as "application%2Fzip". Either target may be null to
     * skip it.
     */
    fun addHeader(key: String, value: String, builder: Request.Builder?, toMap: TreeMap<String, String>?) {
        builder?.header(key, value)
        val lowerKey = key.lowercase()
        val encodedValue = URLEncoder.encode(value, "UTF-8")
        toMap?.put(lowerKey, encodedValue)
    }
}
