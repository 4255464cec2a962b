/*
 * A screen for choosing a user to mention, with a recommended list and a search result list that
 * swap visibility. The recommended list is filled through an RxJava pipeline in searchUsers that
 * loads on the io scheduler and delivers on the main thread. Typing is debounced through
 * searchHandler: each edit restarts a 500 ms message, and when it fires the trimmed text is passed
 * to startSearch and presenter.loadSearchUsers. The SearchUserView callbacks onSearchStart,
 * onSearchResult and onSearchFailed clear searchAdapter, append to it and set its load-more state.
 * presenter and disposables are both disposed in onDestroy.
 */
package com.brilatia.aegon.person.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.card2.ClickDispatcher
import app.cms.CmsItemEntity
import app.comment.ui.CommentUtils
import app.comment.ui.CmsSpanSizeLookup as SpanSizeLookup
import io.reactivex.disposables.CompositeDisposable as AdapterCallback
import app.image.ImageLoader
import logging.Logger2
import views.SearchUserView
import tracking.ClickTracker
import com.brilatia.aegon.app.client.ClientUtils
import com.brilatia.aegon.cms.activity.ResultConsumer
import com.brilatia.aegon.cms.activity.UserFocusListRefresher
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.main.activity.MainTabClickListener
import com.brilatia.aegon.person.presenter.SearchUserPresenter
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AtUserActivity : AppCompatActivity(),
    BaseQuickAdapter.RequestLoadMoreListener, SearchUserView {
    /**
     * Set to this in onCreate; until then searchUsers does nothing.
     */
    @JvmField var activity: AtUserActivity? = null
    private lateinit var recommendList: RecyclerView
    private lateinit var searchResultList: RecyclerView
    lateinit var userAdapter: UserListAdapter
    private lateinit var searchAdapter: MultipleItemCMSAdapter
    lateinit var searchEdit: EditText
    private lateinit var clearButton: ImageButton
    /**
     * onLoadMoreRequested loads more only when this is non-empty.
     */
    @JvmField var keyword: String? = null
    @JvmField var disposables: AdapterCallback? = null

    /**
     * While true the text watcher ignores edits, so text can be set without starting a search or
     * swapping lists.
     */
    @JvmField var suppressSearch = false
    @JvmField val presenter = SearchUserPresenter()

    @SuppressLint("HandlerLeak")
    @JvmField val searchHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // A delayed message can arrive after finish(); it is dropped then.
            if (isFinishing) {
                return
            }
            when (message.what) {
                1 -> {
                    // Reads the text when the message fires, not when it was sent. Example: typing
                    // "a", "ab", "abc" less than 500 ms apart gives a single search for "abc".
                    val key = searchEdit.text.toString().trim()
                    if (!TextUtils.isEmpty(key)) {
                        startSearch(key)
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // The theme is applied before super.onCreate so the views inflated below use it.
        ViewUtils.applyTheme(this)
        ThemeUtils.applyNavigationBarTheme(this)
        super.onCreate(bundle)
        ClientUtils.updateAppLanguage(this, false)
        setContentView(R.layout.activity_search_user)
        AnalyticsUtils.logScreenView(this, "search_user", null)
        this.activity = this
        this.disposables = AdapterCallback()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        presenter.presenter = this
        recommendList = findViewById(R.id.recommend_user_list_rv)
        recommendList.setLayoutManager(LinearLayoutManager(this))
        userAdapter = UserListAdapter(R.layout.cms_at_item_user_list, ArrayList()).apply {
            // Relies on activity having been set just above; reordering would give the adapter a
            // null context.
            context = this@AtUserActivity.activity
        }
        recommendList.setAdapter(userAdapter)
        userAdapter.setLoadMoreView(QuickLoadMoreView())
        // Scrolling to the end of the recommended list calls onLoadMoreRequested on this activity.
        userAdapter.setOnLoadMoreListener(this, recommendList)
        userAdapter.setOnItemClickListener(AtUserItemClickListener(this))

        searchEdit = findViewById(R.id.search_user_edit_text)
        searchEdit.setOnEditorActionListener(AtUserEditorActionListener(this))
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!suppressSearch) {
                    if (!TextUtils.isEmpty(editable)) {
                        clearButton.visibility = View.VISIBLE
                        if (searchHandler.hasMessages(1)) {
                            // Removing the pending message restarts the 500 ms wait on every edit.
                            searchHandler.removeMessages(1)
                        }
                        searchHandler.sendEmptyMessageDelayed(1, 500L)
                    } else {
                        // A search message still pending is not removed here, but the handler
                        // skips empty text when it fires.
                        recommendList.visibility = View.VISIBLE
                        searchResultList.visibility = View.GONE
                        clearButton.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        clearButton = findViewById(R.id.clear_search_button)
        clearButton.setOnClickListener(MainTabClickListener(this, 2))
        findViewById<ImageButton>(R.id.search_user_button).setOnClickListener(
            ClickDispatcher(this, 4)
        )

        searchResultList = findViewById(R.id.search_user_list_rv)
        searchResultList.setLayoutManager(LinearLayoutManager(this))
        // This replaces the linear layout manager set on the line above; the grid works with the
        // span size lookup set below.
        searchResultList.setLayoutManager(CommentUtils.createGridLayoutManager())
        // activity is non-null here because it was assigned earlier in onCreate.
        searchAdapter = MultipleItemCMSAdapter(this, activity!!, ArrayList())
        searchResultList.setAdapter(searchAdapter)
        searchAdapter.setSpanSizeLookup(SpanSizeLookup(searchAdapter))
        searchAdapter.setLoadMoreView(QuickLoadMoreView())
        searchAdapter.setOnLoadMoreListener(AtUserLoadMoreListener(this), searchResultList)
        ViewUtils.hideKeyboard(searchEdit)
        // The first load passes null, so isEmpty is true for this call.
        searchUsers(null)
        AnalyticsLogger.logScreen(
            this,
            getString(R.string.prv_screen_at_user_class),
            ""
        )
    }

    fun searchUsers(str: String?) {
        if (activity != null) {
            val isEmpty = TextUtils.isEmpty(str)
            // The isEmpty flag is given to both the loader and the subscriber, so both can tell an
            // initial load from a keyword load.
            io.reactivex.Observable.create(FollowedUsersLoader(this, str, isEmpty)).map(UserFocusListRefresher(this))
                .doOnSubscribe(ResultConsumer(this, 2))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(AtUserListCallback(this, isEmpty))
        }
    }

    /**
     * Appends only non-empty lists, then turns load-more off, so the footer stops asking for more.
     */
    fun onUsersLoaded(userItems: List<CmsItemEntity>) {
        if (!userItems.isEmpty()) {
            searchAdapter.addData(userItems)
        }
        if (searchAdapter.isLoadMoreEnable()) {
            searchAdapter.setEnableLoadMore(false)
        }
    }

    /**
     * Load-more is switched back on so the adapter can show the failure footer, which is shown
     * only when the list already has items.
     */
    override fun onSearchFailed() {
        if (!searchAdapter.isLoadMoreEnable()) {
            searchAdapter.setEnableLoadMore(true)
        }
        if (!searchAdapter.data.isEmpty()) {
            searchAdapter.loadMoreFail()
        }
    }

    /**
     * Blank input is ignored; otherwise the result list takes over the screen before the presenter
     * is asked for results.
     */
    fun startSearch(str: String) {
        if (!TextUtils.isEmpty(str)) {
            searchResultList.visibility = View.VISIBLE
            recommendList.visibility = View.GONE
            presenter.loadSearchUsers(activity!!, str, true)
        }
    }

    /**
     * Load-more is enabled before completing, the new page is appended, and loadMoreEnd then marks
     * that nothing more is available.
     */
    override fun onSearchResult(userItems: List<CmsItemEntity>, isEnd: Boolean) {
        if (!searchAdapter.isLoadMoreEnable()) {
            searchAdapter.setEnableLoadMore(true)
        }
        searchAdapter.loadMoreComplete()
        searchAdapter.addData(userItems)
        if (isEnd) {
            searchAdapter.loadMoreEnd()
        }
    }

    /**
     * With clear set, a new search starts from an empty list instead of appending to old results.
     */
    override fun onSearchStart(clear: Boolean) {
        if (clear) {
            searchAdapter.replaceData(ArrayList())
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The tracker is called before dispatch with false and after dispatch with the real
        // handled result.
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
        disposables?.dispose()
    }

    override fun onLoadMoreRequested() {
        if (!TextUtils.isEmpty(keyword)) {
            searchUsers(keyword)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            // An exception from super.onResume is logged rather than thrown, so the activity event
            // below is still logged.
            log.error("AtUserActivity onResume {}", e.message, e)
        }
        AnalyticsUtils.logActivityEvent(this, "search_user", "AtUserActivity")
    }

    /**
     * Row model for UserListAdapter; type "normal" draws a user row from userInfo and "title"
     * draws a header from title.
     */
    class UserItem {
        @JvmField var type: String? = null
        @JvmField var title: String? = null
        @JvmField var userInfo: UserInfoProtos.UserInfo? = null
    }

    class UserListAdapter(layoutResId: Int, data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

        var context: Context? = null

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Items must be UserItem, or this cast throws; a type other than "normal" or "title"
            // leaves the recycled row unchanged.
            val userItem = item as UserItem

            val titleTextView = holder.getView<TextView>(R.id.title_TextView)
            val iconImageView = holder.getView<ImageView>(R.id.icon_image_view)
            val labelTextView = holder.getView<TextView>(R.id.label_text_view)
            val followView = holder.getView<View>(R.id.follow_tv)
            val titleViewLL = holder.getView<View>(R.id.title_view_ll)
            val contentViewRL = holder.getView<View>(R.id.content_view_rl)

            if ("normal" == userItem.type) {
                val userInfo = userItem.userInfo
                // A "normal" row needs userInfo, or the non-null assertion throws.
                val userIcon = userInfo!!.avatar
                titleViewLL.setVisibility(View.GONE)
                contentViewRL.setVisibility(View.VISIBLE)
                followView.setVisibility(View.GONE)

                // Only a guest with an empty avatar gets the visitor icon; everyone else gets a
                // load that falls back to the default user icon.
                if (!TextUtils.isEmpty(userIcon) || "GUEST" != userInfo.regType) {
                    ImageLoader.loadWithOptions(
                        context,
                        userIcon,
                        iconImageView,
                        ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon)
                    )
                } else {
                    iconImageView.setImageResource(R.drawable.list_visitor_default_icon)
                }

                labelTextView.text =
                    if (TextUtils.isEmpty(userInfo.nickName)) userInfo.account else userInfo.nickName
            } else if ("title" == userItem.type) {
                titleViewLL.setVisibility(View.VISIBLE)
                contentViewRL.setVisibility(View.GONE)
                titleTextView.text = userItem.title
            }
        }
    }

    companion object {
        private val log = Logger2("AtUserActivityLog")
    }
}
