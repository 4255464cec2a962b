/*
 * Implements six listener interfaces on one class, each casting target to the type its callback
 * expects, so an instance only works for the callback that matches its target. The callbacks
 * handle a topic list response, an API subscription, a rating change, a cellular tips config
 * value, a tab click and toolbar menu clicks.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import io.reactivex.functions.Consumer
import app.telberex.TabPagerMediator
import app.config3.ValueSetter
import app.message.UserPreRegisterFragment
import com.brilatia.aegon.cms.activity.TopicListActivity
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.person.activity.UserInfoEditActivity
import com.brilatia.aegon.person.model.SpecialDisplayInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import com.brilatia.aegon.widgets.ProperRatingBar
import com.brilatia.proto.nano.ResultResponseProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.disposables.Disposable

class ClientActionHandler(val target: Any?) :
    ValueSetter, CMSFragment.OnRequestDataLister, Consumer<Any?>, ProperRatingBar.OnRatingChangeListener,
    Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener {
    override fun onTopicListResponse(response: ResultResponseProtos.ResponseWrapper) {
        val activity = target as TopicListActivity
        val topicInfoList = response.payload.topicListResponse?.topicInfo
        // An absent or empty topic list leaves the activity untouched; otherwise only the first
        // topic is shown.
        if (topicInfoList == null || topicInfoList.size <= 0) return
        activity.displayInfo = SpecialDisplayInfo.fromTopicInfo(topicInfoList[0])
        activity.bindTopicInfo()
        // Tags the toolbar share action with the "share" element id for tracking once the topic is
        // bound.
        DatongTracker.bindElementId(activity.toolbar.findViewById(R.id.action_share), "share", false)
    }

    override fun accept(value: Any?) {
        (target as UserInfoEditActivity).handleApiEvent(value as Disposable)
    }

    override fun onRatingChanged(ratingBar: ProperRatingBar?) {
        // Ratings of 1.0 or less are ignored. Above that, the editor opens and the click is
        // reported with the star count truncated, so 3.5 reports 3.
        if (ratingBar!!.getRating() <= 1.0f) return
        val activity = target as AppReviewsActivity
        activity.openCommentEditor(ratingBar)
        val params = HashMap<String, Int>().apply { put("rating_star", ratingBar.getRating().toInt()) }
        DatongTracker.reportClick(ratingBar, params)
    }

    override fun setValue(value: String) {
        val context = target as Context
        RainbowConfigs.logger.info("fetchCellularTipsSize: size=$value")
        if (!TextUtils.isEmpty(value)) {
            try {
                // Parsed as an Int and widened, so "2048" sets 2048, while "2.5" or a number
                // beyond Int range is printed and ignored.
                DownloadManager.getInstance(context).cellularTipsSize = value.toInt().toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val holder = target as TabPagerMediator
        // Clicks from any other adapter type are ignored.
        val tabAdapter = adapter as? TabLayoutRecyclerViewAdapter ?: return
        tabAdapter.selectedPosition = position
        tabAdapter.notifyDataSetChanged()
        holder.pager.setCurrentItem(position)
        // The page-selected listener is optional; the pager has already moved when it is called.
        val listener = holder.pageSelectedListener ?: return
        listener.invoke(position)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = target as UserPreRegisterFragment
        // Runs on every menu click, before the item is checked; only the edit and done items are
        // consumed.
        fragment.updateCancelButtonAlpha()
        val selected = when {
            item!!.itemId == R.id.action_choose_edit -> {
                fragment.setEditMode(true)
                true
            }
            item.itemId == R.id.action_choose_done -> {
                fragment.setEditMode(false)
                true
            }
            else -> false
        }
        return selected
    }
}
