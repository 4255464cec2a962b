/*
 * Bridges an OkHttp upload call to a suspended coroutine by turning each outcome into an
 * ImageUploadResult and passing it to ImageUploadUtils.resumeWithResult, which resumes only an
 * active continuation. Because of that guard, only the first result sent to an active continuation
 * takes effect, and any later result in the same callback is dropped. A successful body is decoded
 * with the Gson instance owned by the given ImageUploadUtils.
 */
package com.brilatia.aegon.utils

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UploadPicRsp
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ImageUploadCallback(
    private val continuation: CancellableContinuation<ImageUploadUtils.ImageUploadResult>,
    private val imageUploadUtils: ImageUploadUtils
) : Callback {
    /**
     * Target type that Gson maps the response JSON onto.
     */
    private val responseClass: Class<UploadPicRsp> = UploadPicRsp::class.java

    override fun onFailure(call: Call, e: IOException) {
        ImageUploadUtils.logger.info("upload is empty")
        ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = 3333333, error = e))
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) {
            ImageUploadUtils.logger.info("call isCanceled")
            ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = 4444444))
        }

        val body = response.body
        if (body == null) {
            ImageUploadUtils.logger.info("response.body is null.")
            ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = 5555555))
        }

        val code = response.code
        if (code != 200) {
            ImageUploadUtils.logger.info("code not equal to 200.")
            ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = code))
        }

        try {
            // string() reads the whole body as text before Gson maps it onto UploadPicRsp. Any
            // parse error lands in the catch below with code 777777.
            val eTag: String = response.body!!.string()
            val clazz = responseClass
            val tSource = imageUploadUtils.gsonLazy.value.fromJson(eTag, clazz)
            if (tSource == null) {
                ImageUploadUtils.logger.info("data form json is null.")
                ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = 666666))
            }

            // Code 0 marks success, with the decoded UploadPicRsp in data.
            ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(data = tSource, code = 0))
        } catch (e: Exception) {
            ImageUploadUtils.resumeWithResult(continuation, ImageUploadUtils.ImageUploadResult(code = 777777, error = e))
        }

        call.cancel()
    }
}
