/*
 * Shows the pages described by a FrameConfig parcel in a ViewPager, with a tab strip and a
 * toolbar. onCreate reads the config from the saved state and then from the intent extras. If no
 * config is found, it finishes at once; otherwise it builds a FramePagerAdapter whose fragments
 * come from AppNavigator. Menu creation, menu preparation, item selection and captcha confirmation
 * go to the fragment on the current page, which is found through instantiateItem. A root frame has
 * no up button, no slide animations and a double back press to quit, and its menu callbacks are
 * handled by the activity itself. The base context carries the app locale from SettingsManager.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.brilatia.aegon.app.client.ClientUtils
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.pages.RegisterFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.LocaleListUtils
import com.brilatia.aegon.utils.ReceiverContextWrapper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ToolbarUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import logging.Logger2
import app.settings.SettingsManager
import tracking.ClickTracker

class FrameActivity : AppCompatActivity(), CaptchaDialogFragment.CaptchaDialogListener {

    companion object {
        /**
         * Shared logger, used in this class only when super.onResume throws.
         */
        val LOG = Logger2("FrameActivityLog")
    }

    /**
     * Null until onCreate reads it; when it is still null there, the activity finishes before the
     * toolbar and pager are set up.
     */
    var frameConfig: FrameConfig? = null
    /**
     * Assigned in onCreate; the captcha and menu callbacks use its currentItem to find the visible
     * fragment.
     */
    lateinit var viewPager: ViewPager
    /**
     * Time in ms of the last back press that showed the quit toast on a root frame; 0 means none
     * yet.
     */
    var lastBackPressTime = 0L

    /**
     * instantiateItem on a FragmentPagerAdapter returns the fragment already attached for that
     * position, so this reaches the visible page. Only a RegisterFragment reacts, by submitting
     * its registration.
     */
    override fun onCaptchaConfirmed(failureNotifier: DialogFragment) {
        val currentItem = viewPager.currentItem
        val fragment = viewPager.adapter?.instantiateItem(viewPager, currentItem)
        (fragment as? AbstractPageFragment)?.let { frag ->
            if (frag is RegisterFragment) {
                frag.submitRegister()
            }
        }
    }

    /**
     * A cancelled captcha needs no action here.
     */
    override fun onCaptchaCancelled(failureNotifier: DialogFragment) {}

    /**
     * The app locale is put into the configuration before the base context is attached, so
     * resources resolve in that language from the start. Below N only setLocale is used. From N
     * the locale also becomes the default LocaleList and the configuration's locale list. Both
     * paths wrap the configuration context in ReceiverContextWrapper.
     */
    override fun attachBaseContext(context: Context) {
        val locale = SettingsManager.getAppLocale()
        val configuration = context.resources.configuration
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            super.attachBaseContext(ReceiverContextWrapper(context.createConfigurationContext(configuration)))
        } else {
            configuration.setLocale(locale)
            ToolbarUtils.init()
            val localeList = LocaleListUtils.toLocaleList(arrayOf(locale))
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            super.attachBaseContext(
                ReceiverContextWrapper(
                    context.createConfigurationContext(
                        configuration
                    )
                )
            )
        }
    }

    /**
     * Reports each touch to ClickTracker before dispatch (last flag true) and after it with the
     * dispatch result (last flag false), and returns that result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val clickTracker = ClickTracker.Holder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    /**
     * A non-root frame, or one with a null config, leaves with the right_out slide, which pairs
     * with the right_in entry set in onCreate.
     */
    override fun finish() {
        super.finish()
        if (frameConfig?.isRoot != true) {
            overridePendingTransition(R.anim.stable, R.anim.right_out)
        }
    }

    /**
     * Reapplies the app language and passes the new configuration to ClickTracker.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClientUtils.updateAppLanguage(this, false)
        ClickTracker.Holder.INSTANCE.onConfChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The class loader is set so the Parcelable FrameConfig can be unmarshalled. The value
        // read here is then replaced by the one from the intent below, even when that one is null.
        if (savedInstanceState != null) {
            savedInstanceState.classLoader = FrameConfig::class.java.classLoader
            frameConfig = savedInstanceState.getParcelable("frameConfig")
        }
        super.onCreate(savedInstanceState)
        ViewUtils.applyTheme(this)
        setContentView(R.layout.activity_frame)

        // A failure in getParcelable is printed and treated as a missing config.
        frameConfig = if (intent == null) {
            null
        } else {
            val bundle = intent.extras
            bundle?.classLoader = FrameConfig::class.java.classLoader
            try {
                bundle?.getParcelable("frameConfig")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (frameConfig == null) {
            finish()
            return
        }

        val pageList = frameConfig!!.pages
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            // Root frames get no up arrow. On other frames the arrow arrives as android.R.id.home,
            // which onOptionsItemSelected turns into finish.
            if (frameConfig?.isRoot != true) {
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Set through the action bar: a title set on the toolbar itself is replaced by the window
        // title (the app's label) that AppCompat hands on after onCreate.
        if (frameConfig!!.title != null) {
            supportActionBar?.title = frameConfig!!.title
        }
        if (frameConfig!!.subtitle != null) {
            toolbar.subtitle = frameConfig!!.subtitle
        }
        toolbar.popupTheme = ThemeUtils.getPopupOverlayTheme(this)
        ThemeUtils2.applyToolbarTheme(toolbar, this)

        viewPager = findViewById(R.id.view_pager)
        // Keeps up to 10 pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.offscreenPageLimit = 10
        viewPager.adapter = FramePagerAdapter(supportFragmentManager).apply {
            pages = pageList
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val fragment = viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem)
                if (fragment is AbstractPageFragment) {
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Rebuilds the options menu on every scroll-state change, so onCreateOptionsMenu asks
            // the page that is now current.
            override fun onPageScrollStateChanged(state: Int) {
                invalidateOptionsMenu()
            }
        })
        val sliding = findViewById<TabLayout>(R.id.tab_layout)
        sliding.setupWithViewPager(viewPager)
        // ViewPagerOnTabSelectedListener moves the pager when a tab is selected. reselectCount
        // starts again at 0 whenever a tab is newly selected.
        sliding.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            var reselectCount = 0

            override fun onTabSelected(g: TabLayout.Tab) {
                super.onTabSelected(g)
                reselectCount = 0
            }

            override fun onTabUnselected(g: TabLayout.Tab) {}

            // Every tenth call on the same tab makes its page load its data again.
            override fun onTabReselected(g: TabLayout.Tab) {
                reselectCount++
                if (reselectCount >= 10) {
                    // After a reload the count starts over, so reloads come on the 10th, 20th and
                    // later reselects in a row.
                    reselectCount = 0
                    val currentItem = viewPager
                    val position = g.position
                    val fragment = if (currentItem == null) null else {
                        currentItem.adapter?.instantiateItem(currentItem, position)
                    }
                    if (fragment is AbstractPageFragment) {
                        fragment.onLoadData()
                    }
                }
            }
        })
        // With one page or none, the toolbar no longer scrolls away and the tab strip is hidden.
        if (pageList == null || pageList.size <= 1) {
            (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            sliding.visibility = View.GONE
        }
        // Root frames open without animation; others play right_in over the stable animation.
        if (frameConfig?.isRoot == true) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(R.anim.right_in, R.anim.stable)
        }
    }

    /**
     * On a root frame the menu stays empty, and true lets it show. Otherwise an
     * AbstractPageFragment fills the menu and true is returned; for any other fragment type, super
     * decides.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (frameConfig?.isRoot == true) {
            return true
        }
        val currentItem = viewPager.currentItem
        val fragment = viewPager.adapter?.instantiateItem(viewPager, currentItem)
        return if (fragment is AbstractPageFragment) {
            fragment.onCreateOptionsMenu(menu, menuInflater)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    // On a root frame the back key has to be pressed twice within two seconds to quit.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && frameConfig!!.isRoot) {
            val currentTime = System.currentTimeMillis()
            // Example: a first press at 10000 ms shows the toast and stores 10000. A second press
            // at 11500 (1500 ms later) finishes the activity. A press at 12500 (2500 ms later)
            // shows the toast again and restarts the window. Exactly 2000 ms still finishes.
            if (currentTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentTime
                ToastUtils.showToast(
                    R.string.press_back_key_quit,
                    this
                )
            } else {
                finish()
            }
            // On a root frame the back key is consumed either way, so the default back handling
            // does not run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Home, the up arrow, finishes the activity. Other items go to super on a root frame. On other
     * frames they go to the current AbstractPageFragment, with super used only when there is none.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                if (frameConfig!!.isRoot) {
                    super.onOptionsItemSelected(item)
                } else {
                    val fragment = viewPager.adapter?.instantiateItem(
                        viewPager,
                        viewPager.currentItem
                    ) as? AbstractPageFragment
                    fragment?.onOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
                }
            }
        }
    }

    /**
     * Mirrors onCreateOptionsMenu. Root frames use the default preparation. Other frames let the
     * current fragment adjust the menu and return true.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (frameConfig!!.isRoot) {
            return super.onPrepareOptionsMenu(menu)
        }
        val currentItem = viewPager.currentItem

        val fragment = viewPager.adapter?.instantiateItem(viewPager, currentItem)
        if (fragment is AbstractPageFragment) {
            fragment.onPrepareOptionsMenu(menu)
            return true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * An exception thrown by super.onResume is logged with its message, and the activity goes on.
     */
    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            LOG.error("FrameActivity onResume {}", e.message, e)
        }
    }

    /**
     * Only the class loader of outState is set here, to FrameConfig's; this method itself writes
     * no entry into the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        outState?.run {
            if (frameConfig != null) {
                classLoader = frameConfig!!.javaClass.classLoader
            }
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Creates one fragment per PageConfig. FragmentPagerAdapter keeps created fragments attached,
     * which lets the instantiateItem lookups in the activity return them.
     */
    class FramePagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        var pages: List<PageConfig>? = null

        override fun getCount(): Int {
            // A null page list gives zero pages and zero tabs.
            return pages?.size ?: 0
        }

        /**
         * A null list or an out-of-range position gives an empty title instead of throwing.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return try {
                pages!![position].title
            } catch (e: Exception) {
                ""
            }
        }

        override fun getItem(position: Int): Fragment {
            // Throws if pages is null or if AppNavigator returns no fragment for the config.
            return AppNavigator.createPageFragment(pages!![position])!!
        }
    }
}
