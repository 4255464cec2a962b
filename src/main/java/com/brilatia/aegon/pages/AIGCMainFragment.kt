/*
 * Shows the AIGC page: a two-column grid of templates and a consent panel placed over the host
 * activity's decor view instead of inside this fragment's layout. Each time the page becomes
 * visible, the fragment checks AIGCManager.hasAgreedAigc() to show or hide the panel, then asks
 * requestTemplateList for the list. The request result goes to ResponseHandlerFunction, and a
 * failure only updates the list's empty state. The panel is built in a posted block in
 * onViewCreated, placed by updateProcyMargin and removed in onDestroyView. The separate click
 * listener classes work on this fragment's procyView, startButton and adapter fields. The popup
 * listener is added in onCreate and removed in onDestroy, so it follows the fragment instance
 * rather than its view.
 */
package com.brilatia.aegon.pages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.impl.model.ReportParamPairs
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.AIGCQueryPopupManager
import com.brilatia.aegon.aigc.AIGCTemplateAdapter
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.coupon.viewmode.ResponseHandlerFunction
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import compat.ColorResolver
import app.config3.RainbowConfigManager
import fentatia.FragmentHooks
import params.SearchParams
import statusbar.StatusBarUtils

class AIGCMainFragment : PageOneFragment() {
    var recyclerView: MultiTypeRecyclerView? = null
    @JvmField var adapter: AIGCTemplateAdapter? = null
    var rootLayout: RelativeLayout? = null
    /**
     * The consent panel, attached to the host window's decor view. It is null until the posted
     * block in onViewCreated runs and null again after onDestroyView, so the helpers below return
     * early while it is absent.
     */
    var procyView: View? = null
    var startButton: View? = null
    var appBarLayout: View? = null
    /**
     * Defaults to BOTTOM_TAB. onCreate switches it to ENTER_CARD only when the argument string is
     * exactly "ENTER_CARD".
     */
    var source = AIGCMainSource.BOTTOM_TAB
    override fun getPageTag(): String = "page_ai"
    override fun getSceneId(): Long = 6166L
    val listener = AIGCPopupHandler(this)
    /**
     * Any broadcast it receives only redraws the adapter's first item, and the intent's content is
     * ignored. onCreate and onDestroy both pass this same instance to ThemeAndBroadcastUtils, and
     * onCreate adds the "eventCreateTaskSucceed" name.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            adapter?.notifyItemChanged(0)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(openConfig: OpenConfigProtos.OpenConfig): AIGCMainFragment {
            val args = Bundle()
            val fragment = AIGCMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onVisible() {
        super.onVisible()
        AppLogger.trace()
        // Without consent the panel covers the list. With consent the panel is hidden and the
        // whole list is bound again.
        if (!(AIGCManager.hasAgreedAigc())) {
            AppLogger.trace()
            showProcyView()
        } else {
            hideProcyView()
            adapter?.notifyDataSetChanged()
        }
        // A null adapter counts as 0 items. A count of 0 or 1 reloads with the loading view, and a
        // count of 2 or more reloads quietly, for example requestTemplateList(false) when 12 items
        // are present.
        if ((adapter?.itemCount ?: 0) > 1) {
            requestTemplateList(false)
        } else {
            requestTemplateList(true)
        }
    }

    /**
     * The panel lives on the activity's decor view, not in this fragment's view tree, so it has to
     * be hidden by hand. Otherwise it would stay on screen over whatever page replaces this one.
     */
    override fun onInvisible() {
        AppLogger.trace()
        hideProcyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.trace()
        AIGCQueryPopupManager.removeListener(listener)
        ThemeAndBroadcastUtils.g(CommunityApplicationLike.getContext(), receiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The panel lives on the decor view, so it is taken off when this fragment's view goes.
        (procyView?.parent as? ViewGroup)?.removeView(procyView)
        // With these references cleared, updateProcyMargin, showProcyView and hideProcyView do
        // nothing until a new view posts a new panel.
        procyView = null
        startButton = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AIGCQueryPopupManager.addListener(listener)
        ThemeAndBroadcastUtils.d(
            CommunityApplicationLike.getContext(),
            receiver,
            "eventCreateTaskSucceed"
        )

        if (arguments != null) {
            // A missing key yields "", which, like any other string except "ENTER_CARD", selects
            // BOTTOM_TAB.
            source = when (arguments?.getString("AIGC_mian_source", "")) {
                "ENTER_CARD" -> {
                    AIGCMainSource.ENTER_CARD
                }

                else -> {
                    AIGCMainSource.BOTTOM_TAB
                }
            }
        }
        if (source == AIGCMainSource.ENTER_CARD) {
            // requireActivity and requireContext throw when the fragment is not attached. Any such
            // failure is sent to Crashlytics so that onCreate still finishes.
            try {
                StatusBarUtils.setDarkStatusBarIcons(
                    requireActivity().window,
                    ColorResolver.resolveColor(requireContext(), R.color.window_light_background)
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.trace()
        val view = inflater.inflate(R.layout.fragment_aigc_main, container, false)
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view.findViewById(R.id.aigc_main_root)

        recyclerView = view.findViewById(R.id.mode_list)
        val layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.setLayoutManager(layoutManager)
        // The adapter starts with an empty template array, selectedPosition 0 and a reference back
        // to this fragment, so the grid is empty until a response arrives.
        adapter = AIGCTemplateAdapter().apply {
            selectedPosition = 0
            templates = emptyArray<Template>()
            fragment = this@AIGCMainFragment
            inflater = LayoutInflater.from(activity)
        }

        recyclerView?.setAdapter(adapter)

        recyclerView?.findViewById<View>(R.id.multi_layout)
            ?.setBackgroundColor(Color.TRANSPARENT)
        // Without this lookup every item would fill one of the two columns. A position whose view
        // type is 0 returns spanCount (2), and every other type returns 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the whole row
                return if (adapter?.getItemViewType(position) == 0) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }

        AppLogger.trace()
        // Pull-to-refresh, the error view and the no-data view all reload with the loading
        // indicator shown.
        recyclerView?.setOnRefreshListener { requestTemplateList(true) }
        recyclerView?.setErrorClickLister { requestTemplateList(true) }
        recyclerView?.setNoDataClickLister(View.OnClickListener { requestTemplateList(true) })

        appBarLayout = view.findViewById(R.id.app_bar_layout)

        // Deferred to a later pass of the main thread, so the decor view and navigation bar have
        // been laid out before updateProcyMargin reads their global visible rects.
        view.post {
            val host = hostActivity
            host?.let {

                // The panel is inflated against the decor view with attach set to false and then
                // added by hand. The decor view is a FrameLayout, so the panel gets the
                // FrameLayout.LayoutParams that updateProcyMargin casts to.
                procyView = LayoutInflater.from(host).inflate(R.layout.show_aigc_procy, host.window.decorView as ViewGroup, false)
                (host.window.decorView as ViewGroup).addView(procyView)
                startButton = procyView?.findViewById(R.id.start_all_aigc_button)
                updateProcyMargin()
                // An unselected mark makes the start button open the full agreement dialog instead
                // of continuing.
                procyView?.findViewById<View>(R.id.dot_green)?.isSelected = false
                startButton?.setOnClickListener(AIGCMainFragmentStartClickListener(this@AIGCMainFragment))
                procyView?.setOnClickListener(AIGCMainFragmentDotClickListener(this@AIGCMainFragment))

                // Without the remote agreement flag the consent is treated as given and its UI is hidden
                val agree = RainbowConfigManager.getConfig("aigcAgreementAvailable")
                // Any value other than the exact string "true", null and empty included, takes
                // this branch. The panel's own click handler is removed, so the hidden mark cannot
                // be switched back off.
                if (TextUtils.isEmpty(agree) || agree != "true") {
                    procyView?.findViewById<View>(R.id.dot_green)?.isSelected = true
                    procyView?.findViewById<View>(R.id.agreement_message)?.visibility = View.GONE
                    procyView?.findViewById<View>(R.id.dot_green)?.visibility = View.GONE
                    procyView?.setOnClickListener(null)
                }

                val list = AIGCManager.buildAgreementText(
                    host.resources.getColor(R.color.theme_new_color),
                    host.getString(R.string.aigc_agreement_message),
                    false
                )
                procyView?.findViewById<TextView>(R.id.agreement_message)?.let { agreementTextView ->
                    agreementTextView.text = list
                    // Without a movement method, clickable spans in the built agreement text would
                    // not react to taps.
                    agreementTextView.movementMethod = LinkMovementMethod.getInstance()
                }
                // Exposure reporting is set up for the panel as "card" and for the start button as
                // "start_create". Both use module ai_create and scene 6166, the same value
                // getSceneId returns.
                procyView?.let {
                    val paramsHashMap: HashMap<String, Any> = HashMap()
                    AigcEventReporter.putEntries(
                        1280,
                        "model_type",
                        "module_name", "ai_create",
                        paramsHashMap
                    )
                    paramsHashMap["scene"] = 6166L
                    ReportParamPairs.b(
                        1,
                        "dt_pgid", "page_ai",
                        "position",
                        paramsHashMap
                    )
                    DatongTracker.reportCard(
                        it,
                        "card",
                        paramsHashMap,
                        false
                    )

                }
                startButton?.let {
                    val paramsHashMap: HashMap<String, Any> = HashMap()
                    AigcEventReporter.putEntries(
                        1280,
                        "model_type",
                        "module_name", "ai_create",
                        paramsHashMap
                    )
                    paramsHashMap["scene"] = 6166L
                    ReportParamPairs.b(
                        1,
                        "dt_pgid", "page_ai",
                        "position",
                        paramsHashMap
                    )
                    DatongTracker.reportCard(
                        it,
                        "start_create",
                        paramsHashMap,
                        false
                    )
                }

                // onVisible may have run before the panel existed, and then showProcyView returned
                // early, so the decision is made again here. The panel stays shown only when the
                // page is visible and consent is missing. Every other case falls through to
                // hideProcyView.
                if (userVisibleHint) {
                    if (!AIGCManager.hasAgreedAigc()) {
                        showProcyView()
                        return@let
                    }
                }
                hideProcyView()

            }
        }
        // Only a BaseActivity host is told about the scene change to 6166. Other hosts are left as
        // they are.
        val host = hostActivity
        if (host is BaseActivity) {
            val searchParams = SearchParams()
            searchParams.scene = 6166L
            host.onSceneChanged(searchParams)
        }

        DatongTracker.reportPage(rootLayout, "page_ai", "page_ai", HashMap<String, Any>())
        DTReportUtils.reportScene(view.findViewById<View>(R.id.swipe_refresh_layout), 6166L)
        // The list itself is reported as "card" under module template_notarize, with its own event
        // code passed to putEntries.
        recyclerView?.let {
            val paramsHashMap: HashMap<String, Any> = HashMap()
            AigcEventReporter.putEntries(
                1287,
                "model_type",
                "module_name", "template_notarize",
                paramsHashMap
            )
            paramsHashMap["scene"] = 6166L
            ReportParamPairs.b(
                1,
                "dt_pgid", "page_ai",
                "position",
                paramsHashMap
            )
            DatongTracker.reportCard(
                it,
                "card",
                paramsHashMap,
                false
            )
        }
    }

    /**
     * Sets the bottom margin to the real screen height minus the top of the bottom navigation, so
     * the panel's bottom edge rests on the navigation bar. For example, a 2400 px screen with the
     * navigation top at 2250 gives a 150 px margin. Other hosts collapse the content view's rect
     * to its bottom line, so the margin becomes the space below the content area.
     */
    fun updateProcyMargin() {
        if (procyView == null) {
            return
        }
        val host = hostActivity
        var navigationRect = Rect()
        if (host is MainTabActivity) {
            host.findViewById<View>(R.id.bottom_navigation_view).getGlobalVisibleRect(navigationRect)
        } else {
            host!!.findViewById<View>(android.R.id.content).getGlobalVisibleRect(navigationRect)
            val bottom = navigationRect.bottom
            navigationRect = Rect(0, bottom, 0, bottom)
        }
        val layoutParams =
            procyView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            0,
            0,
            0,
            ScreenUtils.getRealScreenHeight(appContext!!.applicationContext) - navigationRect.top
        )
        procyView?.layoutParams = layoutParams
    }

    fun hideProcyView() {
        // The app bar is hidden as well only when consent is already stored. Otherwise its
        // visibility is left unchanged.
        val procyView = this.procyView ?: return
        procyView.visibility = View.GONE
        if (AIGCManager.hasAgreedAigc()) {
            appBarLayout?.visibility = View.GONE
        }
    }

    /**
     * Shows the panel and hides the app bar whatever the consent state. The margin update is
     * posted, so it runs after this call has made the panel visible.
     */
    fun showProcyView() {
        val procyView = this.procyView ?: return
        procyView.post {
            updateProcyMargin()
        }
        procyView.visibility = View.VISIBLE
        appBarLayout?.visibility = View.GONE
        DatongTracker.setTrackParams(startButton, null)
    }

    /**
     * Every call first sets the popup manager's step to UN_IMPORTANCE, then sends an empty
     * TemplateListReq tagged aigc_template_list. Only refresh = true shows the loading view. A
     * response is handed to ResponseHandlerFunction(this, 1), and a failure only calls
     * updateEmptyState on the list.
     */
    fun requestTemplateList(refresh: Boolean) {
        AIGCQueryPopupManager.updateStep(AIGCQueryPopupManager.Step.UN_IMPORTANCE)
        if (refresh) {
            recyclerView?.showLoading()
        }
        val eventBuilder = EventCardFactory.createEventBuilder("aigc_template_list", "command")
        eventBuilder.tag = "aigc_template_list"
        eventBuilder.body = TemplateListReq()
        eventBuilder.onStart { }
        eventBuilder.onResponse(TemplateListRsp::class.java) { ResponseHandlerFunction(this, 1)(it) }
        eventBuilder.onFailure { _, _ ->
            recyclerView?.updateEmptyState()
        }
        eventBuilder.execute()
    }

    /** Posted (DispatchRunnable kind 0) when a task popup tells that a task has ended: the list is fetched again. */
    fun runPostedTask() {
        requestTemplateList(false)
    }
}
