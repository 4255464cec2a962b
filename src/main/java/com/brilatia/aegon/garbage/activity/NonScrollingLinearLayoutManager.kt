package com.brilatia.aegon.garbage.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * This LinearLayoutManager differs only in that canScrollVertically() always returns false.
 */
class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
