/*
 * Builds and dispatches network requests. A RequestBuilder collects url, params, body and
 * callbacks; execute picks the RequestConfig whose channel prefix matches the url, or
 * defaultConfig, packs the builder's fields into a NetRequest with a new sequence number, and
 * hands it with the callbacks, wrapped in an HttpClient2 and a RequestRunnable, to the shared
 * ExecutorHolder pool. The companion holds process-wide state, and defaultConfig must be assigned
 * before init2 or any execute.
 */
package components

import app.config.ConfigHolder
import app.http.ErrorListener
import app.http.FileRequestConfig
import app.http.RequestConfig
import app.http.RequestInterceptor
import app.http.ResponseCallback as ResponseListener
import app.http.StartCallback as StartListener
import app.log.LogUtil
import app.task.RequestRunnable
import java.util.LinkedHashMap

class HttpClient2(request: NetRequest?,
                  startCallback: StartListener?,
                  responseCallback: ResponseListener?,
                  errorListener: ErrorListener?) {

    companion object Initializer {
        /**
         * Every execute reads this, so executing before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var defaultConfig: FileRequestConfig

        /**
         * Maps url prefixes to configs in insertion order; execute scans every entry in that
         * order.
         */
        val channels = LinkedHashMap<String, RequestConfig>()

        @Throws(Exception::class)
        fun init2(){
            if (!::defaultConfig.isInitialized) {
                throw Exception("Before calling init(), please call setDefaultConfig() to set the default configuration.")
            }
            val progressListener = defaultConfig.getProgressListener()
            if (LogUtil.enabled) {
                throw Exception("LogUtil has been initialized, please do not repeat the initialization.")
            }
            LogUtil.enabled = true
            LogUtil.delegate = progressListener
            ConfigHolder.config = defaultConfig
        }
    }

    /**
     * Each of these is null when the builder had no such callback set.
     */
    val failureCallback: ErrorListener? = errorListener

    val responseCallback: ResponseListener? = responseCallback


    val startCallback: StartListener? = startCallback

    /**
     * A mutable description of one request; execute reads its fields at the moment it is called.
     */
    class RequestBuilder {
        @JvmField var url: String? = null
        /**
         * 网络缓存用的标识
         */
        var tag: String? = null

        /**
         * 可用于上传的对象
         */
        var body: Any? = null

        /**
         * 网络返回数据的类型
         */
        var responseClass: Class<*>? = null

        /**
         * 对网络返回结果做额外处理
         */
        var converter: RequestInterceptor? = null

        /**
         * 请求的参数
         */
        val params = LinkedHashMap<String, Any?>()

        var baseUrl: String? = null
        /**
         * @see StartCallback
         */
        var startCallback: StartCallback? = null
        /**
         * 本次请求的回调接口
         */
        var responseCallback : ResponseListener? = null

        /**
         * 请求失败的回调
         */
        var failureCallback: FailureCallback? = null

        /**
         * 是否在日志中输出，默认：false
         */
        var logEnabled = false

        fun setUrl(url: String) {
            this.url = url
        }

        /** The server command: the url part after the base url of the request config. */
        var command: String?
            get() = url
            set(value) {
                url = value
            }

        /** The HTTP method ("GET" or "POST"), the same as baseUrl, which callers set to it too. */
        var method: String?
            get() = baseUrl
            set(value) {
                baseUrl = value
            }

        /** The response's extra processing, the same as converter. */
        var parser: RequestInterceptor?
            get() = converter
            set(value) {
                converter = value
            }

        /**
         * Adds key=value to body, not to params. If body already holds a mutable map, the entry
         * goes there; any other body, null included, is replaced by a new LinkedHashMap. Example:
         * body "x", then putParam(5, "id") leaves body {id=5}.
         */
        fun putParam(value: Any?, key: String) {

            @Suppress("UNCHECKED_CAST")
            when (body){
                  is MutableMap<*, *> -> (body as MutableMap<String,Any?>)[key] = value
                  is HashMap<*, *> -> (body as HashMap<String,Any?>)[key] = value
                  else -> {
                      body = LinkedHashMap<String, Any?>()
                      (body as MutableMap<String, Any?>)[key] = value
                  }
            }

        }

        fun onFailure(failure: (Int, String) -> Unit) {
            // Replaces any earlier failure callback, so only the last one set is used.
            failureCallback = FailureCallback(failure)
        }

        /**
         * 对成功返回结果的处理。
         *
         * @param clazz 网络返回数据的类型
         * @param resp 请求成功的回调
         */
        fun onResponse(clazz: Class<*>, resp: (NetResponse<Any>) -> Unit) {
            // responseClass becomes the NetRequest's responseType.
            this.responseClass = clazz
            this.responseCallback = ResponseCallback(resp)
        }


        /**
         * 请求接口联网返回的结果
         */

        fun onRawResponse(resp: (NetResponse<Any>) -> Unit) {
            // Leaves responseClass unchanged, null unless onResponse set it; whichever of
            // onResponse and onRawResponse runs last decides the callback.
            this.responseCallback = ResponseHandler2(resp)
        }

        /**
         * 请求接口开始执行
         */
        fun onStart(start: () -> Unit) {
            this.startCallback = StartCallback(start)
        }

        fun execute() {
            val url = url
            val config: RequestConfig = when {
                // A null or blank url skips the channel scan.
                url.isNullOrBlank() ->
                {
                    defaultConfig
                }
                else ->
                {
                    var currentConfig:RequestConfig  = defaultConfig
                    channels.forEach {
                        if (url.startsWith(it.key)) {
                            it.value.getUrl()
                            currentConfig.getUrl()
                            currentConfig = it.value
                        }
                    }
                    currentConfig
                }
            }
            val requestBuilder = NetRequest.NetRequestBuilder()
            requestBuilder.builder = this
            requestBuilder.config = config
            // Arguments are positional: name, headers, path, timeout, mediaType and retryPolicy
            // are null, the builder's baseUrl (the HTTP method) fills the baseUrl slot, and
            // responseClass fills responseType.
            val request = NetRequest(
                    requestBuilder.config,
                    null,
                    null,
                    requestBuilder.builder.params,
                    requestBuilder.builder.tag,
                    requestBuilder.builder.url,
                    null,
                    requestBuilder.builder.baseUrl,
                    requestBuilder.builder.body,
                    requestBuilder.builder.converter,
                    requestBuilder.builder.responseClass,
                    null,
                    null,
                    null,
                    NetRequest.sequence.incrementAndGet(),
                    requestBuilder.builder.logEnabled
            )

            val httpClient2 = HttpClient2(request, startCallback, responseCallback, failureCallback)
            val requestRunnable = RequestRunnable(httpClient2,request)
            var poolCurrentObj : ExecutorHolder = ExecutorHolder.instance
            // Locks the holder while reading currentPool and puts pool back if currentPool was set
            // to null, so every caller gets a non-null pool.
            var poolCurrentPool = synchronized(poolCurrentObj) {
                if (poolCurrentObj.currentPool == null) {
                    poolCurrentObj.currentPool = poolCurrentObj.pool
                }
                poolCurrentObj.currentPool!!
            }
            // Only queues the runnable; execute returns before the request runs.
            poolCurrentPool.execute(requestRunnable)
        }
    }

}
