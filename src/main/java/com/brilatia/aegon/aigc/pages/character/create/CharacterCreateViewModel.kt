/*
 * Uploads the images picked for a new character and maps each image's path to the URL the server
 * returns. submitImages records the picks in imageStore, takes URLs already in cache for paths
 * sent before, and passes only the rest to uploadImages. uploadImages posts them as one multipart
 * form and adds the returned pairs to both its result and cache. Because cache lives as long as
 * the view model, submitting the same paths again skips the network.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.brilatia.aegon.aigc.ImageStore
import com.brilatia.aegon.network.server.ServerUtils2
import com.brilatia.aegon.utils.ImageUploadCallback
import com.brilatia.aegon.utils.ImageUploadUtils
import com.brilatia.aegon.utils.NetworkUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UploadPicRsp
import app.util2.GsonUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.config.RequestSigner
import message.MessageUtils
import java.io.File
import java.util.concurrent.TimeUnit

class CharacterCreateViewModel(application: Application) : AndroidViewModel(application) {

    // 创建角色相关扩展字段
    var createTime: Long? = null
    /**
     * Set by submitImages to the number of media it was given.
     */
    var imageCount: Int = 0
    /**
     * Set by submitImages to the number of paths that end with a URL, counting both cached and
     * newly uploaded ones.
     */
    var successCount: Int = 0
    var description: String = ""

    /**
     * Maps path to URL in insertion order, and only uploadImages writes to it.
     */
    val cache = linkedMapOf<String, String>()

    companion object {
        private val log = Logger2("CharacterCreateViewModelLog|CreateRoleLog")
    }


    /**
     * Its list maps path to media and is filled by submitImages, and createList reads it back.
     */
    val imageStore = ImageStore()

    /**
     * Suspends until ImageUploadCallback resumes the continuation. It returns true with the pairs
     * on code 0 with an UploadPicRsp, and false with an empty map otherwise. An empty input
     * returns true and an empty map without any request.
     */
    suspend fun uploadImages(localMedias: ArrayList<LocalMedia>): Pair<Boolean, Map<String, String>> {
        val result = linkedMapOf<String, String>()
        if (localMedias.isEmpty()) return true to result

        val uploadUtils = ImageUploadUtils()
        val uploadResult = suspendCancellableCoroutine<ImageUploadUtils.ImageUploadResult> { cancellableContinuation ->
            if (localMedias.isEmpty()) {
                ImageUploadUtils.logger.info("upload is empty")
                ImageUploadUtils.resumeWithResult(
                    cancellableContinuation,
                    ImageUploadUtils.ImageUploadResult(code = 1111111)
                )
            }
            // If no picked file exists on disk, for example two picks that were both deleted
            // (count 2 equals size 2), it resumes with an error code and returns before any
            // request is built.
            if (localMedias.isEmpty() || localMedias.count { File(it.realPath).exists().not() } == localMedias.size) {
                ImageUploadUtils.logger.info("all file not exit")
                ImageUploadUtils.resumeWithResult(
                    cancellableContinuation,
                    ImageUploadUtils.ImageUploadResult(code = 2222222)
                )
                return@suspendCancellableCoroutine
            }
            val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            localMedias.forEach { localMedia ->
                val file = File(localMedia.realPath)
                // Missing files are left out silently, so when one of three is gone, a two-part
                // form is sent.
                if (file.exists()) {
                    builder.addFormDataPart(
                        localMedia.path, localMedia.path,
                        RequestBody.create(ServerUtils2.IMAGE_MEDIA_TYPE, file)
                    )
                }
            }
            val body = builder.build()
            val headerMap = mutableMapOf<String, String>()
            // The channel's headers are the AccessHeadInfo: its user facts, the device's
            // language and country where the user's are empty.
            val head = CommunityApplicationLike.getChannelConfig2().getHeaders()
            mapOf(
                "language" to head.userInfo.language.ifEmpty { head.deviceInfo.language },
                "countryCode" to head.userInfo.countryCode.ifEmpty { head.deviceInfo.countryCode },
                "storeCountryCode" to head.userInfo.storeCountryCode,
                "userId" to head.userInfo.userId,
                "token" to head.userInfo.token,
                "qimei" to head.userInfo.qimei
            ).entries.forEach { (key: String, value: String?) ->
                    var newValue = ""
                    // Null or empty values become an empty header.
                    if (value.isNullOrEmpty().not()) {
                        // check unicode
                        val sb = StringBuffer()
                        value?.forEach {
                            if (it.code in 32..126) {
                                sb.append(it)
                            } else {
                                sb.append(String.format("\\u%04x", it.code))
                            }
                        }
                        newValue = sb.toString()
                    }
                    headerMap[key] = newValue
                }
            // Signing runs after headerMap is complete and before its entries are copied into the
            // request below, so any entry it adds is sent as well.
            RequestSigner().sign("YOUR_SIGN_KEY", body, headerMap)
            GsonUtils.toJson2(headerMap)
            val request = ServerUtils2.buildRequest(
                ServerUtils2.buildApiUrlBuilder("aigc_upload_pic", null).toString(), false
            ).post(
                body
            )

            headerMap.entries.forEach { (key, value) ->
                request.addHeader(key, value)
            }

            // This is a copy of the shared client with longer timeouts for large multi-image
            // bodies. enqueue returns at once, and the coroutine stays suspended until the
            // callback resumes it.
            NetworkUtils.getHttpClient(CommunityApplicationLike.getContext())
                .newBuilder()
                .connectTimeout(2L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .writeTimeout(5L, TimeUnit.MINUTES)
                .build()
                .newCall(request.build()).enqueue(
                    ImageUploadCallback(
                        cancellableContinuation,
                        uploadUtils
                    )
                )
        }

        return if (
            uploadResult.code == 0 &&
            uploadResult.data is UploadPicRsp
        ) {
            val data = uploadResult.data as UploadPicRsp
            // A success with no pictures still counts as true, with nothing added to the cache.
            if (data.pictures.isNullOrEmpty()) {
                log.info("上传回包结果为空")
                true to result
            } else {
                // Stored in the cache as well, so a later submitImages reuses these URLs instead
                // of uploading again.
                data.pictures.entries.forEach {
                    result[it.key] = it.value
                    cache[it.key] = it.value
                }
                true to result
            }
        } else {
            // On failure the user sees the upload-error message.
            log.info("upload error, code: ${uploadResult.code}")
            MessageUtils.showMessage(
                CommunityApplicationLike.getApplication(),
                CommunityApplicationLike.getApplication()
                    .getString(R.string.aigc_upload_error_tips),
                MessageUtils.MessageType.Failed
            )
            false to result
        }

    }

    /**
     * The picked media of the given cache's keys (their paths), in the cache's order; keys whose
     * media is not in imageStore are skipped.
     */
    fun createList(cache: Map<String, String>): ArrayList<LocalMedia> =
        cache.keys.mapNotNullTo(ArrayList()) { imageStore.list[it] as? LocalMedia }

    /**
     * Example: picks A, B and C with only A cached. The result starts as {A}, and B and C are
     * uploaded. On success it holds three entries and successCount is 3. On failure it holds only
     * {A}, successCount is 1, and false is returned.
     */
    suspend fun submitImages(selectedMedia: List<LocalMedia>): Pair<Boolean, Map<String, String>> {
        imageCount = selectedMedia.size

        // 缓存当前上传任务
        selectedMedia.forEach { media ->
            val key = media.path
            // Every pick is stored by path, cached ones too, so createList can rebuild media from
            // cache keys.
            imageStore.list[key] = media
        }

        val uploadMediaList = ArrayList<LocalMedia>()
        val noUploadMediaList = ArrayList<LocalMedia>()
        val result = linkedMapOf<String, String>()
        selectedMedia.forEach {
            val localMediaId = it.path
            // A path cached with an empty URL counts as not uploaded and is sent again.
            val url = cache.takeIf { map -> map.containsKey(localMediaId) }
                ?.get(localMediaId)
            if (url.isNullOrEmpty().not()) {
                result[localMediaId] = url!!
                uploadMediaList.add(it)
            } else {
                noUploadMediaList.add(it)
            }
        }

        // When every pick is cached, the list is empty and the call returns true without a
        // request.
        val (success, urls) = uploadImages(noUploadMediaList)
        result.putAll(urls)
        successCount = result.size // 上传成功占的张数
        return success to result
    }
}
