/*
 * Hosts one of two management fragments under a toolbar, chosen by the "parma_type" intent extra.
 * initViews reads the type first, then uses it for both the title and the fragment. Touch and
 * configuration events are forwarded to the click tracker.
 */
package com.brilatia.aegon.main.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.APKManagementFragment
import com.brilatia.aegon.pages.AppManagementFragment
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import app.log2.SessionUtils
import tracking.ClickTracker

class AppMoreActivity : BaseActivity() {
    private lateinit var toolBar: Toolbar
    private lateinit var moreFl: FrameLayout

    /**
     * Stays -1 until readIntentParams, called first in initViews, sets it from the intent.
     */
    private var pageType = -1

    fun readIntentParams() {
        // A missing extra defaults to 1, so a plain launch takes the type-1 branches below.
        pageType = intent.getIntExtra("parma_type", 1)
    }

    override fun getLayoutId() = R.layout.activity_app_more

    override fun initViews() {
        readIntentParams()
        val appBarLayout: AppBarLayout = findViewById(R.id.appbar_layout)
        toolBar = findViewById(R.id.tool_bar)
        moreFl = findViewById(R.id.more_fl)
        toolBar.setNavigationIcon(AttrUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, context))
        toolBar.setNavigationOnClickListener { onBackPressed() }
        // Type 1 gives the installed title and AppManagementFragment; any other value, such as 0
        // or 2, gives the apk_xapk title and APKManagementFragment.
        val title = when (pageType) {
            1 -> R.string.installed
            else -> R.string.apk_xapk
        }
        toolBar.setTitle(title)

        ThemeUtils2.applyToolbarTheme(toolBar, this)
        val mFragment: AbstractPageFragment =
            when (pageType) {
                1 -> AppManagementFragment()
                else -> APKManagementFragment()
            }
        SessionUtils.addFragment(supportFragmentManager, moreFl, mFragment)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The click tracker sees each event before dispatch and again with the result that super
        // returned.
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
