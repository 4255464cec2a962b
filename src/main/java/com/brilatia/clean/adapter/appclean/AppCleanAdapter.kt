/*
 * Binds each AppCleanInfo row of the app-clean list, choosing between an install button for
 * packages not on the device and a clean button with a garbage-size readout for installed ones.
 * Scan results go into garbageSizes keyed by package name, and refreshItemByPackage then finds the
 * matching row and posts a rebind to the main thread, where convert reads the map again. A missing
 * map entry means that package has no size yet, so the row shows a progress bar in place of a
 * size. Both branches also attach reporting parameters that carry the row's one-based position.
 */
package com.brilatia.clean.adapter.appclean

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.ButtonTextMeasurer
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.autodownload.ValueMapper
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.dialog.DialogClickListener
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import garbage2.GarbageSizeUtils
import java.util.HashMap

class AppCleanAdapter : BaseQuickAdapter<AppCleanInfo,BaseViewHolder>(R.layout.item_app_clean){
    @JvmField var itemClickListener:(AppCleanInfo)->Unit = { ValueMapper(1)(it) }
    /**
     * Package name to scanned garbage size; convert treats a missing key as still scanning, so a
     * size must be stored before refreshItemByPackage is called for it to show.
     */
    val garbageSizes = HashMap<String, Long>()
    /**
     * Lets refreshItemByPackage be called from any thread while the notify still runs on the UI
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    fun refreshItemByPackage(packageName: String?) {
        // Only the first row with that package name is matched; a null or unknown name yields -1,
        // and nothing is refreshed.
        val index = data.indexOfFirst { it.packageName == packageName }
        if (index >= 0) {
            mainHandler.post { notifyItemChanged(index) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: AppCleanInfo) {
        val context = helper.itemView.context

        val appIconIv = helper.getView<AppIconView>(R.id.app_icon_iv)
        val appNameTv = helper.getView<TextView>(R.id.app_name_tv)
        val scanningProgress = helper.getView<ProgressBar>(R.id.scanning_progress)
        val cleanButton = helper.getView<TextView>(R.id.clean_button)
        val downloadBtn = helper.getView<DownloadButton>(R.id.download_btn)
        val garbageSizeTv = helper.getView<TextView>(R.id.garbage_size_tv)
        val garbageInfoRoot = helper.getView<View>(R.id.garbage_info_root)

        // An empty package name counts as not installed without asking PackageManager, and any
        // exception from getPackageInfo, such as an unknown package, also counts as not installed.
        val isInstalled = item.packageName.isNotEmpty() && try {
            context.packageManager.getPackageInfo(item.packageName, 0)
            true
        } catch (_: Exception) {
            false
        }

        appIconIv.loadIconUrl(item.icon)
        appNameTv.text = item.name

        // 未安装时显示下载按钮,已安装时显示垃圾信息和清理按钮
        if (!isInstalled) {
            garbageInfoRoot.visibility = View.GONE
            scanningProgress.visibility = View.GONE
            cleanButton.visibility = View.GONE
            downloadBtn.visibility = View.VISIBLE

            // Bound with a minimal detail record in which only the package name, an empty
            // AssetInfo and an assetUsability of REFERENCED are set.
            downloadBtn.bind(
                context,
                DownloadButton.ButtonStyle.SECOND_COMMENT, AppDetailInfoProtos.AppDetailInfo().apply {
                    packageName = item.packageName
                    asset = AssetInfoProtos.AssetInfo()
                    assetUsability = "REFERENCED"
                }, null
            )
            // The width is taken from the measurer's currentWidth after it measures the install
            // string in this context.
            downloadBtn.layoutParams.width = ButtonTextMeasurer.Factory.getMeasurer(downloadBtn).apply { measureWidth(R.string.install, context) }.currentWidth.toInt()
            AppDetailInfoProtos.AppDetailInfo().apply {
                packageName = item.packageName
            }
            val builder = DatongTracker.createReportInfo(context)
            // Positions are reported one-based, so adapter position 0 is reported as "1".
            builder.smallPosition = (helper.adapterPosition + 1).toString()
            val dtStatInfo = DTStatInfo(builder)

            DatongTracker.bindReportParams(
                downloadBtn,
                "open_install_button",
                mutableMapOf(
                    ("small_position" to (helper.adapterPosition + 1).toString())
                ),
                false

            )
            downloadBtn.dtStatInfo = dtStatInfo
        } else {
            garbageInfoRoot.visibility = View.VISIBLE
            downloadBtn.visibility = View.GONE
            cleanButton.visibility = View.VISIBLE
            // Uses the same measurement as the download button, so the row's button keeps one
            // width whether it shows install or clean.
            cleanButton.layoutParams.width = ButtonTextMeasurer.Factory.getMeasurer(downloadBtn).apply { measureWidth(R.string.install, context) }.currentWidth.toInt()
            // 垃圾文件扫描进度
            val size = garbageSizes[item.packageName]
            // No entry yet means this package's scan has not reported, so the spinner shows and
            // the size text is hidden.
            if (size == null) {
                scanningProgress.visibility = View.VISIBLE
                garbageSizeTv.visibility = View.GONE
            } else {
                scanningProgress.visibility = View.GONE
                garbageSizeTv.visibility = View.VISIBLE
                garbageSizeTv.text = GarbageSizeUtils.formatSize(size, "0.#")
            }

            // A new listener is set on every bind, so a recycled view acts on the item it
            // currently shows.
            cleanButton.setOnClickListener(
                DialogClickListener(1, this, item)
            )

            // Unlike the install branch, this one also reports the package name and passes
            // small_position as an Int, not a String.
            DatongTracker.bindReportParams(
                cleanButton, "clean_up_now", mutableMapOf(
                    ("package_name" to item.packageName),
                    ("small_position" to (helper.adapterPosition + 1))
                ), false
            )
        }
    }
}
