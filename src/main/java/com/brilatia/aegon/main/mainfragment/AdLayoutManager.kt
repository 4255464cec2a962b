/*
 * Linear layout manager that refuses vertical scrolling, so the list never scrolls vertically by
 * itself.
 */
package com.brilatia.aegon.main.mainfragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class AdLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
