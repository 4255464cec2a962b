/*
 * Restyles the app detail toolbar and drives list video playback in the host activity whenever the
 * app bar changes state. On expand it clears the title, resumes a previously paused list video,
 * and turns the title and icons white over the translation_color_00 background. On collapse it
 * shows the app's title and pauses the video; theme colors are applied only when the theme is
 * enabled and night mode is off. Other states only clear the title and reset the widget. All state
 * lives on the AppDetailActivity passed in, including eventHelper, whose pausedPosition links the
 * collapse and expand paths.
 */
package com.brilatia.aegon.app.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.msic.AppBarStateListener
import com.brilatia.aegon.utils.msic.AppBarStateListener.AppBarState
import com.zendedex.community.R
import statusbar.StatusBarUtils
import video.VideoAutoPlayHelper

class AppDetailAppBarListener(val activity: AppDetailActivity) : AppBarStateListener() {
    override fun onStateChanged(state: AppBarState) {
        when(state){
            AppBarState.EXPANDED -> run{
                activity.toolbarTitleTv.text = ""
                // Expand and other states set 14 on statusWidget, while collapse sets 12.
                activity.statusWidget?.setState(14)

                // Resume the video of the list that was paused before, if any
                val eventHelper = activity.eventHelper
                val hostActivity = activity.getHostActivity()
                val logger = VideoAutoPlayHelper.logger
                // A pausedPosition of -1 means no position is recorded, so nothing is resumed and
                // only the log line runs.
                if (eventHelper.pausedPosition == -1) {
                    logger.info("\u6ca1\u6709\u5173\u95ed\u8fc7, \u4e0d\u901a\u8fc7\u8fd9\u91cc\u542f\u52a8")
                } else {
                    // The video list is searched from the first child of the activity's content
                    // view. If there is no content ViewGroup or it has no child, videoList stays
                    // null.
                    val content = hostActivity.findViewById<View>(android.R.id.content)
                    val group = content as? ViewGroup
                    val childAt = group?.getChildAt(0)
                    val videoList = if (childAt != null) VideoAutoPlayHelper.findVideoList(childAt) else null
                    if (videoList == null) {
                        logger.info("activity have no VideoListRecyclerView")
                    } else {
                        // The holder is looked up at the recorded pausedPosition. A null result is
                        // only logged, and playback is not restarted.
                        val holder = VideoAutoPlayHelper.findViewHolder(videoList, eventHelper.pausedPosition)
                        if (holder == null) {
                            logger.info("resultViewHolder is null")
                        } else {
                            val layoutManager = videoList.layoutManager
                            // Playback resumes only when the list uses a LinearLayoutManager. Any
                            // other layout manager, or none, is logged and skipped.
                            if (layoutManager !is LinearLayoutManager) {
                                logger.info("findVideoListViewHolder layoutManager !is LinearLayoutManager " + layoutManager)
                            } else {
                                logger.info("\u51c6\u5907\u8c03\u7528\u5f00\u542f\u64ad\u653e, \u5224\u65ad\u662f\u5426\u662f\u64ad\u653e\u4e2d: " + holder.isPlaying)
                                // Checking isPlaying first keeps startPlay from being called on a
                                // video that is already running.
                                if (!holder.isPlaying) {
                                    holder.startPlay()
                                }
                            }
                        }
                    }
                }

                val toolbar = activity.toolbar
                toolbar.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.translation_color_00))

                activity.toolbarTitleTv.setTextColor(ContextCompat.getColor(activity.context, sg.bigo.ads.R.color.white))

                val drawableSearch = ViewUtils.getVectorDrawable(R.drawable.ic_search_24, activity.context)

                // All icon tinting and the light status bar icons depend on the search drawable
                // loading. If it is null, the icons keep their previous tint even though the
                // background and title color have already changed.
                drawableSearch?.let {
                    ViewUtils.setTintedImage(activity.searchButton, it, Color.WHITE)
                    // The back arrow drawable is fetched once to test for null and again to tint
                    // it, so each expand builds it twice.
                    if (ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, activity.context) != null) {
                        activity.toolbar.navigationIcon = ThemeUtils2.tintDrawable(ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, activity.context), Color.WHITE)
                    }
                    activity.downloadEntryView?.setTintColor(Color.WHITE)
                    ThemeUtils2.tintMenuIcons(Color.WHITE, activity.toolbar.menu)
                    StatusBarUtils.setLightStatusBarIcons(activity.window, 0)
                }

            }
            AppBarState.COLLAPSED -> run{
                val info = activity.appDetailInfo
                val displayInfo = activity.simpleDisplayInfo
                // The title prefers appDetailInfo.label, falls back to
                // simpleDisplayInfo.displayTitle(), and is empty when both are null.
                activity.toolbarTitleTv.text = when {
                    info != null -> info.label
                    displayInfo != null -> displayInfo.displayTitle()
                    else -> ""
                }
                activity.statusWidget?.setState(12)

                // Pausing goes through eventHelper with the host activity. The expanded branch
                // reads that same helper's pausedPosition to decide whether to resume.
                activity.eventHelper.pauseVideo(activity.getHostActivity())

                // Outside this condition nothing is recolored, so the colors set by the last
                // expand stay on while the bar is collapsed.
                if (ThemeUtils2.INSTANCE.isThemeEnabled() && !ThemeUtils2.isNightMode()) {
                    val toolbar = activity.toolbar
                    toolbar.setBackgroundColor(ThemeUtils2.INSTANCE.getPrimaryColor(activity.context))

                    activity.toolbarTitleTv.setTextColor(ThemeUtils2.INSTANCE.getTitleColor())

                    val drawableSearch = ViewUtils.getVectorDrawable(R.drawable.ic_search_24, activity.context)

                    drawableSearch?.let {
                        ViewUtils.setTintedImage(activity.searchButton, it, ThemeUtils2.INSTANCE.getIconColor())
                        if (ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, activity.context) != null) {
                            activity.toolbar.navigationIcon = ThemeUtils2.tintDrawable(ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, activity.context), ThemeUtils2.INSTANCE.getIconColor())
                        }
                        activity.downloadEntryView?.setTintColor(if(ThemeUtils2.INSTANCE.isThemeEnabled()&&!ThemeUtils2.isNightMode()){
                            ContextCompat.getColor(ThemeUtils2.appContext, R.color.gray_color_level2)
                        }else ContextCompat.getColor(ThemeUtils2.appContext, sg.bigo.ads.R.color.white))
                        // Menu icons are tinted black here, whatever getIconColor returns for the
                        // search and back icons.
                        ThemeUtils2.tintMenuIcons(Color.BLACK, activity.toolbar.menu)
                        StatusBarUtils.setDarkStatusBarIcons(activity.window, ThemeUtils2.INSTANCE.getStatusBarColor(activity.context))
                    }

                }

            }else -> run{
                // States other than EXPANDED and COLLAPSED clear the title and set 14, but leave
                // colors and video playback untouched.
                activity.toolbarTitleTv.text = ""
                activity.statusWidget?.setState(14)
            }
        }

    }
}
