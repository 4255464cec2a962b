/*
 * Shows content items in a vertical list: on construction it inflates its layout and sets up the
 * recycler view with a linear layout manager, fixed size and nested scrolling turned off.
 */
package com.brilatia.aegon.v2.app.detail

import app.cms.CmsItemEntity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail2.AppDetailBaseView
import app.detail2.BaseModel
import com.zendedex.community.R
import logging.Logger

class AppDetailCMSView(context: Context, attrs: AttributeSet?): AppDetailBaseView<BaseModel>(context, attrs, 0) {

    val items = ArrayList<CmsItemEntity>()


    val recyclerView: RecyclerView
    init {
        setContentView(R.layout.app_detail_cms_view)

        recyclerView = findViewById(R.id.app_detail_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Nested scrolling is turned off so the list takes no part in nested scroll handling with
        // a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
    }

    companion object {
        val LOG = Logger("AppDetailV2ActivityLog|AppDetailDownloadRecommendView")
    }
}
