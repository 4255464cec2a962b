/*
 * Hosts the My Works screen: a toolbar, a batch-manage button and a pager with a generation
 * history tab and a character management tab. onCreateContentView inflates the layout and stores
 * the button, tab layout and pager in fields. It also wires the pager adapter and the tab and page
 * listeners, styles and reports each tab, selects the tab named in the arguments and clears the
 * matching notification. The adapter writes currentFragment whenever a page becomes primary.
 * updateBatchButtonVisibility reads the selected tab, so the button is visible only on the history
 * tab.
 */
package com.brilatia.aegon.aigc.pages.works

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.click.WorksClickListener
import aigc.works.MyWorksPageListener
import aigc.works.MyWorksTabListener
import com.brilatia.aegon.aigc.AigcNotificationUtils
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.app.activity.OperationClickListener
import com.brilatia.aegon.main.base.CachedViewFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.material.tabs.TabLayout

class MyWorksMainFragment : CachedViewFragment() {

    /**
     * The page fragment that is currently primary in the pager. MyWorksPagerAdapter.setPrimaryItem
     * sets it, and it stays null until the first page is shown.
     */
    var currentFragment: Fragment? = null

    @JvmField var batchMode: Boolean = false

    /**
     * These three are set in onCreateContentView and stay null before the view is built.
     */
    var batchManageButton: View? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_aigc_my_works, container, false).apply {
            // Navigation clicks are handed to OperationClickListener along with this fragment.
            findViewById<AigcToolbar>(R.id.toolbar).setNavigationOnClickListener(
                OperationClickListener(
                    this@MyWorksMainFragment,
                    2
                )
            )
            batchManageButton = findViewById(R.id.batch_manage_btn)
            // The locals shadow the fields, so the setup below works on non-null views. The fields
            // are assigned right after for use outside this method.
            val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
            val viewPager = findViewById<ViewPager>(R.id.view_pager)
            this@MyWorksMainFragment.tabLayout = tabLayout
            this@MyWorksMainFragment.viewPager = viewPager
            viewPager.adapter = MyWorksPagerAdapter(this@MyWorksMainFragment, childFragmentManager)
            // Passing false means the tabs are built once from the adapter's titles and are not
            // rebuilt when the adapter's data changes.
            tabLayout.setupWithViewPager(viewPager, false)
            tabLayout.addOnTabSelectedListener(MyWorksTabListener(this@MyWorksMainFragment))
            // Tabs exist only after setupWithViewPager, so the styling must come after it. Each
            // tab view gets its index as its view id.
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                tab?.view?.id = index
                tab?.view?.setBackgroundColor(Color.TRANSPARENT)
                // The run block is labelled so the nested TextView block can still reach the tab
                // view's context.
                tab?.view?.run tabView@{
                    setBackgroundColor(Color.TRANSPARENT)
                    // Only the first TextView child is restyled. If there is none, styling is
                    // skipped, but the report still runs.
                    val tabTextView = children.firstOrNull { it is TextView } as? TextView
                    tabTextView?.run {
                        layoutParams = layoutParams?.apply {
                            height = AttrUtils.contextDpToPx(this@tabView.context, 22f)
                        }
                        isAllCaps = false
                        gravity = Gravity.CENTER
                    }
                    // Index 0 reports history and any other index reports role_manage.
                    // small_position is 1-based, so the second tab reports 2.
                    DatongTracker.report(
                        this, "tab_button",
                        mutableMapOf<String, Any>(
                            "tab_button_id" to if (index == 0) "history" else "role_manage",
                            "small_position" to (index + 1)
                        ),
                        false
                    )
                }
            }
            viewPager.addOnPageChangeListener(MyWorksPageListener(this@MyWorksMainFragment))
            // A missing argument defaults to 0, the history tab. Index 0 cancels the task
            // notification and any other index cancels the role notification. Exceptions are
            // printed so the view is still returned.
            try {
                val tab = arguments?.getInt("keySelectTab") ?: 0
                viewPager.setCurrentItem(tab, false)
                AigcNotificationUtils.cancelNotification(
                    if ((arguments?.getInt("keySelectTab") ?: 0) == 0) {
                        "task"
                    } else {
                        "role"
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the initial tab is selected so the button's visibility matches that tab.
            updateBatchButtonVisibility()
            val batchManageBtn = findViewById<TextView>(R.id.batch_manage_btn)
            // The label shows cancel while batch mode is on and the batch-manage text otherwise.
            batchManageBtn.setText(
                if (batchMode) R.string.cancel else R.string.aigc_batch_manage
            )
            batchManageBtn.setOnClickListener(
                WorksClickListener(
                    1,
                    this@MyWorksMainFragment,
                    batchManageBtn
                )
            )
            DatongTracker.report(
                batchManageBtn, "manage", mutableMapOf("scene" to 6171L), false
            )
        }
    }

    /**
     * Reports the button on every call, then sets its visibility. INVISIBLE keeps the button's
     * layout space. GenHistory's ordinal is 0, so a selected position of 0 shows the button, while
     * 1 or -1 (no selection) hides it.
     */
    fun updateBatchButtonVisibility() {
        batchManageButton?.run {
            DatongTracker.report(
                this, "manage", mutableMapOf("scene" to 6171L), false
            )

            // Batch management only applies to the generation history tab
            visibility = if (tabLayout == null ||
                tabLayout?.selectedTabPosition != TabType.GenHistory.ordinal
            ) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DTReportUtils.reportFragmentScene(this, "page_ai_my_work")
    }

    /**
     * The selected tab can change when view state is restored, so visibility is recomputed here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        updateBatchButtonVisibility()
    }

    override fun getPageTag(): String {
        return "page_ai_my_work"
    }

    object Args {
        /**
         * Stores the tab's ordinal under the key that onCreateContentView reads; for example,
         * CharacterManage stores 1.
         */
        fun createArgs(selectTab: TabType): Bundle {
            return Bundle().also {
                it.putInt("keySelectTab", selectTab.ordinal)
            }
        }
    }

    /**
     * Ordinals double as pager indexes and bundle values, so reordering the entries changes which
     * tab a stored bundle selects.
     */
    enum class TabType(
        @StringRes private val titleRes: Int
    ) {
        GenHistory(R.string.aigc_gen_history),
        CharacterManage(R.string.aigc_character_manage);

        fun getTitleRes(): Int = titleRes
    }

    companion object {
        /**
         * Array order sets pager positions and must match the enum ordinals, because the
         * visibility check compares the selected position with GenHistory.ordinal.
         */
        val TABS = arrayOf(
            TabType.GenHistory,
            TabType.CharacterManage
        )
    }
}
