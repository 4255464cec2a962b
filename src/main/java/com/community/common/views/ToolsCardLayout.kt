/*
 * Lays out a tool card by inflating a fixed template into itself and then, in onFinishInflate,
 * moving the children declared in XML into the template's containers. A child tagged "save" goes
 * to the top container and every other child goes to the content container. The background and the
 * figure are mirrored for right-to-left locales. The public setters load images through
 * ImageLoader into the template's views, or set the title text.
 */
package com.community.common.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.zendedex.community.R
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions

class ToolsCardLayout(context: Context,attr: AttributeSet?):ConstraintLayout(context,attr) {

    /**
     * The lazy lookups run on first use, which comes after init has inflated the template, so
     * these views already exist when they are read.
     */
    private val mLogoIcon: ImageView by lazy {
        findViewById(R.id.m_tools_card_logo_icon)
    }

    private val mCardBg:ImageView by lazy {
        findViewById(R.id.m_tools_card_bg)
    }

    private val mCardTexture:ImageView by lazy {
        findViewById(R.id.m_tools_card_texture)
    }

    private val mTitleTv: TextView by lazy {
        findViewById(R.id.m_tools_card_title)
    }

    private val mIpFigure: ImageView by lazy {
        findViewById(R.id.m_tools_card_ip_figure)
    }

    init {
        // Attaching in init, before the XML children are added, leaves the template root and the
        // XML children side by side as direct children when onFinishInflate runs.
        LayoutInflater.from(context).inflate(R.layout.layout_tools_card_constraint, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // If either container is missing, the method returns here, so the children stay where they
        // are and the RTL mirroring below is skipped as well.
        val cardContentLayout = findViewById<ViewGroup>(R.id.m_tools_card_content) ?: return
        val topContentLayout = findViewById<ViewGroup>(R.id.m_tools_card_top_layout) ?: return

        // Children are collected first because removing views while walking by index would shift
        // the indices still to be visited.
        val scratchViews = mutableListOf<View>()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Every direct child other than the template root counts as XML-declared content to be
            // moved.
            if (child.id != R.id.m_tools_card_root) {
                scratchViews += child
            }
        }

        scratchViews.forEach { scratchView ->
            if (scratchView.parent == this) {
                val viewTag = scratchView.tag?.toString().orEmpty()
                removeView(scratchView)
                // Only a tag whose string form equals "save" goes to the top layout; untagged
                // views and views with any other tag go to the content layout.
                if (TextUtils.equals("save", viewTag)) {
                    topContentLayout.addView(scratchView)
                } else {
                    cardContentLayout.addView(scratchView)
                }
            }
        }

        // A scaleX of -1 flips the view horizontally; both branches set the value so each call
        // leaves the scale set for the current locale direction.
        if (LocaleDirectionUtils.isRtlLocale()) {
            mCardBg.scaleX = -1f
            mIpFigure.scaleX = -1f
        } else {
            mCardBg.scaleX = 1f
            mIpFigure.scaleX = 1f
        }
    }

    fun setCardBg(res:Any){
        // res is handed to ImageLoader untyped with default RequestOptions, so what it accepts
        // depends on that loader.
        ImageLoader.loadWithOptions(this,res,mCardBg, RequestOptions())
    }

    fun setIpFigure(res: Any){
        ImageLoader.loadWithOptions(this,res,mIpFigure, RequestOptions())
    }

    fun setLogoIcon(res: Any){
        ImageLoader.loadWithOptions(this,res,mLogoIcon,RequestOptions())
    }

    fun setTexture(res: Any){
        ImageLoader.loadWithOptions(this,res,mCardTexture,RequestOptions())
    }

    fun setTitleTv(title: String?){
        // A null title shows as empty text.
        mTitleTv.text=title ?:""
    }

}
