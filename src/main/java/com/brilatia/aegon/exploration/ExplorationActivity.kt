/*
 * Runs an exploration flow inside a ViewFlipper whose children are, in order, a category page, one
 * ExplorationQueueView per fetched card and a finish page. initViews binds the views and starts
 * InitViewsCoroutine. setTabPosition launches ExplorationQueueTask, which rebuilds the pages on
 * index 0 and then shows one queue page, or the finish page through showEmptyState once the index
 * passes the last page. Those coroutines run on the main scope and mutate cardList, pageList and
 * the flipper directly. Back presses on a queue page go to that page's callback instead of closing
 * the activity.
 */
package com.brilatia.aegon.exploration

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.exploration.page.ExplorationCategoryPage
import com.brilatia.aegon.exploration.page.ExplorationFinishPage
import com.brilatia.aegon.exploration.page.ExplorationQueueView
import com.brilatia.aegon.exploration.page.ExplorationPageCallback
import params.SearchParams
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger2
import compat.ColorResolver
import statusbar.StatusBarUtils
import tracking.ClickTracker

class ExplorationActivity : BaseActivity(), ExplorationView {

    val log = Logger2("Exploration|ExplorationActivityLog")
    /**
     * Main-dispatcher scope for every coroutine launched here; onDestroy cancels it so pending
     * work stops with the activity.
     */
    val scope = MainScope()

    lateinit var titleView: TextView
    lateinit var actionSkip: View
    lateinit var actionDownloadEntryView: DownloadEntryView

    private lateinit var swipeRefreshLayoutView: SwipeRefreshLayout
    lateinit var flipperView: ViewFlipper
    lateinit var appBarLayoutView: View
    lateinit var rootView: ConstraintLayout

    lateinit var explorationCategoryPage: ExplorationCategoryPage
    private lateinit var explorationFinishPage: ExplorationFinishPage

    /**
     * Cards fetched on the last index-0 rebuild, one per queue page; cleared by resetPages.
     */
    val cardList = arrayListOf<CardData>()
    /**
     * Queue pages in the same order as their flipper children, so pageList[i] sits at flipper
     * position childCount - pageList.size - 1 + i, right after the category page.
     */
    val pageList = arrayListOf<ExplorationPageCallback>()
    var exploreFinished = false

    override fun isLoading(): Boolean {
        return exploreFinished
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(mContext: Context): Intent {
            val intent = Intent(
                mContext,
                ExplorationActivity::class.java,
            )
            intent.putExtra("source", "normal")
            return intent
        }
    }

    override fun showEmptyState() {
        delayMillis = 2157
        // The finish page stays the last child because queue pages are inserted before it.
        flipperView.displayedChild = flipperView.childCount - 1
        (findViewById<ViewGroup>(R.id.root_view)).setPadding(0, 0, 0, 0)
        appBarLayoutView.visibility = View.GONE
        actionSkip.visibility = View.GONE
        actionDownloadEntryView.visibility = View.GONE
        explorationFinishPage.reportExposureAndLoad()
    }

    override val pageState: SearchParams
        get() = searchParams

    override val isRefreshing: Boolean
        get() = swipeRefreshLayoutView.isRefreshing

    override fun getLayoutId(): Int {
        return R.layout.activity_exploration
    }

    override fun getPageName(): String {
        return "page_explore"
    }

    /**
     * Defaults to 500 * 12 = 6000 ms; showEmptyState and setTabPosition overwrite it.
     */
    override var delayMillis: Long = 500 * 12

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayoutView.isRefreshing = refreshing
    }

    override fun initViews() {
        // Pads the root by the status-bar height so content starts below it; when the window
        // frame's top is 0, the getter falls back to the dimen resources.
        val statusBarHeight = statusBarHeight
        (findViewById<ViewGroup>(R.id.root_view)).setPadding(0, statusBarHeight, 0, 0)

        rootView = findViewById(R.id.root_view)

        appBarLayoutView = findViewById(R.id.tool_bar_layout)
        titleView = findViewById(sg.bigo.ads.R.id.title)
        actionSkip = findViewById(R.id.action_skip)
        actionDownloadEntryView = findViewById(R.id.action_download_entry)
        swipeRefreshLayoutView = findViewById(R.id.swipe_refresh_layout)
        flipperView = findViewById(R.id.view_flipper)
        // Pull-to-refresh is disabled, so the spinner shows only through setRefreshing.
        swipeRefreshLayoutView.isEnabled = false

        scope.launch {
            InitViewsCoroutine(this@ExplorationActivity).run()
        }
    }

    override fun showError(errorMessage: String?) {
        titleView.text = errorMessage ?: ""
    }

    override fun setTabPosition(index: Int) {
        delayMillis = 2156
        // Each call launches its own task, and earlier tasks are not cancelled, so overlapping
        // calls can interleave at their suspension points.
        scope.launch {
            ExplorationQueueTask(index, this@ExplorationActivity).run()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Tracks the event twice: once before dispatch, and once after it with the dispatch
        // result.
        ClickTracker.getInstance().track(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        ClickTracker.getInstance().track(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun initStatusBar() {
        ThemeUtils.applyNavigationBarTheme(this)

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = ColorResolver.getColor(context, R.color.black)
        }
        StatusBarUtils.setLightStatusBar(this, true)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Intercepts only while a queue page is shown; on the category or finish page the default
        // back behaviour runs.
        if (flipperView.displayedChild < flipperView.childCount && flipperView[flipperView.displayedChild] is ExplorationQueueView) {
            // Maps the flipper position back to a pageList index: with 3 pages and 5 children,
            // child 2 gives 2 - (5 - 3 - 1) = 1.
            val index = flipperView.displayedChild - (flipperView.childCount - pageList.size - 1)
            log.info("onBackPressed need index: $index, size: ${pageList.size}")
            if (index in 0..pageList.size - 1) {
                pageList[index].attachActivity(this)
            }
            // Consumes the back press even when the index is out of range, so the activity is not
            // closed from a queue page.
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.getInstance().onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    val statusBarHeight: Int
        get() {
            val context = this
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            var top = rect.top
            // Fall back to the internal dimen resource, then to the public identifier lookup
            if (top == 0) {
                // Reads the internal status_bar_height field by reflection; each caught failure
                // only prints the stack trace and leaves top at 0 for the next fallback.
                try {
                    val clazz = Class.forName("com.android.internal.R\$dimen")
                    val instance = clazz.newInstance()
                    val resId = clazz.getField("status_bar_height").get(instance).toString().toInt()
                    top = context.resources.getDimensionPixelSize(resId)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }
            }
            if (top == 0) {
                // Last fallback, through the public resource lookup; if this also finds nothing,
                // the getter returns 0 and no top padding is applied.
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) {
                    top = context.resources.getDimensionPixelSize(identifier)
                }
            }
            return top
        }

    companion object {
        /**
         * Rebuilds the flipper with just the category page (child 0) and the finish page (child
         * 1); queue pages are inserted between them afterwards.
         */
        fun resetPages(activity: ExplorationActivity) {
            activity.cardList.clear()
            activity.pageList.clear()
            activity.flipperView.removeAllViews()

            activity.explorationCategoryPage = ExplorationCategoryPage(activity.context)
            activity.flipperView.addView(activity.explorationCategoryPage)
            activity.explorationFinishPage = ExplorationFinishPage(activity.context)
            activity.flipperView.addView(activity.explorationFinishPage)
            // Each child is cast to ExplorationPageCallback, so any child here that does not
            // implement it throws ClassCastException.
            activity.flipperView.children.forEach {
                (it as ExplorationPageCallback).setExplorationManager(activity)
            }
        }
    }
}
