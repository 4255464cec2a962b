/*
 * Serves as the observer callback for two unrelated screens, chosen by type. With type 0, target
 * must be a VideoCleanActivity. Once scanning is done it logs and reports the scanned total and
 * shows the container and header. It splits the formatted total size into a number and a unit,
 * then shows either an empty view or the file list plus the screen-recording and gallery previews.
 * With any other type, target must be a WalletTopUpListFragment and value a Throwable, which shows
 * a failure toast and stops refreshing and loading more. If target does not match type, the cast
 * throws ClassCastException.
 */
package com.brilatia.clean.activity

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.room.o_2
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.showView
import app.clean.ViewUtils
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.FirebaseLog
import garbage2.GarbageSizeUtils
import theme.ThemeStyle
import com.brilatia.aegon.utils.ToastUtils
import wallet.ui.WalletTopUpListFragment

class VideoCleanObserver(
    val target: Any,
    val type: Int,
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as com.brilatia.clean.activity.VideoCleanActivity
                val rootFileNum = activity.viewModel.rootFiles.size
                val screenRecordingNum = activity.viewModel.videoFilesData.size
                val galleryVideoNum = activity.viewModel.scannedFilesData.size
                FirebaseLog.log(
                    "VideoCleanActivityLog",
                    "所有视频检测完成 : allFileNum: $rootFileNum, screenRecordings: $screenRecordingNum" +
                        ", galleryVideos: $galleryVideoNum",
                )
                // The byte lengths of all root files are summed and reported as space_occupied.
                var size = 0L
                for (file in activity.viewModel.rootFiles) {
                    size += file.length()
                }
                DTReportUtils.reportSceneWithParams(
                    activity.loadingView,
                    6199L,
                    mutableMapOf<String, Any>("space_occupied" to size)
                )
                o_2.m(activity.loadingView, activity.hashCode().toString())
                activity.getContainerView().showView()
                activity.getHeaderView().showView()
                var currentSize = 0L
                for (file in activity.viewModel.rootFiles) {
                    currentSize += file.length()
                }
                val formatSize = GarbageSizeUtils.formatSizeWithUnit(currentSize)
                // Split the formatted size after its last digit: number in the title, unit beside it
                val unitIndex = formatSize.lastIndexOfAny("0123456789".toCharArray())
                // For a string such as "12.5MB", the last digit is at index 3, so the title shows
                // "12.5" and the frame shows "MB". A string with no digit falls back to "0" and
                // "B".
                if (unitIndex >= 0) {
                    activity.sizeView.text =
                        formatSize.subSequence(0, unitIndex + 1)
                    activity.roundFrameLayout.text =
                        formatSize.substring(unitIndex + 1)
                } else {
                    activity.sizeView.text = "0"
                    activity.roundFrameLayout.text = "B"
                }
                // When there is no root file data, the content and both previews are hidden and an
                // empty view is added in their place.
                if (activity.viewModel.rootFilesData.isEmpty()) {
                    activity.contentView.hideView()
                    activity.descriptionView.hideView()
                    activity.footerView.hideView()

                    // The view is inflated without a parent, so its layout params and its
                    // background, picked by night or day theme, are set here.
                    val emptyView =
                        LayoutInflater.from(activity.context).inflate(R.layout.app_clean_empty_view, null)?.also {
                            it.setBackground(
                                ColorDrawable(
                                    ContextCompat.getColor(
                                        it.context,
                                        if (ThemeUtils.getThemeMode(activity.getActivity()) == ThemeStyle.Night) {
                                            R.color.night_card_bg_color
                                        } else {
                                            sg.bigo.ads.R.color.white
                                        }
                                    )
                                )
                            )
                            it.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // LayoutParams margins are in pixels, so this offset does not
                                // scale with screen density.
                                topMargin = 300
                            }
                        }
                    // If inflation gives null, nothing is added and the container keeps its
                    // current children.
                    if (emptyView != null) {
                        // Any view with the load-failed id is removed first, so the empty view
                        // does not sit beside a stale failure view.
                        activity.getContainerView().findViewById<View>(R.id.load_failed_view)
                            ?.let {
                                activity.getContainerView().removeView(it)
                            }
                        activity.getContainerView().addView(emptyView)
                    }
                } else {
                    // The load-failed view is removed here too before the list is refreshed with
                    // the root file data.
                    activity.getContainerView().findViewById<View>(R.id.load_failed_view)?.let {
                        activity.getContainerView().removeView(it)
                    }
                    activity.contentView.refresh(true, activity.viewModel.rootFilesData)

                    // The preview takes its size from the summed lengths of videoFiles and its
                    // items from videoFilesData, so the two lists need to describe the same
                    // videos.
                    val screenRecords = activity.viewModel.videoFilesData
                    var videoSize = 0L
                    for (file in activity.viewModel.videoFiles) {
                        videoSize += file.length()
                    }
                    val videoData = videoSize to screenRecords
                    activity.descriptionView.bindData(
                        PictureVideoGarbagePreview.PreviewData(
                            videoData,
                            activity.context.getString(R.string.picture_video_preview_title_screen_recording),
                            true,
                            "screen_recording",
                            2,
                            PictureVideoGarbagePreview.PreviewType.VIDEO_SCREEN_RECORD
                        )
                    )

                    // The gallery preview pairs the summed byte size of scannedFiles with
                    // scannedFilesData, the same way as the screen-recording preview.
                    val galleryVideos = activity.viewModel.scannedFilesData
                    var scannedSize = 0L
                    for (file in activity.viewModel.scannedFiles) {
                        scannedSize += file.length()
                    }
                    val galleryData = scannedSize to galleryVideos
                    activity.footerView.bindData(
                        PictureVideoGarbagePreview.PreviewData(
                            galleryData,
                            activity.context.getString(R.string.picture_video_preview_title_gallery),
                            true,
                            "gallery",
                            1,
                            PictureVideoGarbagePreview.PreviewType.VIDEO_GALLERY
                        )
                    )
                }
            }
            else -> {
                // Every type other than 0 comes here; value may be null and is only logged.
                val error = value as kotlin.Throwable?
                val fragment = target as WalletTopUpListFragment
                fragment.logger.info("errorEvent observed: $error")
                ToastUtils.show(fragment.requireContext(), fragment.getString(R.string.load_failed_error))
                // Refreshing is stopped only if it is running, and a load-more failure is reported
                // only if a load is in progress.
                if (fragment.mSwipeRefreshLayout.isRefreshing) {
                    fragment.mSwipeRefreshLayout.setRefreshing(false)
                }
                if (fragment.adapter.isLoading) {
                    fragment.adapter.loadMoreFail()
                }
                // Load-more is always turned off after an error, whatever state the adapter was
                // in.
                fragment.adapter.setEnableLoadMore(false)
            }
        }
    }
}
