package com.brilatia.aegon.aigc.pages.character.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatia.aegon.main.base.CachedViewFragment
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.zendedex.community.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The character manage tab of the my-works page: the user's AIGC roles (AigcCharacterManageAdapter)
 * under a pull-to-refresh, and the create button, enabled while fewer roles than
 * AIGCManager.maxConcurrentTasks exist. While a role is still generating, the list is reloaded
 * every ten seconds (pollingTask, scheduled by LoadCharactersContinuation).
 */
class CharacterManageFragment : CachedViewFragment() {

    val logger = Logger2("CharacterManageFragment")

    var recyclerView: MultiTypeRecyclerView? = null

    var createButton: View? = null

    /** The page of the last successful load. */
    var currentPage: Int = 0

    /** The running load; cleared when it ends (CardRefreshListener kind 0). */
    var loadJob: Job? = null

    val adapter: AigcCharacterManageAdapter by lazy {
        AigcCharacterManageAdapter(requireContext(), recyclerView!!.recyclerView!!)
    }

    val pollingTask = Runnable { loadRoles(currentPage, false) }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_aigc_character_manage, container, false).apply {
            recyclerView = findViewById(R.id.character_manage_rv)
            createButton = findViewById(R.id.character_manage_create_btn)
            recyclerView!!.apply {
                setLayoutManager(LinearLayoutManager(context))
                setAdapter(adapter)
                setOnRefreshListener(CharacterManageCallback(this@CharacterManageFragment))
            }
            adapter.registerAdapterDataObserver(CharacterManageAdapterObserver(this@CharacterManageFragment))
            createButton?.setOnClickListener(NavigateClickListener(this@CharacterManageFragment, 0))
            loadRoles()
        }
    }

    /**
     * Requests the roles again; a load still running is cancelled first, so at most one runs.
     */
    @JvmOverloads
    fun loadRoles(page: Int = 1, showRefresh: Boolean = true) {
        if (isDetached) return
        if (showRefresh) {
            recyclerView?.swipeRefreshLayout?.isRefreshing = true
        }
        loadJob?.cancel()
        val job = lifecycleScope.launch {
            LoadCharactersContinuation(this@CharacterManageFragment, page).load()
        }
        loadJob = job
        job.invokeOnCompletion { CardRefreshListener(this, 0).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.removeCallbacks(pollingTask)
    }
}
