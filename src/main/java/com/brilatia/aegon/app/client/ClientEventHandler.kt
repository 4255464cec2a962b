/*
 * Handles three unrelated callbacks, each casting target to the type it needs. Mode 1 of apply
 * maps a focus-list response to a user list and stores its paging on the fragment. setValue saves
 * the shortcut hint count, and item clicks on vote messages open the related topic or comment
 * before marking the item read. Only apply reads mode, and every other mode returns null there.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.view.View
import io.reactivex.functions.Function
import app.cms.NotifyItemEntity
import commentmodel.CommentType
import app.config3.ValueSetter
import app.shell.ShellSettings
import com.brilatia.aegon.minigames.shortcut.ShortcutConfig
import com.brilatia.aegon.pages.UserInfoListFragment
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ArrayList
import java.util.Collections
import app.message.VoteMessageFragment

class ClientEventHandler(
    val target: Any?,
    val mode: Int
) : ValueSetter, Function<Any?, Any?>, BaseQuickAdapter.OnItemClickListener {
    /**
     * Mode 1 maps a focus-list response to its users (the only mode that is used as a mapper).
     */
    override fun apply(t: Any): Any? = when (mode) {
        1 -> {
            val target = target as UserInfoListFragment
            val response = (t as ResultResponseProtos.ResponseWrapper).payload
                .userFocusListResponse
            val paging = response.paging
            // Paging is written to the fragment as a side effect of mapping; nextUrl and total
            // come from the same response as the users.
            target.nextUrl = paging.nextUrl
            target.focusCount = paging.total
            val items = ArrayList<UserInfoProtos.UserInfo>()
            Collections.addAll(items, *response.userFocusList)
            items
        }

        else -> null
    }

    override fun setValue(value: String) {
        ShellSettings.putData(
            (target as Context),
            "miniGameCenterShortcutHintCount",
            value
        )
        // Cleared after the count is stored, whatever value arrived.
        ShortcutConfig.field = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val voteMessageFragment = target as VoteMessageFragment
        val items: List<*>? = voteMessageFragment.items
        // A null or empty list stops before tracking; position must index into items.
        if (items == null || items.size <= 0) return
        DatongTracker.reportEvent("clck", view.findViewById(R.id.msg_content_reply_tv), null, null)
        val notifyInfo = (items[position] as NotifyItemEntity).notifyInfo
        // Only these six vote types with a non-null parent list navigate; every other case falls
        // through to the mark-read call.
        if ("APP_VOTE_UP".equals(notifyInfo.type) || "APP_VOTE_DOWN".equals(notifyInfo.type)
                    || "GLOBAL_VOTE_UP".equals(notifyInfo.type)
                    || "GLOBAL_VOTE_DOWN".equals(notifyInfo.type)
                    || "TOPIC_VOTE_UP".equals(notifyInfo.type)
                    || "TOPIC_VOTE_DOWN".equals(notifyInfo.type)
        ) {
            val parents = notifyInfo.toParent
            if (parents != null) {
                // With two or more parents, the second one is the comment to show; otherwise
                // toCommentId is used, so parents [a, b, c] gives b.
                val thirdCommentId =
                    if (parents.size > 1) parents[1] else notifyInfo.toCommentId
                // Topic votes open the topic only when it is attached; everything else opens the comment.
                if (("TOPIC_VOTE_UP".equals(notifyInfo.type) || "TOPIC_VOTE_DOWN".equals(notifyInfo.type))
                    && notifyInfo.topicInfo != null
                ) {
                    val cmsItemList: CmsResponseProtos.CmsItemList =
                        VoteMessageFragment.toCmsItemList(notifyInfo)
                    cmsItemList.commentInfo.id = HtmlStringUtils.parseLong(thirdCommentId)
                    AppNavigator.openCmsItemWithParams(
                        voteMessageFragment.requireContext(),
                        cmsItemList,
                        CommentType.TOPIC,
                        ""
                    )
                } else {
                    val cmsItemList: CmsResponseProtos.CmsItemList =
                        VoteMessageFragment.toCmsItemList(notifyInfo)
                    cmsItemList.commentInfo.id = HtmlStringUtils.parseLong(thirdCommentId)
                    // Every parent id is parsed and copied in order into a new LongArray of the
                    // same size, so the opened comment carries its full ancestry.
                    cmsItemList.commentInfo.parent = LongArray(parents.size)
                    var i = 0
                    while (i < parents.size) {
                        cmsItemList.commentInfo.parent[i] = HtmlStringUtils.parseLong(parents[i])
                        i++
                    }
                    // A non-empty parent list opens the third-level comment for toCommentId; an
                    // empty one opens the comment detail keyed by fromCommentId.
                    if (parents.size > 0) {
                        AppNavigator.openCommentThird(
                            voteMessageFragment.requireContext(),
                            cmsItemList,
                            CommentParam(notifyInfo.toCommentId)
                        )
                    } else {
                        AppNavigator.openCommentDetail(
                            voteMessageFragment.requireContext(),
                            cmsItemList,
                            CommentType.NORMAL,
                            notifyInfo.fromCommentId,
                            "",
                            false,
                            ""
                        )
                    }
                }
            }
        }
        // Runs for every click past the empty check, whether or not navigation happened, and marks
        // the clicked item read under "VOTE".
        voteMessageFragment.adapter.onMarkReadClick("VOTE", items as List<NotifyItemEntity>, position, "READ")
    }
}
