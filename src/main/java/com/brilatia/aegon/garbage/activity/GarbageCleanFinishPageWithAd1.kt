package com.brilatia.aegon.garbage.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * This LinearLayoutManager differs only in that r() always returns false.
 */
class GarbageCleanFinishPageWithAd1(context: Context) : LinearLayoutManager(context) {

    override fun r(): Boolean {
        return false
    }
}
