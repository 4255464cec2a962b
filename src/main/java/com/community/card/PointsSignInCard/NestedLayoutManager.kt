package com.community.card.PointsSignInCard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Answers true from r() and otherwise behaves as a plain LinearLayoutManager.
 */
class NestedLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun r(): Boolean {
        return true
    }
}
