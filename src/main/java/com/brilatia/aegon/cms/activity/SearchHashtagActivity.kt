/*
 * Runs a hashtag search screen. One layout holds two lists: a hot-subject list, shown first, and a
 * search-result list, each with its own MultipleItemCMSAdapter. initView binds the views,
 * initViews sets up the toolbar, presenter, whtId and keyboard, and initData wires the adapters
 * and listeners and then requests the first hashtag page. The presenter reports back through the
 * ArticleListView methods. showArticleList and showRetry drive the hot list; setHasMore,
 * showArticles, showArticlesPage and hideLoading drive the search list; showEmptyView switches
 * back to the hot list. The adapters are read with !!, so these callbacks need initData to have
 * run first.
 */
package com.brilatia.aegon.cms.activity

import app.analytics.AnalyticsLogger
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.cms.CmsItemEntity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.zendedex.community.R
import app.comment.HashtagPresenter
import app.listview.ArticleListView
import tracking.ClickTracker

class SearchHashtagActivity : BaseActivity(), ArticleListView {
    /**
     * The presenter is created in initViews with this activity as its view, and it is disposed in
     * onDestroy.
     */
    var presenter: HashtagPresenter? = null
    var searchAdapter: MultipleItemCMSAdapter? = null
    var hotSubjectAdapter: MultipleItemCMSAdapter? = null

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read from the "key_wht" extra; it is -1 when the intent lacks that extra.
     */
    @JvmField var whtId = 0

    var toolbar: Toolbar? = null
    lateinit var hotSubjectListRv: MultiTypeRecyclerView
    lateinit var searchTopicCommentRv: MultiTypeRecyclerView
    lateinit var searchEditText: EditText
    lateinit var clearSearchButton: ImageButton

    override fun getLayoutId(): Int {
        return R.layout.activity_search_hashtag
    }

    override fun initViews() {
        val toolbar = toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            val title = null
            if (!TextUtils.isEmpty(title)) {
                toolbar.title = title
            }
        }
        // Inside apply, presenter refers to the new HashtagPresenter's own property, which
        // receives this activity. The outer field then holds the presenter.
        presenter = HashtagPresenter().apply { presenter = this@SearchHashtagActivity }
        whtId = intent.getIntExtra("key_wht", -1)
        ViewUtils.showKeyboard(searchEditText)
    }

    override fun initData() {
        searchTopicCommentRv.apply {
            setLayoutManager(LinearLayoutManager(context))
            recyclerView?.setHasFixedSize(true)
        }
        searchAdapter = MultipleItemCMSAdapter(
                this,
                this,
                ArrayList()
        )
        // Pull-to-refresh and error clicks on the search list come back to this activity through
        // listener objects; those with an id use 0.
        searchTopicCommentRv.run {
            setAdapter(searchAdapter)
            setOnRefreshListener(SearchRefreshListener(this@SearchHashtagActivity, 0))
            setErrorClickLister(ViewActionClickListener(this@SearchHashtagActivity, 0))
        }

        hotSubjectListRv.apply {
            setLayoutManager(LinearLayoutManager(context))
            recyclerView?.setHasFixedSize(true)
        }
        hotSubjectAdapter = MultipleItemCMSAdapter(
                this,
                this,
                ArrayList()
        )
        hotSubjectListRv.run {
            setAdapter(hotSubjectAdapter)
            setOnRefreshListener(FirebaseTokenRefreshListener(this@SearchHashtagActivity))
            setErrorClickLister(ButtonActionClickListener(this@SearchHashtagActivity, 0))
        }

        clearSearchButton.setOnClickListener(ActionClickListener(this, 0))
        searchEditText.addTextChangedListener(SearchDebounceWatcher(this))
        // Each load-more listener is tied to the inner recyclerView of its own list, so that
        // list's scrolling triggers it.
        searchAdapter!!.setOnLoadMoreListener(SearchLoadMoreListener(this), searchTopicCommentRv.recyclerView)
        hotSubjectAdapter!!.setOnLoadMoreListener(LoadMoreListener(this, 0), hotSubjectListRv.recyclerView)
        // At start only the hashtag list is requested; the search adapter begins with an empty
        // list.
        presenter?.loadHashtagList(context, true)
    }

    override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        hotSubjectListRv = findViewById(R.id.hot_subject_list_rv)
        searchTopicCommentRv = findViewById(R.id.search_topic_comment_rv)
        searchEditText = findViewById(R.id.search_topic_comment_edit_text)
        clearSearchButton = findViewById(R.id.clear_search_button)
    }

    override fun reportPageView() {
        AnalyticsLogger.logScreen(this, context.getString(R.string.prv_screen_act_search_hashtag), "")
    }

    override fun hideLoading() {
        // Load-more is turned back on in case showArticles turned it off. With rows already shown,
        // for example 10, the content stays and only the load-more footer fails; with 0 rows the
        // whole list shows the default error.
        if (!searchAdapter!!.isLoadMoreEnable) {
            searchAdapter!!.setEnableLoadMore(true)
        }
        if (searchAdapter!!.data.isNotEmpty()) {
            searchTopicCommentRv.showContent()
            searchAdapter!!.loadMoreFail()
        } else {
            searchTopicCommentRv.showDefaultError()
        }
    }

    override fun showArticles(cmsList: List<CmsItemEntity>) {
        if (cmsList.isNotEmpty()) {
            searchAdapter!!.addData(cmsList)
        }

        // After a result that is not paged, load-more is turned off until hideLoading or
        // showArticlesPage turns it on again.
        if (searchAdapter!!.isLoadMoreEnable) {
            searchAdapter!!.setEnableLoadMore(false)
        }
    }

    override fun showArticlesPage(cmsList: List<CmsItemEntity>, isLastPage: Boolean) {
        if (!searchAdapter!!.isLoadMoreEnable) {
            searchAdapter!!.setEnableLoadMore(true)
        }
        // The pending load-more ends first. An empty page leaves existing rows in place and shows
        // load_failed_empty only when the list has no rows.
        searchAdapter!!.loadMoreComplete()
        if (cmsList.isNotEmpty()) {
            searchTopicCommentRv.showContent()
            searchAdapter!!.addData(cmsList)
        } else {
            if (searchAdapter!!.data.isEmpty()) {
                searchTopicCommentRv.showErrorRes(R.string.load_failed_empty)
            }
        }
        // A last page ends load-more even if it brought no rows.
        if (isLastPage) {
            searchAdapter!!.loadMoreEnd()
        }
    }

    /**
     * When isAppend is true the current results are cleared. In both cases the screen switches to
     * search mode: the clear button and the result list show, and the hot list is hidden.
     */
    override fun setHasMore(isAppend: Boolean) {
        if (isAppend) {
            searchAdapter!!.replaceData(ArrayList())
        }
        clearSearchButton.visibility = View.VISIBLE
        hotSubjectListRv.visibility = View.GONE
        searchTopicCommentRv.visibility = View.VISIBLE
    }

    override fun showArticleList(datas: List<*>, isEmpty: Boolean, isLastPage: Boolean) {
        @Suppress("UNCHECKED_CAST") val cmsList = datas as List<CmsItemEntity>
        if (cmsList.isNotEmpty()) {
            hotSubjectListRv.showContent()
            // When isEmpty is true the rows replace the hot data, for example 20 new rows on a
            // first page; otherwise they are appended.
            if (isEmpty) {
                hotSubjectAdapter!!.setNewData(cmsList)
            } else {
                hotSubjectAdapter!!.addData(cmsList)
            }
        } else {
            if (hotSubjectAdapter!!.data.isEmpty()) {
                hotSubjectListRv.showErrorRes(R.string.error_hot_data_empty)
            }
        }
        // Load-more completes whether or not the page had rows.
        hotSubjectAdapter!!.loadMoreComplete()
        if (isLastPage) {
            hotSubjectAdapter!!.loadMoreEnd()
        }
    }

    /**
     * The reverse of setHasMore, except that the search adapter keeps its rows while hidden. The
     * hot list shows its login-required state.
     */
    override fun showEmptyView() {
        clearSearchButton.visibility = View.GONE
        hotSubjectListRv.visibility = View.VISIBLE
        searchTopicCommentRv.visibility = View.GONE
        hotSubjectListRv.showLoginRequired()
    }

    override fun showRetry() {
        // Same rule as hideLoading, applied to the hot list.
        if (hotSubjectAdapter!!.data.isNotEmpty()) {
            hotSubjectListRv.showContent()
            hotSubjectAdapter!!.loadMoreFail()
        } else {
            hotSubjectListRv.showDefaultError()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        // Both adapters are released and the presenter is disposed before super.onDestroy runs.
        searchAdapter?.release()
        hotSubjectAdapter?.release()
        presenter?.dispose()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The tracker is called once before dispatch and once after with the real result. The
        // result from super is returned unchanged.
        ClickTracker.instance.onDispatchTouchEvent(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        ClickTracker.instance.onDispatchTouchEvent(this, window, ev, result, false)
        return result
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
