/*
 * Holds the title, icon and tips popup views of one tab item, looking each up by id on first read
 * and reusing it after that.
 */
package com.community.main.me

import android.view.View
import android.widget.TextView
import com.zendedex.community.R
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.chad.library.adapter.base.BaseViewHolder

class MeTabLayoutRecyclerViewViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {

        const val TYPE_DEFAULT = 0
    }

    /**
     * The renamed JVM getters keep the delegated properties from clashing with the public get
     * methods below, which return the same views.
     */
    @get:JvmName("titleViewLazy")
    private val titleView by lazy {
        itemView.findViewById<TextView>(R.id.tab_layout_title_view)
    }
    @get:JvmName("iconViewLazy")
    private val iconView by lazy {
        itemView.findViewById<View>(R.id.tab_layout_icon_view)
    }
    @get:JvmName("tipsViewLazy")
    private val tipsView by lazy {
        itemView.findViewById<TipsPopupImagerView>(R.id.tab_layout_tips_view)
    }

    fun getTitleView() = titleView
    fun getTipsView() = tipsView
    fun getIconView() = iconView
}
