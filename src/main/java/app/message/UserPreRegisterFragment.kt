/*
 * Shows the user's pre-registered apps in a paged, pull-to-refresh list and lets the user switch
 * into an edit mode, choose rows and have the chosen rows removed. initViews hands the fragment to
 * the presenter and binds the views, initToolbar inflates the edit/done menu, and onFirstVisible
 * wires the list listeners and starts the first load. loadData runs the presenter's request in its
 * coroutine scope, and results come back through the RechargeView callbacks below, which append or
 * replace rows, drive the load-more footer and handle errors. The adapter's rows, each row's
 * isChoose flag and the editMode flag mirrored into the adapter are the shared state. After every
 * change the loaded apps are copied into the RegisterAppUtils registry. The lateinit views and
 * menu items must be assigned before any callback touches them.
 */
package app.message

import android.app.ProgressDialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.o_2
import app.globals.ActivityStack
import app.model2.ThrottledItemClickListener
import app.lorrovo.ActionClickListener
import report.ReportPolicy
import app.recharge.view.RechargeView
import app.report.DownloadStatReporter
import params.SearchParams
import com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener
import com.brilatia.aegon.app.client.ActionDispatcher
import com.brilatia.aegon.app.client.ClientActionHandler
import com.brilatia.aegon.app.client.ConfigAndRefreshListener
import com.brilatia.aegon.cms.activity.CommentActionClickListener2
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.person.adapter.UserPreRegisterListAdapter
import com.brilatia.aegon.person.model.PreRegisterListData
import com.brilatia.aegon.person.presenter.ErrorOrEntryMatcher
import com.brilatia.aegon.person.presenter.PreRegisterHistoryCallback
import com.brilatia.aegon.person.presenter.PreRegisterSuccessCallback
import com.brilatia.aegon.person.presenter.UserPreRegisterListFragPresenter
import com.brilatia.aegon.person.presenter.requestPreRegisterData
import kotlinx.coroutines.launch
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.QuickViewLoadMoreView
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserPreRegisterFragment : BaseFragment(), RechargeView {
    private var toolbar: Toolbar? = null
    private lateinit var multiTypeRecyclerView: MultiTypeRecyclerView
    private lateinit var cancelRegister: Button
    /**
     * Assigned only in initToolbar; updateEmptyState and setEditMode read it, so any earlier call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var actionChooseEdit: MenuItem
    private lateinit var actionChooseDone: MenuItem
    private val presenterLazy = lazy { UserPreRegisterListFragPresenter() }
    private val adapterLazy = lazy { UserPreRegisterListAdapter() }
    /**
     * At most one dialog is tracked; showContent dismisses the previous one before replacing it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Source of truth for edit mode; setEditMode copies it into the adapter so rows can render
     * check boxes.
     */
    private var editMode = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_pre_register
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        // Gives the presenter its view reference; onDestroyView disposes the presenter to pair
        // with this.
        getPresenter().presenter = this

        multiTypeRecyclerView = rootView.findViewById<MultiTypeRecyclerView>(R.id.multi_type_recycler_view)
        cancelRegister = rootView.findViewById<Button>(R.id.cancel_register)
    }

    override fun initToolbar(mContext: Context, actToolbar: Toolbar) {
        super.initToolbar(mContext, actToolbar)
        this.toolbar = actToolbar
        actToolbar?.apply {
            inflateMenu(R.menu.menu_choose)
            actionChooseEdit = menu.findItem(R.id.action_choose_edit)
            actionChooseDone = menu.findItem(R.id.action_choose_done)
            // The titles are recoloured only when the multi-theme switch is closed and the night
            // theme is off. Otherwise the menu keeps its default colours.
            if (ThemeUtils2.needCloseMultiTheme && !ThemeUtils2.isNightTheme){
                val titleTextColor = ThemeUtils2.titleTextColor
                val spannableStringEdit = SpannableString(actionChooseEdit.title.toString())
                // The span runs from 0 to the full length, so the whole title takes the theme's
                // title colour.
                spannableStringEdit.setSpan(ForegroundColorSpan(titleTextColor), 0, spannableStringEdit.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                actionChooseEdit.title = spannableStringEdit
                val spannableStringDone = SpannableString(actionChooseDone.title.toString())
                spannableStringDone.setSpan(ForegroundColorSpan(titleTextColor), 0, spannableStringDone.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                actionChooseDone.title = spannableStringDone
            }
            setOnMenuItemClickListener(ClientActionHandler(this@UserPreRegisterFragment))
        }
    }

    override fun onFirstVisible() {
        cancelRegister.setOnClickListener(CommentActionClickListener2(this, 5))

        multiTypeRecyclerView.apply {
            // The inner RecyclerView may be null, so each setup step is skipped rather than
            // failing when it is absent.
            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.setHasFixedSize(true)
            recyclerView?.adapter = getAdapter()
            setErrorClickLister(DispatchClickListener(this@UserPreRegisterFragment, 6))
            setNoDataClickLister(ActionClickListener(this@UserPreRegisterFragment, 5))
            setOnRefreshListener(ActionDispatcher(this@UserPreRegisterFragment, 4))
            // The operation callback empties the adapter by handing it a fresh list rather than
            // clearing the current one.
            setOperationDataLister(object : MultiTypeRecyclerView.OperationDataListener {
                override fun onOperation() {
                    getAdapter().setNewData(ArrayList())
                }

            })
        }
        getAdapter().also {
            // Load-more needs the same RecyclerView the adapter was attached to above, so this
            // runs after that setup.
            it.setOnLoadMoreListener(
                ConfigAndRefreshListener(this),
                multiTypeRecyclerView.recyclerView
            )
            it.loadMoreView = QuickViewLoadMoreView()
            it.setOnItemClickListener(itemListener)
        }


        // The first load is a full reload, so loadData passes true through to the presenter
        // callbacks.
        loadData(true)

        DatongTracker.bindScene(multiTypeRecyclerView, "scene", HashMap<String, Any>().apply {
            put("scene", 6121L)
        }, true)
    }

    override fun setRefreshing(refreshing: Boolean) {
        multiTypeRecyclerView.swipeRefreshLayout?.isRefreshing = refreshing
    }

    override fun showContent() {
        val strProgress = getString(R.string.loading)
        progressDialog?.dismiss()
        // Despite the name, this opens an indeterminate, non-cancelable dialog titled and labelled
        // with the loading string. hideLoading or showLoadError closes it.
        progressDialog = ProgressDialog.show(
            mContext,
            strProgress, strProgress, true
        )
    }

    override fun showRecharges(apkItems: ArrayList<*>, isReload: Boolean, isLastPage: Boolean) {
        // An empty page leaves the edit item and the content view untouched, so an empty list
        // never offers editing.
        if (apkItems.isNotEmpty()) {
            toolbar?.menu?.let { menu ->
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId == R.id.action_choose_edit) {
                        item.isVisible = true
                    }
                }
            }
            multiTypeRecyclerView.showContent()
        }

        multiTypeRecyclerView.swipeRefreshLayout?.isRefreshing = false
        getAdapter().loadMoreComplete()
        if (isReload) {
            // The unchecked cast assumes the presenter delivers PreRegisterListData rows; other
            // element types fail later when the adapter reads them.
            getAdapter().setNewData(apkItems as ArrayList<PreRegisterListData>)
        } else {
            // With no rows yet the sum equals maxSelectCount, so the whole page is added at once.
            // With rows present the page is added one item at a time, stopping at the cap.
            // Example: cap 20, 18 rows loaded and a page of 5, so 2 items are added and the list
            // holds 20.
            if (getAdapter().data.size + getAdapter().maxSelectCount > getAdapter().maxSelectCount) {
                (apkItems as ArrayList<PreRegisterListData>).forEach {
                    if (getAdapter().data.size < getAdapter().maxSelectCount) {
                        getAdapter().addData(it)
                    }
                }
            } else {
                getAdapter().addData(apkItems as ArrayList<PreRegisterListData>)
            }
        }
        // A final page that fits under the cap ends load-more with true, which in BaseQuickAdapter
        // hides the footer.
        if (isLastPage && getAdapter().data.size <= getAdapter().maxSelectCount) {
            getAdapter().loadMoreEnd(true)
        }
        // More pages exist on the server but the cap is reached, so load-more is ended with the
        // footer still shown.
        if (!isLastPage && getAdapter().data.size >= getAdapter().maxSelectCount) {
            getAdapter().loadMoreEnd(false)
        }
        updateEmptyState()
        cacheSelectedApps()
        // Re-applying the current mode also clears every isChoose flag, so choices made before a
        // new page arrives are dropped.
        setEditMode(this.editMode)
    }

    override fun hideLoading() {
        // The condition is true when the dialog is showing or when no dialog exists, and the safe
        // call makes the null case a no-op.
        if (progressDialog?.isShowing != false) {
            progressDialog?.dismiss()
        }

        // The chosen rows are snapshotted first so the reporting pass and the removal pass work on
        // the same set.
        val selectedPreRegisterItems = getAdapter().data.filter { it.isChoose }
        for (item in selectedPreRegisterItems) {
            val selectedItemInfo = item.data.apkInfo
            val index = getAdapter().data.indexOf(item)
            if (index != -1) {
                val recyclerView = multiTypeRecyclerView.recyclerView
                // Adapter positions include header rows, so the data index is shifted by
                // headerLayoutCount. Rows that are off screen have no holder and are not reported.
                val holder = recyclerView?.findViewHolderForAdapterPosition(index + getAdapter().headerLayoutCount)
                if (holder is BaseViewHolder) {
                    (holder.associatedObject as? UserPreRegisterListAdapter)?.also { adapter ->
                        adapter.appLayout?.let { logLayout ->
                            val searchParams = (ActivityStack.getInstance().topActivity as? com.brilatia.aegon.main.base.BaseActivity)?.getPageInfo()
                            val stateInfo = DTStatInfo()
                            stateInfo.position = index.toString()
                            stateInfo.scene = 6121L
                            stateInfo.modelType = 1050
                            stateInfo.moduleName = "pre_register_white_bar"
                            stateInfo.smallPosition = "1"
                            // Missing page info falls back to "0" for positions and 0L for the
                            // source scene.
                            stateInfo.sourcePosition = searchParams?.sourcePosition ?: "0"
                            stateInfo.sourceSmallPosition = searchParams?.sourceSmallPosition ?: "0"
                            stateInfo.sourceScene = searchParams?.sourceScene ?: 0L
                            DownloadStatReporter.reportView(
                                logLayout, "AppClickToCancelPreRegist",
                                DownloadStatReporter.buildAppDetailStats(selectedItemInfo, stateInfo)
                            )
                            o_2.j(logLayout, ReportPolicy.REPORT_NONE)
                        }
                    }
                }
            }
        }

        // Removal runs after reporting so each row is still at its reported index. indexOf is
        // recomputed per item because each remove shifts later rows up by one.
        selectedPreRegisterItems.forEach {
            getAdapter().data.indexOf(it).also { index ->
                if (index != -1) {
                    getAdapter().remove(index)
                }
            }
        }
        updateEmptyState()
        cacheSelectedApps()
        // After removal the screen always leaves edit mode, which also clears any leftover
        // choices.
        setEditMode(false)
    }

    /**
     * Only the empty case is handled: it shows the empty message and hides the cancel button and
     * both menu items. A non-empty list is left for setEditMode to arrange.
     */
    fun updateEmptyState() {
        if (getAdapter().data.isEmpty()) {
            multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty)
            cancelRegister.visibility = View.GONE
            actionChooseEdit.isVisible = false
            actionChooseDone.isVisible = false
        }
    }

    override fun showSubmitError(e: Exception?) {
        multiTypeRecyclerView.swipeRefreshLayout?.isRefreshing = false
        // With no rows the list view's own empty state is shown; with rows already loaded only the
        // load-more footer reports failure.
        if (getAdapter().data.size == 0) {
            multiTypeRecyclerView.updateEmptyState()
        } else {
            getAdapter().loadMoreFail()
        }
    }

    override fun showLoadError(e: Exception?) {
        if (progressDialog?.isShowing != false) {
            progressDialog?.dismiss()
        }
        // The exception's toString is shown as is; a null exception shows the text "null".
        ToastUtils.showToast(requireContext(), e.toString())
    }

    private val itemListener = object : ThrottledItemClickListener() {
        override fun getItemParams(pos: Int, v: View): SearchParams {
            val params = SearchParams.newInstance()
            params.modelType = 1050
            params.moduleName = "pre_register_white_bar"
            params.position = pos.toString()
            return params
        }

        // In edit mode a tap toggles the row's choice. Outside it, a tap opens the app's detail
        // page and tags the visible row's layouts.
        override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val bean = adapter.data[position] as PreRegisterListData
            val itemInfo = bean.data.apkInfo
            o_2.j(v, ReportPolicy.REPORT_NONE)

            if (editMode) {
                bean.isChoose = !bean.isChoose
                // The payload limits the rebind to the check box instead of redrawing the whole
                // row.
                adapter.notifyItemChanged(position, "PAYLOADS_CHECK_BOX")
            } else {
                AppNavigator.openAppDetailFromInfo(mContext, itemInfo)
                val recyclerView = multiTypeRecyclerView.recyclerView
                // Adapter positions include the header offset, matching the lookup in hideLoading;
                // rows without a visible holder are not tagged.
                val holder = recyclerView?.findViewHolderForAdapterPosition(position + getAdapter().headerLayoutCount)
                if (holder is BaseViewHolder) {
                    (holder.associatedObject as? UserPreRegisterListAdapter)?.also { adapter ->
                        adapter.appLayout?.let {
                            if (!adapter.editMode) {
                                val params = HashMap<String, Any>()
                                params["model_type"] = 1050
                                params["position"] = position
                                params["module_name"] = "pre_register_white_bar"
                                params["package_name"] = itemInfo.packageName
                                DatongTracker.bindParams(it, params)
                                o_2.j(it, ReportPolicy.REPORT_NONE)
                            }
                        }
                        adapter.cardLayout?.let {
                            if (!adapter.editMode) {
                                val params = HashMap<String, Any>()
                                params["model_type"] = 1050
                                params["position"] = position
                                params["module_name"] = "pre_register_white_bar"
                                params["package_name"] = itemInfo.packageName
                                DatongTracker.bindParams(it, params)
                                o_2.j(it, ReportPolicy.REPORT_NONE)
                            }
                        }
                    }
                }

            }
            // Runs after both branches, so the cancel button's look always matches the current
            // choices.
            updateCancelButtonAlpha()
        }
    }

    fun loadData(isReLoadData: Boolean) {
        val presenter = getPresenter()
        val context = requireContext()
        // A reload starts again from page 1; otherwise the next page is appended.
        PreRegisterSuccessCallback(presenter, isReLoadData).invoke()
        presenter.scope.launch {
            try {
                // The flag is inverted here: a reload passes false, while a load of the next page
                // passes true.
                PreRegisterHistoryCallback(presenter, !isReLoadData).invoke(requestPreRegisterData(presenter, context))
            } catch (e: Exception) {
                // Any failure of the request or its handling is routed to the presenter's error
                // matcher instead of escaping the coroutine.
                ErrorOrEntryMatcher(presenter, 0).invoke(e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().dispose()
    }

    fun getPresenter(): UserPreRegisterListFragPresenter {
        return presenterLazy.value
    }

    fun getAdapter(): UserPreRegisterListAdapter {
        return adapterLazy.value as UserPreRegisterListAdapter
    }

    fun updateCancelButtonAlpha() {
        val isNoSelected = getAdapter().getSelectedItems().isEmpty()
        if (!isNoSelected) {
            // 255 is fully opaque; with nothing chosen 255 / 3 gives 85 by integer division, a
            // dimmed button.
            cancelRegister.background.alpha = 255
        } else {
            cancelRegister.background.alpha = 255 / 3
        }
    }

    fun setEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        getAdapter().editMode = editMode
        // Every row is unchecked and rebound with both payloads, so a mode change never keeps
        // earlier choices.
        for ((index, bean) in getAdapter().data.withIndex()) {
            bean.isChoose = false
            getAdapter().notifyItemChanged(index, "PAYLOADS_CHECK_BOX")
            getAdapter().notifyItemChanged(index, "PAYLOADS_MENU")
        }
        updateCancelButtonAlpha()
        // An empty list skips the button and menu switch below and shows the empty state instead,
        // even when entering edit mode.
        if (getAdapter().data.isEmpty()) {
            updateEmptyState()
            return
        }
        if (editMode) {
            cancelRegister.visibility = View.VISIBLE
            actionChooseEdit.isVisible = false
            actionChooseDone.isVisible = true
        } else {
            cancelRegister.visibility = View.GONE
            actionChooseEdit.isVisible = true
            actionChooseDone.isVisible = false
        }
    }

    /**
     * Despite the name, every loaded row's app info is collected, not only chosen rows. It runs
     * after each page and each removal, so the shared registry follows the adapter's current
     * contents.
     */
    fun cacheSelectedApps() {
        val appInfoList = ArrayList<AppDetailInfoProtos.AppDetailInfo>()
        for(item in getAdapter().data){
            val appInfo= item.data.apkInfo
            appInfoList.add(appInfo)
        }
        RegisterAppUtils.getInstance().preRegisterMap.clear()
        RegisterAppUtils.getInstance().restorePreRegisterList(appInfoList)
    }
}
