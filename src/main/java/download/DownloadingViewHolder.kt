/*
 * Binds one download-list row to a DownloadTask. It shows the app's name, icon, status text, speed
 * and progress bar from the task's state, and binds a CommunityDownloadButton to the same task.
 * bind is the entry point: it captures the task, display info, asset and parsed digest once, and
 * the click listeners it creates close over those values, so each rebind replaces them. The option
 * button opens a popup handled by NewDownloadItemMenuListener, and the info area opens an app
 * detail or configured page. getSourceType and getSourcePushType read tracking values from the
 * root view's element params.
 */
package download

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.analytics.AnalyticsLogger
import app.booster.task.InstalledAppManager
import app.listeners.ThrottledClickListener
import app.manage.ad.AppManageItem
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.firebase.b_2
import tracking.ClickTracker
import logging.Logger2
import params.SearchParams

class DownloadingViewHolder(
    private val rootView: View
) : BaseViewHolder2(rootView) {

    companion object {
        /**
         * Shared by all holders; here it only logs failures of popupMenu.show.
         */
        @JvmField val log = Logger2("DownloadIngItemViewHolderLog")
    }

    private val downloadManager = DownloadManager.getInstance(rootView.context)
    @JvmField val context: Context = rootView.context

    private val titleView: TextView = rootView.findViewById(R.id.title_text_view)
    private val titleTagView: TextView = rootView.findViewById(R.id.title_text_view_tag)
    private val iconView: AppIconView = rootView.findViewById(R.id.icon_image_view)
    private val speedView: TextView = rootView.findViewById(R.id.download_status_speed_text_view)
    private val statusView: TextView = rootView.findViewById(R.id.download_status_text_view)
    private val optionButton: AppCompatImageButton =
        rootView.findViewById(R.id.download_ing_option_ib)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.download_progress_bar)
    private val downloadButton: CommunityDownloadButton =
        rootView.findViewById(R.id.download_button)
    private val infoView: LinearLayout = rootView.findViewById(R.id.info_view)
    /**
     * Element ids are set once per holder at construction, so every later reportEvent on these
     * views carries the same id whichever task is bound.
     */
    private val optionListView: View = rootView.findViewById<View>(R.id.app_download_option_list)
        .apply {
            DatongTracker.setElementId(this, "app_download_option_list")
        }
    /**
     * Reported as an impression only when the popup keeps the install entries for a finished XAPK
     * task.
     */
    @JvmField val installObbView: View =
        rootView.findViewById<View>(R.id.app_download_install_OBB_report).apply {
            DatongTracker.setElementId(this, "app_download_install_OBB")
        }
    @JvmField val installApkView: View =
        rootView.findViewById<View>(R.id.app_download_install_apk_report).apply {
            DatongTracker.setElementId(this, "app_download_install_apk")
        }
    /**
     * Its impression is reported on every popup open, unlike the two install views.
     */
    @JvmField val deleteView: View =
        rootView.findViewById<View>(R.id.app_download_delete_report).apply {
            DatongTracker.setElementId(this, "app_download_delete")
        }

    /**
     * Position is captured at bind time and passed to both the menu listener and the button's
     * tracking info.
     */
    override fun bind(
        item: AppManageItem,
        position: Int
    ) {
        // Rows without a download task, or whose bindingAdapter is null, are left untouched and
        // keep whatever the previous bind displayed.
        val downloadTask = item.downloadTask ?: return
        val adapter = bindingAdapter as AppManageAdapter? ?: return

        val asset = downloadTask.asset
        val displayInfo = downloadTask.simpleDisplayInfo
        // May be null; the info click then does nothing and the installed check stays false.
        val digest = AppDigest.parse(downloadTask.userData)

        // The popup is rebuilt on each click, so the install entries follow downloadTask.isSuccess
        // at click time rather than at bind time.
        optionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // onClickStart and onClickEnd bracket the whole handler; onClickEnd is still
                // reached when show throws, because that exception is caught below.
                ClickTracker.Holder.INSTANCE.onClickStart(v)
                val popupMenu = PopupMenu(context, v)
                popupMenu.menuInflater.inflate(R.menu.popup_menu_apk_download, popupMenu.menu)

                // The option-list click and the impressions of the list and delete entry are sent
                // before the menu is shown, whichever items end up visible.
                DatongTracker.reportEvent(
                    "clck",
                    optionListView,
                    null,
                    null
                )
                DatongTracker.reportEvent(
                    "imp",
                    optionListView,
                    null,
                    null
                )
                DatongTracker.reportEvent(
                    "imp",
                    deleteView,
                    null,
                    null
                )

                // Install OBB and install APK stay visible only for a finished task whose asset
                // type is exactly "XAPK"; a null asset or any other type hides both.
                if (downloadTask.isSuccess) {
                    if ("XAPK" == asset?.getType()) {
                        DatongTracker.reportEvent(
                            "imp",
                            installObbView,
                            null,
                            null
                        )
                        DatongTracker.reportEvent(
                            "imp",
                            installApkView,
                            null,
                            null
                        )
                    } else {
                        popupMenu.menu.findItem(R.id.action_install_obb).isVisible = false
                        popupMenu.menu.findItem(R.id.action_install_apk).isVisible = false
                    }
                } else {
                    popupMenu.menu.findItem(R.id.action_install_obb).isVisible = false
                    popupMenu.menu.findItem(R.id.action_install_apk).isVisible = false
                }

                // The listener receives the bind-time position, display info, task, adapter and
                // this holder, so a menu action works on the row as it was when bound.
                popupMenu.setOnMenuItemClickListener(
                    NewDownloadItemMenuListener(
                        position,
                        displayInfo,
                        downloadTask,
                        adapter,
                        this@DownloadingViewHolder
                    )
                )
                // A failed show is logged and swallowed so the handler still completes.
                try {
                    popupMenu.show()
                } catch (e: Exception) {
                    log.error("popupMenu.show exception {}", e.message, e)
                }
                ClickTracker.Holder.INSTANCE.onClickEnd(v)
            }
        })

        infoView.setOnClickListener(object : ThrottledClickListener() {
            // Builds the click event from the row root and its download_app_view child, always
            // passing false as the first argument.
            override fun createClickEvent(): SearchParams {
                return SearchParams.create(
                    false,
                    rootView,
                    rootView.findViewById<View>(R.id.download_app_view)
                )
            }

            override fun onViewClicked(v: View?) {
                // Without display info or a parsed digest the tap does nothing, not even the
                // screen-info logging.
                if (displayInfo != null && digest != null) {
                    val context = context
                    // "ModWebPage" rows open the CMS item's open config instead of an app detail
                    // page; TextUtils.equals treats a null type as not equal.
                    if (TextUtils.equals(
                            displayInfo.getType(),
                            "ModWebPage"
                        )
                    ) {
                        val config = displayInfo.cmsItemList.openConfig
                        config.url = config.url
                        AppNavigator.openOpenConfig(
                            context,
                            config
                        )
                    } else {
                        AppNavigator.openAppDetail(
                            context,
                            displayInfo,
                            null,
                            null
                        )
                    }
                    // Screen info is set after navigating, from the package name and the
                    // update-list click and previous-screen strings.
                    AnalyticsLogger.setScreenInfo(
                        displayInfo.getPackageName(),
                        this@DownloadingViewHolder.context.getString(R.string.click_frag_app_update_item),
                        this@DownloadingViewHolder.context.getString(R.string.prv_screen_frag_app_update)
                    )
                }
            }
        })

        // 显示应用基本信息
        run {
            val iconView = this.iconView
            val context = this.context

            // The name falls back from the display title to the asset name to the localized
            // unknown string; without display info the icon is always the theme's default image.
            var name = ""
            if (displayInfo != null) {
                name = displayInfo.getTitle()
                val iconUrl = displayInfo.getIconUrl()
                iconView.loadIconUrl(iconUrl, displayInfo.getPackageName(), false)
            } else {
                if (asset != null) {
                    name = asset.getName()
                } else {
                    name = context.getString(R.string.unknown)
                }

                iconView.loadResourceIcon(ThemeUtils.getDefaultImageResId(1, context))
            }

            val titleTextView = this.titleView
            titleTextView.setText(name)
            // The tag and end padding are set together on every bind (58dp with the tag shown, 8dp
            // without), so a recycled row never keeps the other layout.
            val isModWebPage =
                TextUtils.equals(displayInfo?.getType(), "ModWebPage")
            if (isModWebPage) {
                titleTagView.visibility = View.VISIBLE
                titleTextView.setPaddingRelative(
                    0,
                    0,
                    AttrUtils.dpToPx(58.0F),
                    0
                )
            } else {
                titleTagView.visibility = View.GONE
                titleTextView.setPaddingRelative(
                    0,
                    0,
                    AttrUtils.dpToPx(8.0F),
                    0
                )
            }

            // Installed means the device has the package and its digest equals the task's digest;
            // the same package with a different digest counts as not installed.
            var isInstalled = false
            if (digest != null) {
                val appInfo =
                    InstalledAppManager.getInstance(context)
                        .getAppInfo(digest.getPackageName())
                if (appInfo != null) {
                    isInstalled = digest.equals(appInfo.getDigest())
                }
            }

            // Tracking values are written onto the task's stat info before the button is bound;
            // getSourcePushType returns an existing non-empty sourcePushType, so that value is
            // kept.
            downloadTask.getStatInfo().sourceType =
                getSourceType()
            downloadTask.getStatInfo().sourcePushType =
                getSourcePushType(
                    downloadTask
                )

            downloadButton.bindDownloadTask(downloadTask, null)

            // A fresh DTStatInfo goes to the button on each bind, with the position as a string
            // and the same source values written to the task.
            val dtStatInfo = DTStatInfo()
            dtStatInfo.scene = 6079L
            dtStatInfo.position = position.toString()
            dtStatInfo.sourceType = getSourceType()
            dtStatInfo.sourcePushType = getSourcePushType(
                downloadTask
            )
            downloadButton.dtStatInfo = dtStatInfo

            // Branch order matters: downloading first, then installed (which also covers a missing
            // file), completed, paused and failed; any other state shows an empty status.
            if (downloadTask.isDownloading) {
                when {
                    downloadTask.isWaiting -> {
                        statusView.setText(R.string.waiting)
                        speedView.visibility = View.GONE
                    }

                    downloadTask.isPreparing -> {
                        statusView.setText(R.string.preparing)
                        speedView.visibility = View.GONE
                    }

                    // Network is checked only after waiting and preparing, so those two states are
                    // shown even when offline.
                    !NetworkUtils.isNetworkConnected(context) -> {
                        statusView.setText(R.string.waiting_to_download)
                        speedView.visibility = View.GONE
                    }

                    else -> {
                        // Sizes and speed appear only when both sizes are positive; for example,
                        // while totalSize is still 0 the row just says downloading.
                        if (downloadTask.downloadSize > 0 && downloadTask.totalSize > 0) {
                            statusView.text = ("${
                                b_2.h(
                                    downloadTask.downloadSize, "%.1f"
                                )
                            } / ${
                                b_2.h(
                                    downloadTask.totalSize, "%.1f"
                                )
                            }")
                            speedView.visibility = View.VISIBLE
                            speedView.text =
                                b_2.f(downloadTask.realTimeDownloadSpeed)
                        } else {
                            statusView.setText(R.string.downloading)
                            speedView.visibility = View.GONE
                        }
                    }
                }
                progressBar.visibility = View.VISIBLE
                // The percent is truncated, so 42.9 shows as 42.
                progressBar.progress = downloadTask.downloadPercent.toInt()
            } else if ((downloadTask.isSuccess || downloadTask.isMissing) && isInstalled) {
                speedView.visibility = View.GONE
                statusView.setText(R.string.installed)
                progressBar.visibility = View.INVISIBLE
            } else if (downloadTask.isSuccess) {
                speedView.visibility = View.GONE
                statusView.setText(R.string.completed)
                progressBar.visibility = View.INVISIBLE
            } else if (downloadTask.isCanceled || downloadTask.isAborted) {
                speedView.visibility = View.GONE
                statusView.setText(R.string.paused)
                progressBar.visibility = View.VISIBLE
                progressBar.progress = downloadTask.downloadPercent.toInt()
            } else if (downloadTask.isFailed) {
                speedView.visibility = View.GONE
                when {
                    // Failure subtypes are tested in this order, so a task flagged both invalid
                    // and expired reads file invalid.
                    downloadTask.isInvalid -> {
                        statusView.setText(R.string.file_invalid)
                    }

                    downloadTask.isMissing -> {
                        statusView.setText(R.string.deleted)
                    }

                    downloadTask.isExpired -> {
                        statusView.setText(R.string.expired)
                    }

                    else -> {
                        statusView.setText(R.string.failed)
                    }
                }
                progressBar.visibility = View.INVISIBLE
            } else {
                // Clearing the text keeps a recycled row from showing a stale status.
                speedView.visibility = View.GONE
                statusView.text = ""
                progressBar.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Prefers the task's own non-empty sourcePushType, then source_push_type from the root view's
     * element params. It returns an empty string when neither exists, and null when that key maps
     * to null.
     */
    private fun getSourcePushType(downloadTask: DownloadTask?): String? {
        if (null != downloadTask && null != downloadTask.statInfo && !TextUtils.isEmpty(
                downloadTask.statInfo.sourcePushType
            )
        ) {
            return downloadTask.statInfo.sourcePushType
        }
        val fromKv = DatongTracker.getElementParams<String, Any?>(
            rootView
        )
        if (fromKv != null && fromKv.containsKey("source_push_type")) {
            return fromKv["source_push_type"] as String?
        }
        return ""
    }

    /**
     * Returns the source_type element param only when it is stored as an Int. Missing params, a
     * missing key or another type (for example, the string "3") give 0.
     */
    private fun getSourceType(): Int {
        val fromKv = DatongTracker.getElementParams<String, Any?>(
            rootView
        )
        if (fromKv == null || !fromKv.containsKey("source_type")) {
            return 0
        }
        val o = fromKv["source_type"]
        return if (o is Int) {
            o
        } else {
            0
        }
    }
}
