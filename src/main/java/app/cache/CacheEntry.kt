package app.cache

import components.NetRequest
import components.NetResponse
import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

class CacheEntry : Serializable {
    private var scheme: String? = null
    private var url: String? = null
    private var requestMethod: String? = null
    private var contentType: String? = null
    private var command: String? = null
    private var headers: Map<String, String>? = null

    private var code: Int = 0
    private var message: String? = null
    private var respContentType: String? = null
    private var data: Any? = null

    constructor() {

    }

    /**
     * bytes() reads the whole body into memory, and an OkHttp body can be read only once, so the
     * passed response's body must not be read again after this.
     */
    constructor(resp: NetResponse<Any?>) : this() {
        val req = resp.request
        this.scheme = req.name
        this.url = req.url
        this.requestMethod = req.baseUrl
        this.contentType = req.path
        this.command = req.tag
        this.headers = req.headers

        this.code = resp.code
        this.message = resp.message

        if (this.scheme == "https://") {
            val respBody = resp.body
            if (respBody is ResponseBody) {
                respContentType = respBody.contentType()?.toString()
                data = respBody.bytes()
            }
        }
    }

    fun toResponse(request: NetRequest): NetResponse<Any?>? {
        // Only https entries holding bytes get a new ResponseBody with the saved content type. Any
        // other entry passes data through as it is, which is null when the https branch never ran.
        val respObj = if (scheme == "https://" && data is ByteArray) {
            val d = data as ByteArray
            ResponseBody.create(respContentType?.toMediaTypeOrNull(), d)
        } else data

        // 必须校验url是否一致，避免将错误结果返回
        if (url == request.url && requestMethod == request.baseUrl) {
            // The rebuilt response gets empty headers, and a null message becomes "success.".
            return NetResponse<Any?>(request, respObj, 0, message ?: "success.", headersOf())
        } else {
            return null
        }
    }

    /**
     * If any field value is not serializable, writeObject throws and the edit is aborted through
     * the catch below.
     */
    @Throws(IOException::class)
    fun writeTo(editor: DiskLruCache.Editor) {
        val out = FileOutputStream(editor.getFile(0))

        // Closing before commit flushes the object stream. If writing throws, the file is closed
        // and the edit aborted instead of committed.
        try {
            val objectOut = ObjectOutputStream(out)
            objectOut.writeObject(this)
            objectOut.close()
        } catch (e: Throwable) {
            out.close()
            editor.abortUnlessCommitted()
            throw e
        }
        editor.commit()
    }
}
