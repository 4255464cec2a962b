/*
 * Wraps each backend command in a suspend function by bridging a callback-style request builder
 * into a coroutine with suspendCancellableCoroutine. Every suspend function follows the same
 * sequence: create a builder from EventCardFactory, set the command name and request body, attach
 * a cancellation handler, register start, response and failure callbacks, then call execute(). The
 * inline response handlers and ResponseContinuationCallback turn a successful response with a body
 * into a resumed value and anything else into an Exception via
 * CardPaddingFactory.failContinuation. As a result, callers get either a result or a thrown
 * exception. launchReqCrawlerTask is the one non-suspending entry point and runs
 * triggerCrawlerTask on its own short-lived scope.
 */
package com.brilatia.aegon.network

import android.text.TextUtils
import app.config.CurrencyResponseParser
import app.globals.CancelRequestHandler
import app.globals.RequestFailureCallback
import app.globals.RequestStartHooks
import app.shell.ShellSettings
import com.synetix.components.clientupdatev2.EventCardFactory
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.GeneratedOpenAccessTokenReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.GeneratedOpenAccessTokenRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import com.tencent.trpcprotocol.projecta.crawler_task.crawler_task.nano.TriggerCrawlerTaskReq
import com.tencent.trpcprotocol.projecta.crawler_task.crawler_task.nano.TriggerCrawlerTaskRsp
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.BatchGetGameInfoReq
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.BatchGetGameInfoRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.DislikeGameReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano.VLPageRequest
import com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano.VLPageResponse
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetApkAutoOpenCfgRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import components.NetResponse

object ApiReqUtils {
    /**
     * The result type can be non-null because ResponseContinuationCallback resumes with a value
     * only when the body is non-null; every other outcome resumes with an Exception that this call
     * throws.
     */
    suspend fun triggerCrawlerTask(packageName: String): TriggerCrawlerTaskRsp = suspendCancellableCoroutine { continuation ->
        val builder = EventCardFactory.createEventBuilder("trigger_crawler_task", "command")
        builder.command = "trigger_crawler_task"
        val requestBody = TriggerCrawlerTaskReq().apply {
            this.packageName = packageName
        }
        builder.body = requestBody
        // Registered before execute() so the cancellation handler is already attached when the
        // request is sent; once the calling coroutine is cancelled, this call ends with
        // CancellationException and later resume attempts are ignored.
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        // The class passed here is what the body is expected to be; ResponseContinuationCallback
        // casts the response to that type without checking the body at runtime, so the two must
        // match.
        builder.onResponse(TriggerCrawlerTaskRsp::class.java, ResponseContinuationCallback(continuation))
        // Failures go through RequestFailureCallback instead of the response handler; between the
        // two paths the continuation must be resumed exactly once, since resuming an active
        // continuation a second time throws IllegalStateException.
        builder.onFailure(RequestFailureCallback(continuation))
        // Comes last so that every handler is in place when the request is sent.
        builder.execute()
    }

    // Runs the crawler request only when the remote switch is "1"; the scope is cancelled once the request ends.
    fun launchReqCrawlerTask(packageName: String) {
        // TextUtils.equals returns false for a null value, so an absent setting skips the request
        // just like any value other than "1", such as "0".
        if (!TextUtils.equals("1", ShellSettings.getDataString(CommunityApplicationLike.getContext(), "asyncReqCrawlerTask"))) {
            return
        }
        // A fresh scope per call that nothing else holds; since it is never stored, cancelling it
        // from inside the launched job is the only place it is closed.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // runCatching catches every throwable from the request, including the Exception raised
            // by failContinuation and a CancellationException, so no failure escapes launch; the
            // response itself is discarded.
            kotlin.runCatching { triggerCrawlerTask(packageName) }
                .onFailure { scope.cancel() }
                .onSuccess { scope.cancel() }
        }
    }

    /**
     * Sends the given page identifiers and suspends until ResumeResponseHandler or
     * RequestFailureCallback resumes the continuation; how a null body or a failed status ends
     * this call is decided by ResumeResponseHandler.
     */
    suspend fun getExpInfo(pages: Array<String>): GetExpInfoRsp? = suspendCancellableCoroutine { continuation ->
        val builder = EventCardFactory.createEventBuilder("get_exp_info", "command")
        builder.command = "get_exp_info"
        val requestBody = GetExpInfoReq()
        requestBody.pages = pages
        builder.body = requestBody
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        builder.onResponse(GetExpInfoRsp::class.java, ResumeResponseHandler(continuation))
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * Sends a DislikeGameReq for the given package name and returns the CommonCardData from the
     * response.
     */
    suspend fun dislikeQueueGame(pkgName: String) = suspendCancellableCoroutine<CommonCardData?> { continuation ->
        val builder = EventCardFactory.createEventBuilder("dislike_queue_game", "command")
        builder.command = "dislike_queue_game"
        val requestBody = DislikeGameReq()
        requestBody.pkgName = pkgName
        builder.body = requestBody
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        // Inline handler with the same three outcomes as ResponseContinuationCallback: a
        // successful response with a body resumes with the body, a successful one with a null body
        // fails with the "data is null" message, and any unsuccessful status fails with the
        // "status false" message.
        builder.onResponse(CommonCardData::class.java, object : (NetResponse<*>) -> Unit {
                override fun invoke(response: NetResponse<*>) {
                    // Generic type arguments are erased, so this cast only checks that the value
                    // is a NetResponse; the body is taken to be CommonCardData because that class
                    // was passed to onResponse.
                    response as NetResponse<CommonCardData?>
                    val data = response.body
                    val isSuccess = response.isSuccessful
                    // Status is checked before the body, so an unsuccessful response fails with
                    // the status message even when it carries a body.
                    if (isSuccess) {
                        if (data != null) {
                            val result = Result.success(data)
                            continuation.resumeWith(result)
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                        }
                    } else {
                        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                    }
                }
            }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * All four strings go into the request body unchanged; the declared type is nullable, but a
     * normal return always carries a non-null response because a null body resumes with an
     * exception.
     */
    suspend fun generatedOpenAccessToken(
        appId: String,
        appSign: String,
        pkgName: String,
        requestId: String
    ) = suspendCancellableCoroutine<GeneratedOpenAccessTokenRsp?> { continuation ->
        val builder = EventCardFactory.createEventBuilder("generated_open_access_token", "command")
        builder.command = "generated_open_access_token"
        val requestBody = GeneratedOpenAccessTokenReq()
        requestBody.packageName = pkgName
        requestBody.appId = appId
        requestBody.appSign = appSign
        requestBody.requestId = requestId
        builder.body = requestBody
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        // Same success and failure branches as the handler in dislikeQueueGame, typed for
        // GeneratedOpenAccessTokenRsp.
        builder.onResponse(
            GeneratedOpenAccessTokenRsp::class.java,
            object : (NetResponse<*>) -> Unit {
                override fun invoke(response: NetResponse<*>) {
                    response as NetResponse<GeneratedOpenAccessTokenRsp?>
                    val data = response.body
                    val isSuccess = response.isSuccessful
                    if (isSuccess) {
                        if (data != null) {
                            val result = Result.success(data)
                            continuation.resumeWith(result)
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                        }
                    } else {
                        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                    }
                }
            }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * Requests the auto-open configuration without setting any request body, unlike the other
     * commands here.
     */
    suspend fun getApkAutoOpenCfg() = suspendCancellableCoroutine<GetApkAutoOpenCfgRsp?> { continuation ->
        val builder = EventCardFactory.createEventBuilder("get_apk_auto_open_cfg", "command")
        builder.command = "get_apk_auto_open_cfg"
        // One of the GET commands; the POST-style commands above leave the method to the builder's
        // default.
        builder.method = "GET"
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        builder.onResponse(
                GetApkAutoOpenCfgRsp::class.java,
                object : (NetResponse<*>) -> Unit {
                    override fun invoke(response: NetResponse<*>) {
                        response as NetResponse<GetApkAutoOpenCfgRsp?>
                        val data = response.body
                        val isSuccess = response.isSuccessful
                        if (isSuccess) {
                            if (data != null) {
                                val result = Result.success(data)
                                continuation.resumeWith(result)
                            } else {
                                CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                            }
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                        }
                    }
                }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * All ids go out in one request, so a single response covers the whole batch; an empty array
     * is still sent.
     */
    suspend fun batchGetGameInfo(gameIds: LongArray) = suspendCancellableCoroutine<BatchGetGameInfoRsp?> { continuation ->
        val builder =  EventCardFactory.createEventBuilder("batch_get_game_info", "command")
        builder.command = "batch_get_game_info"
        val requestBody = BatchGetGameInfoReq()
        requestBody.gameIds = gameIds
        builder.body = requestBody
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        builder.onResponse(
            BatchGetGameInfoRsp::class.java,
            object : (NetResponse<*>) -> Unit {
                override fun invoke(response: NetResponse<*>) {
                    response as NetResponse<BatchGetGameInfoRsp?>
                    val data = response.body
                    val isSuccess = response.isSuccessful
                    if (isSuccess) {
                        if (data != null) {
                            val result = Result.success(data)
                            continuation.resumeWith(result)
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                        }
                    } else {
                        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                    }
                }
            }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * The only command here that installs its own parser, so the body handed to the response
     * callback is produced by CurrencyResponseParser rather than the builder's default parsing.
     */
    suspend fun getCurrencyCode() = suspendCancellableCoroutine<GetCurrencyCodeRsp?> { continuation ->
        val builder =  EventCardFactory.createEventBuilder("acommunity_get_currency_code", "command")
        builder.command = "acommunity_get_currency_code"
        builder.method = "GET"
        val requestBody = GetCurrencyCodeReq()
        builder.body = requestBody
        // let only passes the new parser through; this is the same as assigning it directly.
        CurrencyResponseParser().let {
            builder.parser = it
        }
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        builder.onResponse(
            GetCurrencyCodeRsp::class.java,
            object : (NetResponse<*>) -> Unit {
                override fun invoke(response: NetResponse<*>) {
                    response as NetResponse<GetCurrencyCodeRsp?>
                    val data = response.body
                    val isSuccess = response.isSuccessful
                    if (isSuccess) {
                        if (data != null) {
                            val result = Result.success(data)
                            continuation.resumeWith(result)
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                        }
                    } else {
                        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                    }
                }
            }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * Sends a GET with an empty CommonCardRequest and returns the CommonCardData from the
     * response.
     */
    suspend fun pullQueueGames() = suspendCancellableCoroutine<CommonCardData?> { continuation ->
        val builder =  EventCardFactory.createEventBuilder("pull_queue_games", "command")
        builder.command = "pull_queue_games"
        builder.method = "GET"
        val requestBody = CommonCardRequest()
        builder.body = requestBody
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        // Unlike most neighbouring functions, response handling is delegated to
        // ResumeResponseHandlerB, so null-body and status handling follow that class instead of
        // the inline pattern.
        builder.onResponse(
            CommonCardData::class.java,
            ResumeResponseHandlerB(continuation)
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }

    /**
     * The caller builds the whole VLPageRequest; this function only sends it under the
     * "get_vl_page" command.
     */
    suspend fun getVlPage(request: VLPageRequest) = suspendCancellableCoroutine<VLPageResponse?> { continuation ->
        val builder =  EventCardFactory.createEventBuilder("get_vl_page", "command")
        builder.command = "get_vl_page"
        builder.body = request
        continuation.invokeOnCancellation(CancelRequestHandler(continuation))
        builder.onStart(RequestStartHooks.defaultStart)
        builder.onResponse(
            VLPageResponse::class.java,
            object : (NetResponse<*>) -> Unit {
                override fun invoke(response: NetResponse<*>) {
                    response as NetResponse<VLPageResponse?>
                    val data = response.body
                    val isSuccess = response.isSuccessful
                    // A successful response with a body resumes the caller; both failure branches
                    // make this suspend call throw an Exception carrying the message.
                    if (isSuccess) {
                        if (data != null) {
                            val result = Result.success(data)
                            continuation.resumeWith(result)
                        } else {
                            CardPaddingFactory.failContinuation("Request Exception->onResponse data is null!", continuation)
                        }
                    } else {
                        CardPaddingFactory.failContinuation("Request Exception->onResponse status false!", continuation)
                    }
                }
            }
        )
        builder.onFailure(RequestFailureCallback(continuation))
        builder.execute()
    }


}
