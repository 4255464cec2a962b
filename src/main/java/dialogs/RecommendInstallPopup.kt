/*
 * A full-screen translucent dialog that lists recommended apps by category for install. The
 * constructor sets the content view and dismiss listener. onCreate sizes the window and offsets
 * the content. It reports a page view and scene id, both chosen by
 * RecommendInstallHelper.isOldWelcome. It wires the list, title image and click handlers, and then
 * syncs the select-all icon and button text with the helper's selection. updateSelectionState is
 * the refresh point, and it reads views that only onCreate assigns.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.globals.AppBootstrap
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.brilatia.aegon.aigc.pages.character.create.CreateActionClickListener
import com.brilatia.aegon.app.activity.ActionClickListener
import com.brilatia.aegon.person.activity.MultiActionClickListener2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import dialog.ActivityDialog

class RecommendInstallPopup(
    context: Context,
    installAppCategoryArray: ArrayList<InstallAppsArr>
) : ActivityDialog(context, R.style.DialogTranslucentNoTitle) {
    /**
     * The adapter gets this same list.
     */
    private val installApps = installAppCategoryArray
    /**
     * These lateinit fields are assigned in onCreate; calling updateSelectionState earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listRecycleView: RecyclerView

    private val titleImageUrl = "https://cdn.example/v2/user/admin/title/image.png?fakeurl=1"
    private lateinit var titleImage:ImageView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter:CategoryAdapter
    private lateinit var selectAllIcon:ImageView
    private lateinit var closeIcon:View
    private lateinit var downloadButton:TextView

    init {
        // The content is set in init so the findViewById calls in onCreate find the views.
        setContentView(R.layout.install_popup_layout)
        setOnDismissListener(RecommendInstallDismissListener())
    }


    fun updateSelectionState(selectedCount: Int, selected: Boolean) {
        if (selected) {
            selectAllIcon.setImageResource(R.drawable.recommend_apps_checked)
        } else {
            selectAllIcon.setImageResource(R.drawable.recommend_apps_uncheck)
        }
        // For example, a count of 3 gives the install text + " (3 " + the selected text + ")"; a
        // count of 0 switches to the enter-main-page text.
        if (selectedCount > 0) {
            downloadButton.text = context.getString(R.string.recommend_popup_install) + " (" + selectedCount + " " + context.getString(R.string.recommend_install_apps_selected) + ")"
        } else {
            downloadButton.setText(R.string.recommend_install_apps_enter_main_page)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val displayMetrics = DisplayMetrics()
        // getRealMetrics gives the full display size, including system bars; it is used only for
        // the top margin below.
        window?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        // The status bar height comes from the system dimen resource; a missing resource (id 0)
        // falls back to 24dp converted to pixels.
        val statusBarHeight: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android").let { resourceId ->
            if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                AttrUtils.contextDpToPx(context, 24F)
            }
        }

        // A translucent status bar lets the content extend under it, which is why the margin below
        // subtracts the status bar height.
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window?.also { window ->
            val windowParams = window.attributes
            windowParams?.apply {
                // The window is sized from the resources' display metrics, while the margin uses
                // the real metrics taken above.
                width = context.resources.displayMetrics.widthPixels
                height = context.resources.displayMetrics.heightPixels
                findViewById<LinearLayout>(R.id.root_pop_layout).also { linearLayout ->
                    (linearLayout.layoutParams as FrameLayout.LayoutParams).also {
                        // For example, a real height of 2400 and a status bar of 80 give 336 - 80
                        // = 256 px from the top.
                        it.topMargin = (displayMetrics.heightPixels * 0.14).toInt() - statusBarHeight
                        linearLayout.layoutParams = it
                    }
                }
            }
            // Writing the attributes back is what applies the size changes to the window.
            window.attributes = windowParams
        }
        // Dims whatever lies behind the dialog to half.
        window?.setDimAmount(0.5F)

        // The page id depends on the same flag that picks the scene and the title below.
        if (RecommendInstallHelper.isOldWelcome) {
            DatongTracker.trackPageView(this, "page_essential_softwares", "page_essential_softwares", null)
        } else {
            DatongTracker.trackPageView(this, "wake_up_pop", "wake_up_pop", null)
        }

        layoutManager = LinearLayoutManager(context)

        adapter = CategoryAdapter(installApps)

        val rootView = findViewById<View>(R.id.root_pop_layout)

        // The scene id takes one of two fixed values chosen by isOldWelcome.
        val params = LinkedHashMap<String, Any?>().also {
            if (RecommendInstallHelper.isOldWelcome) {
                it["scene"] = 6144L
            } else {
                it["scene"] = 6162L
            }
        }

        DatongTracker.setTrackParams(rootView, "scene", params, false)

        selectAllIcon = findViewById(R.id.select_all_icon)
        listRecycleView = findViewById(R.id.recommend_install_apps_recycle_view)
        listRecycleView.apply {
            // Inside apply, bare layoutManager and adapter resolve to the RecyclerView's own
            // properties, so the dialog's fields need the qualified this.
            layoutManager = this@RecommendInstallPopup.layoutManager
            adapter = this@RecommendInstallPopup.adapter
        }

        closeIcon = findViewById(R.id.recommend_install_popup_close)
        titleImage = findViewById(R.id.title_bg)

        titleImage.apply {
            layoutParams.also {
                // Height is 0.2222 of the screen width, so a width of 1080 gives (1080 *
                // 0.2222).toInt() = 239 px.
                it.width = ScreenUtils.getScreenWidth(context)
                it.height = (ScreenUtils.getScreenWidth(context) * 0.2222F).toInt()
            }
        }

        val initState = AppBootstrap.initState
        val appContext = CommunityApplicationLike.getContext()

        // The title image loads with the application context rather than the dialog's.
        ImageLoader.loadWithOptions(appContext, titleImageUrl, titleImage, RequestOptions())

        DatongTracker.setTrackTag(closeIcon, "close_button", false)
        closeIcon.setOnClickListener(MultiActionClickListener2(this, 3))

        downloadButton = findViewById(R.id.recommend_apps_download_button)
        DatongTracker.setTrackTag(downloadButton, "all_install_button", false)
        downloadButton.setOnClickListener(ActionClickListener(this, 6))

        val selectAllLayout = findViewById<LinearLayout>(R.id.select_all_layout)
        selectAllLayout.setOnClickListener(CreateActionClickListener(this, 4))

        // Touches outside do not cancel; a cancel, such as from back, goes to
        // DialogCancelListener.
        setCanceledOnTouchOutside(false)
        setOnCancelListener(DialogCancelListener())

        // The initial icon and button state come from the helper's current selection.
        val selected = RecommendInstallHelper.isAllSelected()
        val selectedCount = RecommendInstallHelper.selectedPackages.size
        updateSelectionState(selectedCount, selected)

        // Only the non-old-welcome case replaces the title text set by the layout.
        if (!RecommendInstallHelper.isOldWelcome) {
            val title = findViewById<TextView>(R.id.recommend_popup_title)
            title.text = context.getText(R.string.recommend_popup_title_welcome_back)
        }
    }

}
