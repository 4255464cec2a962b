package com.community.card.PointsSignInCard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Always measures its children itself (auto-measure), so it can sit inside another scrolling
 * list; otherwise it behaves as a plain LinearLayoutManager.
 */
class NestedLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }
}
