/*
 * Dispatches a click to one of four behaviours chosen by the integer type given at construction.
 * target and data are untyped and are cast inside the chosen branch, so the caller must pair each
 * type with matching objects or the cast throws ClassCastException. Type 0 forwards to
 * MultipleItemCMSAdapter.onItemListClick, type 1 opens an app's version history, type 2 toggles a
 * file group's selection, and any other value invokes a tag list adapter's item callback. Every
 * branch except type 0 runs its work between ClickTracker onClickEnter and onClickEnd on the same
 * view.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.RelativeLayout
import com.brilatia.aegon.pages.AppDetailFFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.zendedex.community.R
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker
import app.clean2.CleanGroupViewHolder
import app.clean2.FileGroup
import app.card.adapter.TagDotListAdapter

internal class CmsItemClickListener2(private val type: Int, private val target: Any, private val data: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> MultipleItemCMSAdapter.onItemListClick(
                target as MultipleItemCMSAdapter,
                data as CmsResponseProtos.CmsItemList,
                v
            )
            1 -> {
                val that = target as AppDetailFFragment

                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val info = that.appDetailInfo
                if (info != null) {
                    val versionOpenConfig = info.versionOpenConfig
                    val configType = versionOpenConfig.type
                    // The title is written into versionOpenConfig before navigation, so the opened
                    // screen gets the formatted version-history title built from the app's title.
                    versionOpenConfig.title = that.hostActivity.getString(R.string._name__version_history, info.title)
                    that.logClickEvent(R.string.prv_screen_app_detail_position_history)
                    // A config type not listed here opens nothing, but the click event is still
                    // logged and the element is still reported below.
                    when (configType) {
                        "CMS" -> {
                            AppNavigator.openOpenConfig(that.hostActivity, versionOpenConfig)
                        }
                        "AppDetail" -> {
                            AppNavigator.openAppDetailFromInfo(that.hostActivity, that.appDetailInfo)
                        }
                        "WebPage" -> {
                            AppNavigator.openOpenConfig(that.hostActivity, versionOpenConfig)
                        }
                        "ad_inmobi_detail" -> {
                            AppNavigator.openInBrowser(that.hostActivity, versionOpenConfig.url)
                        }
                        "ad_yeahmobi_native_slide_banner" -> {
                        }
                    }

                    // Here data is the history button's layout rather than a model, and it is
                    // reported only when appDetailInfo is present.
                    DatongTracker.reportElement(data as RelativeLayout, "history_version_button", false)
                }

                clickTracker.onClickEnd(v)
            }
            2 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val that = target as FileGroup
                val File = data

                // selected is flipped before bindGroup so that the rebind shows the new state;
                // data is the group's view holder.
                that.selected = !that.selected

                CleanGroupViewHolder.bindGroup(that, File as CleanGroupViewHolder)

                clickTracker.onClickEnd(v)
            }
            else -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val that = target as TagDotListAdapter
                val onItemClick = that.itemClickListener
                if (onItemClick != null) {
                    val clickedView = v!!
                    val holder = data as TagDotListAdapter.TagDotViewHolder
                    // The position is read at click time, so it indexes that.data as it is now,
                    // not as it was when the row was bound.
                    val bindingAdapterPosition = holder.bindingAdapterPosition
                    onItemClick.invoke(clickedView, that.data[bindingAdapterPosition], holder.bindingAdapterPosition)
                }

                clickTracker.onClickEnd(v)
            }
        }
    }
}
