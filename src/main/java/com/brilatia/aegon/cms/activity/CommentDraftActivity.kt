/*
 * Shows the user's saved comment drafts in a list with loading, error and empty states.
 * UserCommentPresenter loads the drafts and reports back through the CommentDraftView methods
 * here, which refresh the adapter and choose which state the list shows. initData wires the
 * toolbar, list and presenter, and hands a CommentDraftStatusEvent receiver to
 * ThemeAndBroadcastUtils once; onDestroy passes it back and drops the presenter's link to this
 * activity. Every touch and configuration change is also reported to ClickTracker.
 */
package com.brilatia.aegon.cms.activity

import android.content.res.Configuration
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import androidx.credentials.playservices.ActivityFailureHandler
import androidx.credentials.playservices.ForwardingListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatia.aegon.cms.adapter.CommentDraftAdapter
import com.brilatia.aegon.cms.event.CommentDraftStatusEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.model.CommentPostParams
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import app.comment.UserCommentPresenter
import commentdraft.CommentDraftView
import tracking.ClickTracker

open class CommentDraftActivity : BaseActivity(), CommentDraftView {

    /**
     * Stays null until initData; kept so the guard there sets up the receiver once and onDestroy
     * can reach it.
     */
    private var receiver: CommentDraftStatusEvent.Receiver? = null
    lateinit var adapter: CommentDraftAdapter
    private lateinit var toolBar: Toolbar
    private lateinit var multiTypeRecyclerView: MultiTypeRecyclerView

    @JvmField val draftController = UserCommentPresenter()

    final override fun getLayoutId(): Int = R.layout.activity_comment_draft

    final override fun initViews() {
        toolBar = findViewById(R.id.tool_bar)
        multiTypeRecyclerView = findViewById(R.id.multi_type_recycler_view)
    }

    fun onDetach() {
    }

    final override fun initData() {
        toolBar.setTitle(R.string.my_draft)
        toolBar.navigationIcon =
            AttrUtils.getTintedDrawable(R.drawable.ic_arrow_back_white_svg, context)
        toolBar.setNavigationOnClickListener(ToolbarBackClickListener(this, 0))
        toolBar.inflateMenu(R.menu.menu_comment_draft)
        toolBar.setOnMenuItemClickListener(ForwardingListener(this))
        ThemeUtils2.applyToolbarTheme(toolBar, this)
        multiTypeRecyclerView.setLayoutManager(LinearLayoutManager(this))
        multiTypeRecyclerView.setErrorClickLister(MultiActionClickListener(this, 0))
        multiTypeRecyclerView.setNoDataClickLister(SubmitActionClickListener(this, 0))
        multiTypeRecyclerView.setOnRefreshListener(ActivityFailureHandler(this))
        adapter = CommentDraftAdapter(R.layout.item_comment_draft, arrayListOf())
        multiTypeRecyclerView.setAdapter(adapter)

        // The presenter gets this view before loadComments runs, and the adapter already exists,
        // so results reported by the load land on a ready list.
        draftController.presenter = this
        draftController.loadComments(context)
        adapter.draftCallback = DraftActionCallback(this)

        // Prevents a second receiver if initData runs again on the same instance.
        if (receiver == null) {
            val draftReceiver = CommentDraftStatusEvent.Receiver()
            draftReceiver.context = context
            draftReceiver.listener = EventConsumer(this, 0)
            receiver = draftReceiver
            ThemeAndBroadcastUtils.d(context, draftReceiver, CommentDraftStatusEvent.removeAction)
        }
    }

    final override fun showDrafts(drafts: List<CommentPostParams>) {
        // An empty result shows the empty message through the error view; the adapter still gets
        // the list, so it ends up with no rows.
        if (drafts.isEmpty()) {
            multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty)
        } else {
            multiTypeRecyclerView.showContent()
        }
        adapter.setNewData(drafts)
    }

    final override fun updateDraft(draft: CommentPostParams) {
        // indexOf matches by equals, so the draft must equal one in the list; if none does,
        // nothing is removed. With one draft left, removing it empties the list and the empty
        // message shows.
        val index = adapter.data.indexOf(draft)
        if (index != -1 && index < adapter.data.size) {
            adapter.remove(index)
        }
        if (adapter.data.isEmpty()) {
            multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty)
        }
    }

    final override fun showLoading() {
        multiTypeRecyclerView.showLoading()
    }

    /**
     * Clears every row and shows the empty message in one step.
     */
    final override fun onResultSuccess() {
        multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty)
        adapter.replaceData(ArrayList())
    }

    final override fun showLoadError() {
        multiTypeRecyclerView.showDefaultError()
    }

    final override fun showDraftError() {
        ToastUtils.showRes(R.string.failed, context)
    }

    final override fun showResultError() {
        ToastUtils.showRes(R.string.failed, context)
    }

    final override fun onDestroy() {
        receiver?.let { ThemeAndBroadcastUtils.g(it.context, it) }
        // Dropped before super.onDestroy so the presenter no longer holds this activity.
        draftController.presenter = null
        super.onDestroy()
    }

    final override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val collector = ClickTracker.Holder.INSTANCE
        // The tracker sees each event twice: before dispatch with result false and the last flag
        // true, then after with the real result and the flag false; the super result is returned
        // unchanged.
        collector.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatchResult = super.dispatchTouchEvent(ev)
        collector.onDispatchTouchEvent(this, window, ev, dispatchResult, false)
        return dispatchResult
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    /**
     * The draft list's callback: a tapped draft opens the comment editor with its params; the long
     * press menu (DraftLongClickListener, CommentDraftDialogClickListener) reaches the activity
     * through it.
     */
    class DraftActionCallback(@JvmField val activity: CommentDraftActivity) : CommentDraftAdapter.DraftCallback {
        override fun onEditDraft(commentParam: CommentParamV2) {
            AppNavigator.openSubmitComment(activity.context, commentParam)
        }
    }
}
