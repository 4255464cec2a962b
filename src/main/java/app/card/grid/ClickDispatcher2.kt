/*
 * Routes a click to one of five actions chosen by kind, casting target to the type each action
 * needs: toggling a video card's sound, closing game web views or the main tab activity, reloading
 * comments, submitting an edited user name, or expanding and collapsing an app's what's-new text.
 * Every branch calls the tracker's beforeViewClick first and afterViewClick last. A target that is
 * not the type its branch casts to throws ClassCastException. PlayerStateListener creates kind 0
 * for a video card's mute icon.
 */
package app.card.grid

import android.app.Activity
import android.view.View
import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import app.globals.ActivityStack
import app.text.transform.StringUtils
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.minigames.GameDetailWebViewActivity
import com.brilatia.aegon.pages.CommentV2Fragment
import com.brilatia.aegon.person.activity.EditNameActivity
import com.brilatia.aegon.person.activity.NameErrorCallback
import com.brilatia.aegon.person.activity.NameUpdateCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.v2.app.detail.AppDetailWhatsNewView
import com.synetix.components.clientupdatev2.EventCardFactory
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import tracking.ClickTracker

// kind selects which type of target this click is handled for
internal class ClickDispatcher2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeViewClick(view)
                val holder = target as VideoCardViewHolder
                // Flips the sound: a card with sound on is muted and one with sound off is
                // unmuted; with no player yet, only the flag and icon change.
                if (holder.volumeOn) {
                    holder.player?.mute()
                } else {
                    holder.player?.unMute()
                }
                holder.volumeOn = !holder.volumeOn
                // Runs after the flag flip so the icon shows the new state.
                holder.updateVolumeIcon()
                tracker.afterViewClick(view)
            }
            1 -> {
                ClickTracker.Holder.instance.beforeViewClick(view)
                // With no top activity, or a top activity of neither type, nothing is closed.
                val currentActivity = ActivityStack.getInstance().getTopActivity()
                if (currentActivity != null) {
                    if (currentActivity is GameDetailWebViewActivity) {
                        try {
                            // Copies the stack's activities so the loop indexes a fixed list.
                            val all = ArrayList<Activity>().apply {
                                for (activity in ActivityStack.getInstance().activities) {
                                    add(activity)
                                }
                            }
                            var index = all.size - 1
                            val high = index
                            var lastActivity: Activity? = null
                            // Walks from the last entry down, at once finishing every
                            // GameDetailWebViewActivity below the last index and holding one found
                            // at the last index for the end. Example: for the list [Main, GameA,
                            // Other, GameB], GameA at index 1 is finished in the loop, GameB is
                            // finished after it, and Main and Other stay.
                            while (index > -1) {
                                val activity2 = all[index]
                                if (activity2 is GameDetailWebViewActivity) {
                                    if (index == high) {
                                        lastActivity = activity2
                                    } else {
                                        activity2.finish()
                                    }
                                }
                                index--
                            }
                            // Null when the last list entry is not a GameDetailWebViewActivity, so
                            // nothing more is finished.
                            lastActivity?.finish()
                        } catch (e: Exception) {
                            AppLogger.logger
                        }
                    } else if (currentActivity is MainTabActivity) {
                        currentActivity.finish()
                    }
                }
                ClickTracker.Holder.instance.afterViewClick(view)
            }
            2 -> {
                val fragment = target as CommentV2Fragment
                val tracker = ClickTracker.Holder.instance
                tracker.beforeViewClick(view)
                fragment.loadData(3)
                tracker.afterViewClick(view)
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeViewClick(view)
                val t = target as EditNameActivity
                // The request carries only the name field, taken from the edit box as typed.
                val req = UpdateUserReq().apply {
                    name = t.nameEditText().text.toString()
                }
                EventCardFactory.createEventBuilder(
                    "acommunity_user_update_user",
                    "command"
                ).apply {
                    tag = "acommunity_user_update_user"
                    body = req
                    // Success goes to NameUpdateCallback and failure to NameErrorCallback, both
                    // bound to the same activity.
                    onResponse(UpdateUserRsp::class.java, NameUpdateCallback(t, 0))
                    onFailure(NameErrorCallback(t))
                }.execute()
                tracker.afterViewClick(view)
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeViewClick(view)
                val t = target as AppDetailWhatsNewView
                // maxLines equal to collapsedMaxLines means the text is collapsed now, so this
                // click expands it; isExpand names the action taken, not the current state.
                val isExpand = t.whatsNewContentTv.maxLines == t.collapsedMaxLines
                if (isExpand) {
                    // Expanding appends a newline and lifts the line cap; the collapse branch
                    // passes the text through StringUtils.trim instead.
                    t.whatsNewContentTv.setText(t.whatsNewContentTv.text.toString() + "\n")
                    t.whatsNewContentTv.maxLines = Int.MAX_VALUE
                    t.moreTextView.setText(R.string.pack_up)
                } else {
                    t.whatsNewContentTv.setText(StringUtils.trim(t.whatsNewContentTv.text).toString())
                    t.whatsNewContentTv.maxLines = t.collapsedMaxLines
                    // setLines also fixes the view's height to that many lines, and the scroll to
                    // historyTv is skipped when activity is null.
                    t.whatsNewContentTv.setLines(t.collapsedMaxLines)
                    t.moreTextView.setText(R.string.more)
                    t.activity?.scrollToView(t.historyTv)
                }
                // Reports more_type "1" for an expand click and "0" for a collapse click.
                DatongTracker.reportElementEvent(
                    t.whatNewMoreTvContainer,
                    "more",
                    hashMapOf<String, Any>("more_type" to if (isExpand) "1" else "0"),
                    false
                )
                tracker.afterViewClick(view)
            }
        }
    }
}
