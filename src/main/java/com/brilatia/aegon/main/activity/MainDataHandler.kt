/*
 * Acts as a one-argument callback that applies loaded data to a screen selected by mode. On the
 * splash path, a present ApkDescription for a launch source without a splash swaps in a download
 * layout and delays readiness by 2 s; otherwise the splash becomes ready at once. On the savings
 * path, the pager number decides whether the adapter's list is replaced or extended, and then the
 * refresh, empty-view and load-more states are updated.
 */
package com.brilatia.aegon.main.activity

import android.view.View
import android.widget.TextView
import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.zendedex.community.R
import com.makeramen.roundedimageview.RoundedImageView
import app.image.ImageLoader
import app.recharge.model.SavingsRecordPagerData
import statusbar.StatusBarUtils
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import wallet.ui.WalletSavingsListFragment

/**
 * Mode 0 expects a SplashActivity target and a nullable ApkDescription; any other mode expects a
 * WalletSavingsListFragment and a non-null SavingsRecordPagerData.
 */
class MainDataHandler(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(input: Any?) {
        when (mode) {
            // The cast for any mode other than 0 is to a non-null type, so a null input throws.
            0 -> handleSplashData(input as ApkDescription?)
            else -> handleRechargeData(input as SavingsRecordPagerData)
        }
    }

    private fun handleSplashData(apkDescription: ApkDescription?) {
        val splashActivity = target as SplashActivity
        // isShowSplash receives null when the stored launch source matches no event ordinal.
        if (apkDescription != null && !ApkDescriptionHandler.isShowSplash(currentLaunchSource())) {
            splashActivity.apply {
                reportFirstOpen(this, apkDescription.sourcePath)
                // splashAd is stored before the destroyed check, so it is set even when no views
                // are touched.
                splashAd = apkDescription

                // Защита от краша на UI, если активность уничтожена
                if (!isDestroyed) {
                    setContentView(R.layout.activity_splash)
                    StatusBarUtils.setStatusBarDarkFont(this, false)
                    val xapkLayout = findViewById<View?>(R.id.xapk_layout)
                    // If the layout lacks xapk_layout, the rest of the view setup is skipped, but
                    // the delayed continuation is still posted.
                    if (xapkLayout != null) {
                        xapkLayout.visibility = View.VISIBLE
                        findViewById<View>(R.id.splash_content).visibility = View.INVISIBLE

                        // Регулировка высоты корня загрузки
                        val layoutRoot = findViewById<View>(R.id.home_download_root)
                        val params = layoutRoot.layoutParams
                        if (params != null) {
                            // The division happens first, in integers. For example, 2340 / 10 =
                            // 234, and 234 * 7 = 1638, which is about 70 % of the screen.
                            params.height = resources.displayMetrics.heightPixels / 10 * 7
                            layoutRoot.layoutParams = params
                            layoutRoot.invalidate()
                        }

                        // Установка иконки APK
                        val downloadIcon = findViewById<RoundedImageView>(R.id.home_apk_icon)
                        val currentApk = apkDescription
                        val bitmap = currentApk.icon
                        // A bitmap already in the description is used first; otherwise the icon is
                        // loaded from iconUrl.
                        if (bitmap != null) {
                            downloadIcon.setImageBitmap(bitmap)
                        } else {
                            ImageLoader.loadWithOptions(
                                this,
                                currentApk.iconUrl,
                                downloadIcon,
                                ImageLoader.baseRequestOptions()
                            )
                        }

                        findViewById<TextView>(R.id.name).text = apkDescription.label
                        findViewById<TextView>(R.id.progress_tv).text = getText(R.string.downloading)
                        findViewById<TextView>(R.id.progress_tv).visibility = View.VISIBLE
                        findViewById<View>(R.id.line_bottom).visibility = View.GONE
                    }
                }

                // Продолжение через 2 секунды
                mainHandler.postDelayed({
                    // isReady becomes true only when the posted block runs 2000 ms later, even if
                    // the activity was destroyed in the meantime.
                    isReady = true
                    tryShowSplash()
                }, 2000L)
            }
            // Returning here keeps the immediate-ready path below from also running.
            return
        }

        // This path runs when there is no description or when the source shows a splash. Here
        // tryShowSplash runs before reportFirstOpen, the reverse of the delayed path, and the
        // source path is null.
        splashActivity.apply {
            isReady = true
            tryShowSplash()
            reportFirstOpen(this, null)
        }
    }

    /** The launch source that AppClientStats keeps (as the event's ordinal), null when unknown. */
    private fun currentLaunchSource(): AppClientEvent? =
        AppClientEvent.values().firstOrNull { it.ordinal.toString() == AppClientStats.getLaunchSource() }

    private fun handleRechargeData(data: SavingsRecordPagerData) {
        val fragment = target as WalletSavingsListFragment
        val page = data.pager
        val dataList = data.data
        val hasPage = data.hasPage

        fragment.logger.info(
            "recordDataEvent observed: pager=$page, data size=${dataList.size}, hasPage=$hasPage"
        )

        if (fragment.mSwipeRefreshLayout.isRefreshing) {
            fragment.mSwipeRefreshLayout.isRefreshing = false
        }

        // A pager of 0 or less replaces the list as a first page; for example, pager 1 appends to
        // it.
        if (data.pager <= 0) {
            fragment.adapter.setNewData(dataList)
        } else {
            fragment.adapter.addData(dataList)
        }

        // The empty view is installed only while none is set, so repeated pages don't add another.
        if (fragment.adapter.emptyViewCount == 0) {
            fragment.adapter.setEmptyView(R.layout.view_savings_empty, fragment.mRecyclerView)
        }

        // A pending load-more is ended before load-more is re-enabled or disabled by hasPage.
        if (fragment.adapter.isLoading) {
            fragment.adapter.loadMoreComplete()
        }

        fragment.adapter.setEnableLoadMore(hasPage)
    }
}
