/*
 * Routes one callback result to one of two handlers, chosen by type. For type 0, the target is an
 * AppDetailLoader and the argument is an app-detail result. For every other type, the target is a
 * PictureCleanActivity whose picture scan has finished. The detail path fills the loader's
 * callback with title, icon and version. When the app is not installed, it also registers a
 * download receiver and checks for a finished download task. The picture path sums file sizes,
 * shows either an empty state or four category previews, and reports the scene; both branches
 * return Unit.
 */
package com.brilatia.aegon.signstuff.apk

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.clean.DensityUtils
import app.clean.ViewUtils.hideView
import app.clean.ViewUtils.showView
import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.brilatia.clean.widget.PictureVideoGarbagePreview.PreviewData
import com.brilatia.clean.widget.PictureVideoGarbagePreview.PreviewType
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import garbage2.GarbageSizeUtils
import theme.ThemeStyle
import java.io.File

/**
 * Both constructor values are fixed, so one instance always runs the same branch; target is cast
 * without a check, so a target of the wrong class for its type throws ClassCastException inside
 * invoke.
 */
class ActionDispatcher(
    val target: Any,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        // Only 0 is matched explicitly; any other integer, negatives included, falls through to
        // the picture-clean branch.
        return when (type) {
            0 -> {
                // From AppDetailLoader
                val loader = target as AppDetailLoader
                // A null result means the lookup failed, and it is reported as a tech event
                // instead of reaching the callback.
                val result = param as AppDetailInfoProtos.AppDetailInfo?

                if (result == null) {
                    UnitedTechEventReporter.reportPopupKeyPointError(22, hashMapOf<String, Any>("error_code" to 2003))
                } else {
                    // String templates turn a null title, or a null anywhere along
                    // icon?.original?.url, into the literal text "null" rather than passing null;
                    // the safe calls on callback skip all three setters when no callback is set.
                    loader.callback?.setTitle("${result.title}")
                    loader.callback?.setIconUrl("${result.icon?.original?.url}")
                    loader.callback?.setVersionCode(
                        try {
                            // A null versionCode yields 0 through the elvis, and any exception
                            // thrown by toInt is caught and also yields 0, so the callback always
                            // receives an Int.
                            result.versionCode?.toInt() ?: 0
                        } catch (e: Exception) {
                            0
                        }
                    )
                    // isInstalledCheck receives the callback that was just filled, so it runs
                    // after title, icon and version are set; its result decides between only
                    // logging and starting the download path.
                    val installed = loader.isInstalledCheck(loader.callback)

                    if (installed) {
                        AppDetailLoader.logger.info("init onSuccess:$result")
                    } else {
                        AppDetailLoader.logger.info("Start down load apk.")
                        // The receiver is stored in loader.receiver through also before register()
                        // runs, and InstalledChecker is given both the loader and this result.
                        DownloadEvent.Receiver(
                            loader.context(),
                            InstalledChecker(loader, result)
                        ).also { loader.receiver = it }.register()
                        val taskInternal = DownloadManager.getInstance(loader.context())
                            .getTask(Asset.of(result.asset))
                        // hit is true only when a task exists for this asset and reports success;
                        // a missing task and an unsuccessful one both give false, and
                        // taskInternal, possibly null, is still forwarded.
                        val hit = taskInternal != null && taskInternal.isSuccess
                        // The task lookup runs on the caller's thread; only onDownloadTaskChecked
                        // is moved to the main dispatcher within the loader's scope, so it may run
                        // after invoke has returned.
                        loader.scope.launch(Dispatchers.Main) {
                            loader.onDownloadTaskChecked(hit, result, taskInternal)
                        }
                    }
                }
                // The function type returns Any, so each branch ends with Unit as an explicit
                // value.
                Unit
            }
            else -> {
                // From PictureCleanActivity
                val activity = target as PictureCleanActivity
                z0_2.b("PictureCleanActivityLog", "所有图片检测完成 : ${activity.viewModel.allFiles.size}")
                // Content and header are shown on both the empty and the non-empty path, before
                // either one is built.
                activity.contentContainer.showView()
                activity.headerView.showView()

                // 计算废文件总大小
                var total = 0L
                // Sizes come from File.length(), which is 0 for a file that no longer exists, so
                // such files add nothing to the total.
                for (file in activity.viewModel.allFiles) {
                    total += file.length()
                }
                val sizeWithUnit = GarbageSizeUtils.formatSizeWithUnit(total)
                // The formatted text is split after its last digit: for "12.5MB" the last digit is
                // at index 3, so the amount view gets "12.5" and the unit view gets "MB".
                val index = sizeWithUnit.lastIndexOfAny("0123456789".toCharArray())
                val bottomBarAmount = activity.bottomBar as TextView
                val bottomBarUnit = activity.titleBarLayout as TextView
                if (index >= 0) {
                    bottomBarUnit.setText(sizeWithUnit.substring(index + 1))
                    bottomBarAmount.setText(sizeWithUnit.subSequence(0, index + 1))
                } else {
                    // With no digit at all, index is -1 and both views fall back to "0" and "B".
                    bottomBarAmount.setText("0")
                    bottomBarUnit.setText("B")
                }

                // An empty scan hides all five preview widgets and shows the empty view; otherwise
                // the previews are refreshed and nothing is hidden here.
                if (activity.viewModel.allFiles.isEmpty()) {
                    // 隐藏 图片预览
                    activity.quickCleanerEnter.value.hideView()
                    activity.screenshotPreview.value.hideView()
                    activity.galleryPreview.value.hideView()
                    activity.duplicatePreview.value.hideView()
                    activity.cachePreview.value.hideView()

                    // 显示空 View
                    val rootView = LayoutInflater.from(activity)
                        .inflate(R.layout.app_clean_empty_view, null)
                    // inflate gets a null root, so the inflated view has no layout params from its
                    // XML; the params set below are the only ones it carries.
                    rootView?.apply {
                        // Night theme picks the night card color, and every other theme mode picks
                        // white.
                        val bgColorRes = if (ThemeUtils.getThemeMode(activity) == ThemeStyle.Night) {
                            R.color.night_card_bg_color
                        } else {
                            sg.bigo.ads.R.color.white
                        }
                        background = ColorDrawable(ContextCompat.getColor(context, bgColorRes))
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // 300 is assigned as raw pixels, without the dpToPx conversion used
                            // for the spacers below.
                            topMargin = (300)
                        }
                    }
                    rootView?.let {
                        // 移除加载失败 View
                        val failedView = activity.contentContainer.findViewById<View>(R.id.load_failed_view)
                        // A load-failed view, if present, is taken out before the empty view is
                        // added, so the empty view takes its place.
                        failedView?.let {
                            activity.contentContainer.removeView(failedView)
                        }

                        activity.contentContainer.addView(rootView)
                    }
                } else {
                    // 移除加载失败 View
                    val failedView = activity.contentContainer.findViewById<View>(R.id.load_failed_view)
                    failedView?.let {
                        activity.contentContainer.removeView(failedView)
                    }

                    // 刷新扫码列表
                    activity.quickCleanerEnter.value.refresh(false, activity.viewModel.allFiles)

                    // 移除加载失败 View
                    val failedView1 = activity.contentContainer.findViewById<View>(R.id.load_failed_view)
                    failedView1?.let {
                        activity.contentContainer.removeView(failedView1)
                    }

                    // 刷新重复图片预览
                    val duplicateImages = activity.viewModel.duplicateGroups
                    // Two sources feed this block: duplicateGroups supplies the tiles and the
                    // widget's group list, while findDuplicateFiles supplies the flat list whose
                    // File.length() sum becomes the headline size.
                    val duplicateFiles = activity.viewModel.findDuplicateFiles()
                    var totalDuplicatesSize = 0L
                    duplicateFiles.forEach {
                        totalDuplicatesSize += it.length()
                    }
                    // The pair holds the byte total first and the file list second; the cache,
                    // screenshot and gallery blocks below build the same shape.
                    val pair = totalDuplicatesSize to duplicateFiles
                    // The integer passed after the key differs per category: duplicate uses 3,
                    // cache 2, screenshot 1 and gallery 4.
                    val duplicateData = PreviewData(
                        pair,
                        activity.getString(R.string.duplicate_image),
                        false,
                        "duplicate_image",
                        3,
                        PreviewType.IMAGE_DUPLICATE
                    )
                    activity.duplicatePreview.value.bindData(duplicateData)

                    val duplicatePreview = activity.duplicatePreview.value as com.brilatia.clean.widget.DuplicatePicturePreview
                    // The widget's group list is cleared before it is refilled, so it holds only
                    // this scan's groups, each entry rebuilt as a File from its path.
                    duplicatePreview.duplicateGroups.clear()
                    duplicatePreview.duplicateGroups.addAll(duplicateImages.values.map { group -> group.map { File(it.path) } })

                    // At most four groups become tiles: with 6 groups previewSize is 4, with 2
                    // groups it is 2, and take keeps the map's iteration order.
                    val previewSize = if (duplicateImages.size < 4) duplicateImages.size else 4
                    val previewImages = duplicateImages.entries.take(previewSize)
                    // Old tiles and spacers are removed first, so the row holds only the tiles
                    // from this call.
                    previewImages.let { items ->
                        duplicatePreview.imagesContainer.removeAllViews()
                        items.forEach { item ->
                            val files = item.value
                            val itemSize = PictureVideoGarbagePreview.itemSize
                            // Each tile is square, PictureVideoGarbagePreview.itemSize on both
                            // sides, and the same params object is given to the tile root and to
                            // its image view.
                            val params = FrameLayout.LayoutParams(itemSize, itemSize)
                            val previewImageView: View? = LayoutInflater.from(duplicatePreview.context)
                                .inflate(R.layout.item_clean_file, null)
                            // Params are set through a safe call before the null check, so a
                            // failed inflate only logs and adds no tile.
                            previewImageView?.layoutParams = params
                            if (previewImageView == null) {
                                AppLogger.e(
                                    "DuplicatePicturePreviewLog",
                                    "generate previewImageView, inflate error, (widget_play_cover_image)"
                                )
                            } else {
                                previewImageView.findViewById<ImageView>(R.id.clean_file_image)?.let { imageView ->
                                    imageView.layoutParams = params
                                    // Each tile loads the first entry of its group; first() throws
                                    // NoSuchElementException on an empty group, so every group
                                    // must hold at least one entry, and the placeholder shows
                                    // until Glide delivers the image.
                                    Glide.with(imageView.context)
                                        .load(files.first().path)
                                        .placeholder(R.drawable.icon_clean_file_default)
                                        .into(imageView)
                                }
                                previewImageView.findViewById<ImageView>(R.id.clean_file_duplicate_select_status)?.let {
                                    it.hideView()
                                }
                                previewImageView.findViewById<TextView>(R.id.clean_file_duplicate_num)?.let { numView ->
                                    numView.showView()
                                    val format = numView.context.getString(R.string.duplicate_all_num)
                                    // The count is the size of the whole group, for example 3 for
                                    // a group of three copies.
                                    numView.text = String.format(format, files.size)
                                }
                                previewImageView.findViewById<TextView>(R.id.clean_file_duplicate_size)?.let { sizeView ->
                                    sizeView.showView()
                                    val format = sizeView.context.getString(R.string.duplicate_all_size)
                                    // 不计入下标为 1 的文件
                                    var duplicateSize = 0L
                                    // With entry sizes 100, 200 and 300, indices 0 and 2 remain,
                                    // so duplicateSize is 400; a group with one entry keeps that
                                    // entry.
                                    files.filterIndexed { fileIndex, _ -> fileIndex != 1 }.forEach {
                                        duplicateSize += it.size
                                    }
                                    sizeView.text = String.format(format, GarbageSizeUtils.formatSizeWithUnit(duplicateSize))
                                }
                            }
                            previewImageView?.let {
                                // Each tile is followed by a 4 dp spacer, including the last one,
                                // so four tiles add four spacers.
                                duplicatePreview.imagesContainer.addView(previewImageView)
                                // 图片之间的间隔
                                val imagesContainer = duplicatePreview.imagesContainer
                                val spaceView = TextView(duplicatePreview.context)
                                spaceView.layoutParams = FrameLayout.LayoutParams(
                                    DensityUtils.dpToPx(spaceView.context, 4),
                                    DensityUtils.dpToPx(spaceView.context, 4)
                                )
                                imagesContainer.addView(spaceView)
                            }
                        }
                    }

                    // 刷新缓存图片预览
                    val cacheImages = activity.viewModel.cacheFiles
                    // The cache, screenshot and gallery blocks repeat the duplicate pattern
                    // without tiles: they sum File.length() over the list, pair the total with the
                    // list and bind it to the matching widget.
                    val cacheFiles = activity.viewModel.cacheFiles
                    var totalCacheSize = 0L
                    cacheFiles.forEach {
                        totalCacheSize += it.length()
                    }
                    val pairCache = totalCacheSize to cacheImages
                    val cacheData = PreviewData(
                        pairCache,
                        activity.getString(R.string.cache_image),
                        false,
                        "cache_image",
                        2,
                        PreviewType.IMAGE_CACHE
                    )
                    activity.cachePreview.value.bindData(cacheData)

                    // 刷新截图预览
                    val screenshots = activity.viewModel.screenShotFiles
                    val screenshotFiles = activity.viewModel.screenShotFiles
                    var totalScreenshotsSize = 0L
                    screenshotFiles.forEach {
                        totalScreenshotsSize += it.length()
                    }
                    val pairScreenshot = totalScreenshotsSize to screenshots
                    val screenshotData = PreviewData(
                        pairScreenshot,
                        activity.getString(R.string.screenshot),
                        false,
                        "gallery",
                        1,
                        PreviewType.IMAGE_SCREENSHOT
                    )
                    activity.screenshotPreview.value.bindData(screenshotData)
                    // 刷新相册截屏预览
                    val galleryImages = activity.viewModel.galleryFiles
                    val galleryFiles = activity.viewModel.galleryFiles
                    var totalGallerySize = 0L
                    galleryFiles.forEach {
                        totalGallerySize += it.length()
                    }
                    val pairGallery = totalGallerySize to galleryImages
                    val galleryData = PreviewData(
                        pairGallery,
                        activity.getString(R.string.picture_video_preview_title_gallery),
                        false,
                        "gallery",
                        4,
                        PreviewType.IMAGE_GALLERY
                    )
                    activity.galleryPreview.value.bindData(galleryData)
                }

                // 上报图片清理页面 Scene
                var garbageSize = 0L
                // The size is summed again here, apart from total above, because the report runs
                // after both branches; for an empty scan it is 0.
                activity.viewModel.allFiles.forEach {
                    garbageSize += it.length()
                }

                // The scene is read once, and the same value goes to all three reporting calls
                // below.
                val scene = activity.scene.value
                val extra = mutableMapOf<String, Any>(
                    "space_occupied" to garbageSize,
                )

                // The extra map carries only space_occupied, the byte total just computed.
                DTReportUtils.reportSceneWithParams(scene, 6200.toLong(), extra)
                z0_2.b("PictureCleanActivityLog", "上报图片清理页面 Scene")
                androidx.room.o_2.m(scene, activity.hashCode().toString())

                DatongTracker.reportFragmentScene(scene)
                Unit
            }
        }
    }
}
