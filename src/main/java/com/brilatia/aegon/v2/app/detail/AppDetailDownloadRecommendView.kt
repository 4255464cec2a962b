/*
 * Shows recommended apps in a RecyclerView, with an optional header item placed first.
 * loadRecommend saves the header and, for apps that are not newly installed, either reuses the
 * current adapter data or sends one "get_app_recommend" GET request. The response and failure
 * callbacks receive the scene and this view. showRecommendList builds the list from the header and
 * items, hides the view when there is nothing to show, replaces the adapter and calls onShow.
 * isLoading stops a second request from starting while it is true.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail2.AppDetailBaseView
import app.detail2.BaseModel
import app.detail2.RecommendCardsCallback
import app.detail2.RecommendFailureCallback
import app.cms.CmsItemEntity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.pages.other.AppDetailCardHelper
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import components.HttpClient2
import app.util2.GsonUtils
import logging.LogTags
import logging.Logger2

class AppDetailDownloadRecommendView(
    context: Context,
    attributeSet: AttributeSet?
) : AppDetailBaseView<BaseModel>(context, attributeSet, 0) {
    companion object {
        val log: Logger2

        init {
            LogTags.TAG
            log = Logger2("AppDetailV2ActivityLog|AppDetailDownloadRecommendView")
        }
    }

    /**
     * Public, so code outside this class can reset it. While it is true, loadRecommend sends no
     * new request.
     */
    var isLoading: Boolean = false
    private val recyclerView: RecyclerView

    // Header item shown above the recommended apps
    private var headerItem: CmsItemEntity? = null
    /**
     * Called each time showRecommendList installs a non-empty list.
     */
    var onShow: (() -> Unit)? = null

    init {
        setContentView(R.layout.app_detail_download_recommend_view)
        recyclerView = findViewById(R.id.app_detail_download_recommend_recycler_view)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Tells RecyclerView that changes to the adapter content do not change its own size.
        recyclerView.setHasFixedSize(true)
    }

    /**
     * headerItem is saved before any check. Even when the package name is empty, a later
     * showRecommendList still shows the header.
     */
    fun loadRecommend(packageName: String?, item: CmsItemEntity?, isNewInstall: Boolean) {
        // Store headerItem to be used in showRecommendList
        headerItem = item
        if (packageName.isNullOrEmpty()) {
            log.info("App detail info is null.")
            return
        }
        // A new install never sends the request; it only logs when no download task exists.
        if (!isNewInstall) {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing && packageName.isNotEmpty()) {
                try {
                    val adapter = recyclerView.adapter
                    // If earlier data is still loaded, AppDetailCardHelper shows the existing list
                    // again and no request is sent.
                    if (adapter is MultipleItemCMSAdapter && adapter.data.isNotEmpty()) {
                        // 已经有列表数据了，不再请求
                        AppDetailCardHelper.showRecommendDownload(
                            activity!!,
                            this@AppDetailDownloadRecommendView
                        )
                        return
                    }
                    // 先检查是否已经在请求中
                    if (!isLoading) {
                        isLoading = true
                        // The scene is read once here and given to both callbacks, so they use the
                        // scene from when the request was made.
                        val scene = this.scene
                        z0_2.f("recommend_app")
                        val sdkAdsStr = GsonUtils.toJson(PageSdkAdInfo().apply {
                            moduleAds = arrayOf<ModuleSdkAdInfo?>(null)
                        })
                        val requestBuilder = HttpClient2.RequestBuilder()
                        requestBuilder.method = "GET"
                        requestBuilder.command = "get_app_recommend"
                        requestBuilder.putParam("detail", "query_source")
                        requestBuilder.putParam(packageName, "package_name")
                        requestBuilder.putParam(sdkAdsStr, "sdk_ads_str")
                        // The response is parsed as CommonCardData before RecommendCardsCallback
                        // gets it.
                        requestBuilder.onResponse(
                            CommonCardData::class.java,
                            RecommendCardsCallback(scene, this)
                        )
                        requestBuilder.onFailure(
                            RecommendFailureCallback(
                                scene,
                                this
                            )
                        )
                        requestBuilder.execute()
                    }
                } catch (e: Exception) {
                    isLoading = false
                }
            }
            // Returns whether or not a request was sent, so the new-install check below runs only
            // when isNewInstall is true.
            return
        }
        if (DownloadManager.getInstance(context).getTask(packageName) == null) {
            log.info("Download task is null.")
        }
    }

    /**
     * For example, a header with a null recommend list gives one row and shows the view. No header
     * and an empty list hides the view and leaves the previous adapter in place.
     */
    fun showRecommendList(recommend: List<CmsItemEntity>?) {
        // Create a mutable list to hold the combined data
        val list: MutableList<CmsItemEntity> = ArrayList()

        // Add the headerItem as the first item if it's not null
        headerItem?.let {
            list.add(it)
        }

        // Add the recommend list items if they're not null or empty
        recommend?.takeIf { it.isNotEmpty() }?.let {
            list.addAll(it)
        }

        // If the list is empty, hide this view
        if (list.isEmpty()) {
            visibility = GONE
            return
        }

        // If the list isn't empty, show this view
        visibility = VISIBLE

        // Create the adapter with the activity and the combined list
        val multipleItemCMSAdapter = MultipleItemCMSAdapter(activity, activity, list)

        // Set the adapter to the RecyclerView
        recyclerView.adapter = multipleItemCMSAdapter

        // Call onShow after the list is populated
        onShow?.invoke()
    }

}
