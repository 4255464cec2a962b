/*
 * Converts a successful network response's raw JSON body into the request's responseType using a
 * shared, lazily built Gson. Each early check (failed status, missing target type, body not a
 * ResponseBody, non-JSON content type) logs and returns the original response unchanged. If
 * reading or parsing fails, a new response carrying Unit, code 1 and the error text is returned.
 * On success, the parsed object replaces the body and the code, message and headers are kept.
 */
package app.config

import app.http.RequestInterceptor
import app.util2.ChannelLogger
import com.google.gson.Gson
import components.NetRequest
import components.NetResponse
import okhttp3.ResponseBody

class CurrencyResponseParser : RequestInterceptor {

    override fun intercept(request: NetRequest, response: NetResponse<Any>): NetResponse<Any> {
        val tag = "CurrencyParser|${request.cacheKey()}"
        if (!response.isSuccessful) {
            ChannelLogger.i(tag, "货币请求失败，code[${response.code}], message[${response.message}]")
            return response
        }
        // The run block returns from intercept itself, so a null responseType leaves the body
        // unread.
        val dataClazz = request.responseType ?: run {
            ChannelLogger.i(tag, "货币请求：dataClazz is null，不解析")
            return response
        }

        val body = response.body
        if (body !is ResponseBody) {
            ChannelLogger.w(tag, "货币请求：响应数据不是ResponseBody")
            return response
        }
        // MediaType或类型不是JSON，则直接返回原始数据
        val contentType = body.contentType()?.toString() ?: ""
        // Parameters such as "; charset=utf-8" are ignored; only the media type itself is compared.
        if (!contentType.substringBefore(';').trim().equals("application/json", ignoreCase = true)) {
            ChannelLogger.w(tag, "货币请求：contentType不是JSON，contentType=$contentType")
            return response
        }
        // body.string() reads the stream to the end, so after this point failures build a new
        // response rather than return the original with its spent body.
        val jsonData = try {
            // 重新把数据读出来，然后转换成目标对象
            body.string()
        } catch (e: Exception) {
            ChannelLogger.e(tag, "读取货币请求响应数据失败: ${e.message}")
            return NetResponse<Any>(request, Unit, 1, "读取响应数据失败: ${e.message}", response.headers)
        }
        ChannelLogger.i(tag, "货币请求原始响应数据: $jsonData")
        // 将 "default" 字段改名为 "default_" 后再解析
        val replacedJson = jsonData.replace("\"default\":", "\"default_\":")
        val parseResult = try {
            gson.value.fromJson<Any?>(replacedJson, dataClazz)
        } catch (e: Exception) {
            ChannelLogger.e(tag, "货币请求解析失败: ${e.message}")
            return NetResponse<Any>(request, Unit, 1, "解析失败: ${e.message}", response.headers)
        }
        try {
            // 输出日志前去掉 cached_size 字段
            val dataString = gson.value.toJson(parseResult).replace(",\"cached_size\":-?\\d+".toRegex(), "")
                    .replace("\"cached_size\":-?\\d+,".toRegex(), "")
            ChannelLogger.i(tag, "货币请求解析完成，data=$dataString")
        } catch (e: Exception) {
            // A failure here only changes the log line and never the returned response.
            ChannelLogger.d(tag, "货币请求解析完成，data=${parseResult?.toString()}")
        }
        return NetResponse(request, parseResult, response.code, response.message ?: "success", response.headers)
    }

    companion object {
        @JvmField
        val gson: Lazy<Gson> = lazy { GsonFactory(0).invoke() as Gson }
    }
}
