/*
 * Shows a CMS page in full-screen style, with its own title row in place of the activity's action
 * bar. onCreateView takes the view built by CMSFragment and then changes it: it recolours the
 * status bar, hides the support action bar and clears the list background. It also makes the title
 * area close the activity and attaches source-tracking parameters, copied from the OpenConfig
 * extras, to the root view. newInstance passes the OpenConfig through
 * PageOneFragment.createWithConfig, and that config later supplies the title and the tracking
 * extras.
 */
package com.brilatia.aegon.pages

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tracking.ClickTracker
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.DefaultLoadMoreView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.loadmore.LoadMoreView
import fentatia.FragmentHooks
import java.util.HashMap

class CMSGameModFragment : CMSFragment() {
    companion object {
        @JvmStatic
        fun newInstance(openConfig: OpenConfigProtos.OpenConfig): CMSFragment {
            // The cast assumes createWithConfig returns an instance of the class it was given.
            return PageOneFragment.createWithConfig(CMSGameModFragment::class.java, openConfig) as CMSFragment
        }
    }

    override fun isActionBarEnabled(): Boolean = true


    override fun getLayoutId(): Int {
        return R.layout.fragment_cms_game_mod
    }

    override fun createLoadMoreView(): LoadMoreView {
        return DefaultLoadMoreView()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {

        // The base view is required here, and the !! throws if CMSFragment returns no view.
        val rootView = super.onCreateView(layoutInflater, viewGroup, bundle)!!
        val activity = hostActivity
        val cmsModStatusColor = activity.resources.getColor(R.color.cms_mod_status_color)
        activity.window.statusBarColor = cmsModStatusColor
        // The light-status-bar flag exists only from API 23 (M), so older devices get the colour
        // but keep the default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            if (window != null) {
                // The flag is OR-ed into the current visibility, so other system UI flags already
                // set on the decor view are kept.
                val decor = window.decorView
                if (decor != null) {
                    // 设置状态栏图标为暗色
                    decor.systemUiVisibility =
                        decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        val currentActivity = getActivity()
        if (currentActivity is AppCompatActivity) {
            val supportActionBar = currentActivity.supportActionBar
            // The !! throws if the AppCompatActivity has no support action bar; the title_area row
            // takes its place on screen.
            supportActionBar!!.hide()
        }

        // The list container is looked up through contentView rather than rootView.
        contentView.findViewById<View>(R.id.multi_layout)
            .setBackgroundResource(R.color.translation_color_00)

        // Tapping the title area finishes the host activity, and the click tracker brackets the
        // finish call with its start and end.
        rootView.findViewById<View>(R.id.title_area).setOnClickListener { view ->
            val clickTracker = ClickTracker.Holder.instance
            clickTracker.onClickStart(view)
            requireActivity().finish()
            clickTracker.onClickEnd(view)
        }
        rootView.findViewById<TextView>(R.id.title_text).text = openConfig.title

        // Each source extra is copied under the same key, and an extra that is absent is stored as
        // a null entry rather than left out.
        val params = HashMap<String, Any?>()
        params["source_scene"] = openConfig.extras["source_scene"]
        params["source_position"] = openConfig.extras["source_position"]
        params["source_small_position"] = openConfig.extras["source_small_position"]
        params["source_pv_id"] = openConfig.extras["source_pv_id"]
        params["source_module_name"] = openConfig.extras["source_module_name"]
        params["source_model_type"] = openConfig.extras["source_model_type"]
        DatongTracker.setPageParams(rootView, "scene", params, false)

        FragmentHooks.onFragmentViewCreated(this, rootView)
        return rootView
    }

    override fun getPageId(): String {
        // Only scene 6197 gets this fixed page id; every other scene uses CMSFragment's page id.
        return if (sceneId == 6197L) {
            "page_hot_apps_not_in_google_play"
        } else super.getPageId()
    }

}
