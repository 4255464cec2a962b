package com.brilatia.aegon.aigc.pages.character.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.main.base.PageOneFragment
import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import com.zendedex.community.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import kotlin.coroutines.resume

/**
 * Template page of a new role (opened by CreateRoleResultCallback with the role's "characterID"):
 * the templates in a two-column grid; selecting one shows the next button, which starts the
 * generation for the role (ActionClickListener). A failed load shows the retry view.
 */
class NewTemplateFragment : PageOneFragment() {
    companion object {
        @JvmField
        val LOG = Logger("NewTemplateFragment")
    }

    /** The grid's TemplateAdapter, made on first use. */
    @JvmField
    val adapterDelegate: Lazy<Any?> = lazy(ViewProvider(this, 0))

    val adapter: TemplateAdapter
        get() = adapterDelegate.value as TemplateAdapter

    /** The role to generate for; -1 when the page was opened without one. */
    var characterId: Long = -1L

    var selectedTemplate: CusTemplate? = null

    var refreshLayout: SwipeRefreshLayout? = null
    var nextContainer: View? = null
    var errorView: View? = null

    override fun getPageTag(): String = "page_ai_template"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        characterId = arguments?.getLong("characterID", -1L) ?: -1L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_aigc_new_template, container, false)
        view.findViewById<AigcToolbar>(R.id.toolbar)
            .setNavigationOnClickListener(TemplateNavigationClickListener(this, 0))
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@NewTemplateFragment.adapter
        }
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(TemplateRefreshListener(this@NewTemplateFragment))
        }
        nextContainer = view.findViewById(R.id.next_container)
        view.findViewById<View>(R.id.btn_next).setOnClickListener(ActionClickListener(this, 0))
        view.findViewById<View>(R.id.btn_reset).setOnClickListener(TemplateActionClickListener(this, 0))
        errorView = view.findViewById<View>(R.id.error_view).apply {
            setOnClickListener(ControlClickListener(this@NewTemplateFragment, 0))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startLoadingTemplates()
    }

    /** Loads the list with the spinner shown (first load and the retry view). */
    fun startLoadingTemplates() {
        errorView?.visibility = View.GONE
        refreshLayout?.isRefreshing = true
        refreshTemplates()
    }

    /** Loads the list again; the selection is dropped with the old list. */
    fun refreshTemplates() {
        viewLifecycleOwner.lifecycleScope.launch {
            FetchTemplatesContinuation(this@NewTemplateFragment)(this)
        }
    }

    fun hideNextContainer() {
        selectedTemplate = null
        nextContainer?.visibility = View.GONE
    }

    /** A template was selected in the grid. */
    fun templateClick(template: CusTemplate) {
        selectedTemplate = template
        nextContainer?.visibility = View.VISIBLE
    }

    suspend fun doFetchTemplates() {
        withContext(Dispatchers.Main) { DoFetchTemplatesAction(this@NewTemplateFragment)(this) }
        val rsp = requestTemplates()
        refreshLayout?.isRefreshing = false
        if (rsp == null || rsp.retcode != 0) {
            LOG.info("template list failed: " + rsp?.errmsg)
            errorView?.visibility = View.VISIBLE
            return
        }
        adapter.items.clear()
        rsp.list?.forEach { adapter.items.add(CusTemplate(it)) }
        adapter.notifyDataSetChanged()
    }

    /** The template list, or null when the request fails. */
    private suspend fun requestTemplates(): TemplateListRsp? = suspendCancellableCoroutine { cont ->
        val request = EventCardFactory.createEventBuilder("aigc_template_list", "command")
        request.tag = "aigc_template_list"
        request.body = TemplateListReq()
        request.onResponse(TemplateListRsp::class.java) { if (cont.isActive) cont.resume(it.body as? TemplateListRsp) }
        request.onFailure { _, _ -> if (cont.isActive) cont.resume(null) }
        request.execute()
    }
}
