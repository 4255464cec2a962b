/*
 * Carries three callback roles on one object. The index picks a branch inside two of them, and
 * target is cast to whatever type that branch needs. As an Observable source, index 0 requests
 * hot-search cards for a SearchPresenter, and any other index fetches a SpecialCommentActivity's
 * page. As a ValueSetter, index 1 stores a WebView download config, and any other index stores
 * text colors for GarbageSizeView. The item click listener ignores index: it opens the reply
 * behind a ReplyFragment notification and then marks the notification read.
 */
package app.comment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import app.cms.NotifyItemEntity
import app.config3.ValueSetter
import app.message.ReplyFragment
import app.shell.ShellSettings
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.cms.activity.SpecialCommentActivity
import com.brilatia.aegon.cms.activity.SpecialCommentCallback
import com.brilatia.aegon.garbage.view.GarbageSizeView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.HtmlStringUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import commentmodel.CommentType
import io.reactivex.ObservableOnSubscribe

class MultiActionCallbacks(
    private val target: Any,
    private val index: Int
) :
    ObservableOnSubscribe<Any>,
    ValueSetter,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Nothing is emitted here directly. Results and failures reach the emitter only through the
     * handlers registered in each branch.
     */
    override fun subscribe(observableEmitterHolder: io.reactivex.ObservableEmitter<Any>) {
        when (index) {
            0 -> {
                val searchPresenter = target as SearchPresenter
                val commonCardRequest = CommonCardRequest()
                commonCardRequest.sdkAds = PageSdkAdInfo()
                val eventBuilder = EventCardFactory.createEventBuilder("acommunity_hot_search_24hour", "command")
                eventBuilder.tag = "acommunity_hot_search_24hour"
                eventBuilder.body = commonCardRequest
                // Both handlers are registered before execute() sends the request. The failure
                // handler receives only the emitter, while the response handler also receives the
                // presenter and the constant 0.
                eventBuilder.onFailure { code, message -> SearchFailureHandler(observableEmitterHolder).invoke(code, message) }
                eventBuilder.onResponse(CommonCardData::class.java) { SearchResultHandler(0, searchPresenter, observableEmitterHolder).invoke(it) }
                eventBuilder.execute()
            }
            else -> {
                val specialCommentActivity = target as SpecialCommentActivity
                // The emitter goes to SpecialCommentCallback, which receives the result of the GET
                // for the activity's page title.
                NetworkApi.get(specialCommentActivity.context, specialCommentActivity.pageTitle, SpecialCommentCallback(specialCommentActivity, observableEmitterHolder))
            }
        }
    }

    /**
     * Index 1 passes the value through even when it is null. Every other index throws on a null
     * value because of the !! below.
     */
    override fun setValue(value: String?) {
        when (index) {
            1 -> {
                ShellSettings.putData(target as Context, "webViewDownload", value)
            }
            else -> {
                // An empty string only logs a failure and leaves any previously saved colors
                // untouched.
                if (value!!.isEmpty()) {
                    GarbageSizeView.logger.info("Query text colors config fail.")
                } else {
                    val atomicReferenceUtils = GarbageSizeView.logger
                    atomicReferenceUtils.info("Query text colors. [$value]")
                    // The colors are saved through AppPreferences built from the view's own
                    // context.
                    AppPreferences((target as GarbageSizeView).context).putString2("GarbageSizeTextColors", value)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val replyFragment = target as ReplyFragment
        val notifyList = replyFragment.items
        // With no notifications loaded, the click is ignored entirely, including the read mark at
        // the end.
        if (notifyList == null || notifyList.size <= 0) {
            return
        }
        DatongTracker.reportViewEvent("clck", view.findViewById<View>(R.id.msg_content_reply_tv), null, null)
        val notifyInfo = (notifyList[position] as NotifyItemEntity).notifyInfo
        // Only these three reply types open a page. Any other type, or a reply with a null
        // toParent, is just marked read.
        if (notifyInfo.type == "APP_REPLY" || notifyInfo.type == "GLOBAL_REPLY" || notifyInfo.type == "TOPIC_REPLY") {
            val toParent = notifyInfo.toParent
            if (toParent != null) {
                if (notifyInfo.type == "TOPIC_REPLY") {
                    // A topic reply opens the topic at toCommentId. If topicInfo is missing,
                    // nothing is opened.
                    if (notifyInfo.topicInfo != null) {
                        val itemEntity = ReplyFragment.toCmsItemList(notifyInfo)
                        itemEntity.commentInfo.id = HtmlStringUtils.parseLong(notifyInfo.toCommentId)
                        AppNavigator.openCmsItemWithParams(replyFragment.appContext, itemEntity, CommentType.TOPIC, "")
                    }
                } else {
                    val itemEntity = ReplyFragment.toCmsItemList(notifyInfo)
                    itemEntity.commentInfo.id = HtmlStringUtils.parseLong(notifyInfo.fromId)
                    // Copies the parent chain into a new LongArray of the same length, parsing
                    // each element with HtmlStringUtils.parseLong. For example, ["12", "34"]
                    // becomes [12, 34].
                    itemEntity.commentInfo.parent = LongArray(toParent.size)
                    val parentSize = itemEntity.commentInfo.parent.size
                    for (i in 0 until parentSize) {
                        itemEntity.commentInfo.parent[i] = HtmlStringUtils.parseLong(toParent[i])
                    }
                    // A non-empty chain opens the thread at toCommentId with the flag set to
                    // false. An empty chain passes an empty id and true.
                    if (toParent.size > 0) {
                        val commentParam = CommentParam(notifyInfo.toCommentId, false, notifyInfo.fromId)
                        AppNavigator.openCommentThird(replyFragment.appContext, itemEntity, commentParam)
                    } else {
                        val commentParam = CommentParam("", true, notifyInfo.fromId)
                        AppNavigator.openCommentThird(replyFragment.appContext, itemEntity, commentParam)
                    }
                }
            }
        }
        // Runs for every click that passed the empty check, whether or not a page was opened.
        replyFragment.adapter.onMarkReadClick("REPLY", replyFragment.items as List<NotifyItemEntity>, position, "READ")
    }
}
