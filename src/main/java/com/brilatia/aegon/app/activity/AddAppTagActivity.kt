/*
 * Lets the user type a new tag for an app or pick an existing one, and returns the chosen tag to
 * the caller as a serialized TagDetailInfo in the result intent. The app info and the count of
 * tags already selected arrive as intent extras. When that count reaches the limit, the input is
 * disabled. Otherwise each edit schedules a delayed search whose results feed the similarity list.
 * A TagPresenter, created only when the app info parses, loads the user's common tags and answers
 * through showTagDetails or hideProgress. The add menu action ends in submitTag, which sets
 * RESULT_OK and finishes.
 */
package com.brilatia.aegon.app.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tagdetail.TagDetailCallback
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.protobuf.nano.MessageNano
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import app.mytag.TagPresenter
import io.reactivex.schedulers.Schedulers
import tracking.ClickTracker

class AddAppTagActivity : BaseActivity(), TextWatcher, TagDetailCallback {

    /**
     * Backs similarityRecyclerView. findViews creates it with an empty list.
     */
    @JvmField
    var tagAdapter: TagAdapter? = null
    lateinit var nestedScrollView: NestedScrollView
    /**
     * Stays null when the KEY_INFO_TAGS extra is missing or fails to parse. In that case no
     * presenter is made and afterTextChanged never schedules a search.
     */
    var appDetailInfo: AppDetailInfo? = null
    @JvmField
    var selectedTagCount = 0
    var presenter: TagPresenter? = null
    lateinit var similarityRecyclerView: RecyclerView

    /**
     * Debounces searches: each edit removes a pending SEARCH message and posts a new one, so a
     * query runs only after a pause in typing. The handler is built while the activity is
     * constructed on the main thread, so its messages are handled there.
     */
    val searchHandler: Handler = MessageHandler()

    lateinit var commonTagFlowLayout: TagFlowLayout
    lateinit var commonTagLayout: LinearLayout

    var toolbar: Toolbar? = null
    lateinit var tagEditText: EditText

    /**
     * Presenter callback for the loaded common tags. The section becomes visible even for a null
     * or empty list, but the flow layout gets a new adapter only when at least one tag is present.
     */
    override fun showTagDetails(list: List<TagDetailInfo>?) {
        commonTagLayout.visibility = View.VISIBLE
        if (list != null && list.size > 0) {
            commonTagFlowLayout.adapter = AddAppTagAdapter(this, list)
        }

    }

    /**
     * The other presenter callback. It hides the whole common-tag section.
     */
    override fun hideProgress() {
        commonTagLayout.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_app_tag
    }

    override fun initData() {

    }

    override fun initView() {
        findViews()
    }

    fun findViews() {
        // The try block means a malformed extra only leaves appDetailInfo null and the count at 0,
        // rather than stopping the screen.
        intent.getByteArrayExtra(KEY_INFO_TAGS)?.run {
            try {
                appDetailInfo = AppDetailInfo.parseFrom(this)
                selectedTagCount = intent.getIntExtra(KEY_SELECT_TAGS, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        toolbar = findViewById(R.id.toolbar)
        tagEditText = findViewById(R.id.tag_et)

        val editTextDelegate = findViewById<RoundLinearLayout>(R.id.tag_et_bg).delegate
        val themeUtils = ThemeUtils2
        // When the activity's context is null, falls back to the application context from
        // ThemeUtils2 so the input background color can still be resolved from the theme
        // attribute.
        val themeContext = context ?: ThemeUtils2.appContext
        editTextDelegate.setNormalColor(ViewUtils.getThemeColor(R.attr.card_gray_background, themeContext))
        commonTagLayout = findViewById(R.id.common_tag_ll)
        commonTagFlowLayout = findViewById(R.id.common_tag_fl)
        nestedScrollView = findViewById(R.id.content_nested_scroll_view)
        similarityRecyclerView = findViewById(R.id.similarity_recycler_view)

        val toolbarTitle: String? = null
        toolbar?.run {
            setSupportActionBar(this)
            supportActionBar?.let {
                it.setDisplayShowHomeEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
            }
            if (!TextUtils.isEmpty(toolbarTitle)) {
                setTitle(toolbarTitle)
            }
        }

        // The watcher is attached before resetTagInput can run, so clearing the text there already
        // passes through afterTextChanged.
        tagEditText.addTextChangedListener(this)
        tagEditText.setOnEditorActionListener(AddAppTagEditorActionListener(this))
        // Example with the limit of 3: a caller reporting 3 selected tags gets a cleared,
        // unfocusable input with the caution hint. A caller reporting 2 gets a focused input with
        // the keyboard shown.
        if (selectedTagCount >= APP_TAG_DEFAULT_LIMIT_NUM) {
            resetTagInput()
        } else {
            tagEditText.isFocusableInTouchMode = true
            tagEditText.isFocusable = true
            tagEditText.requestFocus()
            tagEditText.setHint(R.string.app_add_tag)
            ViewUtils.showKeyboard(tagEditText)
        }
        similarityRecyclerView.layoutManager = LinearLayoutManager(this)
        tagAdapter = TagAdapter(R.layout.list_item_app_tag_list, ArrayList()).also {
            similarityRecyclerView.adapter = it
        }
        similarityRecyclerView.addItemDecoration(ViewUtils.createDecoration(this))
        tagAdapter?.setOnItemClickListener(AdapterClickListener(this))
        // Hidden until the presenter answers; showTagDetails makes it visible again.
        commonTagLayout.visibility = View.GONE

        // The presenter is created, set as this screen's callback and asked for the package's tags
        // only when the app info parsed. onDestroy disposes it.
        appDetailInfo?.let {
            presenter = TagPresenter()
            presenter?.presenter = this
            presenter?.loadMyTags(it.packageName)
        }

        // Applied after setSupportActionBar. onPrepareOptionsMenu applies it again once the menu
        // exists.
        themeUtils.applyToolbarTheme(toolbar, this)
    }

    /**
     * Searches only when the trimmed text is not blank, the app info is known and the limit is not
     * reached. Example: typing a, then ab within 800 ms removes the first SEARCH message, so one
     * search runs 800 ms after the b. Any other case shows the scroll view again and hides the
     * similarity list.
     */
    override fun afterTextChanged(editable: Editable) {
        if (!TextUtils.isEmpty(editable.toString().trim { it <= ' ' }) && appDetailInfo != null && selectedTagCount < APP_TAG_DEFAULT_LIMIT_NUM) {
            if (searchHandler.hasMessages(SEARCH) == true) {
                searchHandler.removeMessages(SEARCH)
            }
            if (!TextUtils.isEmpty(editable.toString())) {
                searchHandler.sendEmptyMessageDelayed(SEARCH, SECOND_800)
            }
        } else {
            nestedScrollView.visibility = View.VISIBLE
            similarityRecyclerView.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Brackets the normal dispatch with two ClickTracker calls. The first runs before dispatch
     * with fixed flags; the second runs after and carries whether the view tree handled the event.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.dispatchTouchEvent(this, window, motionEvent, false, true)
        val result = super.dispatchTouchEvent(motionEvent)
        tracker.dispatchTouchEvent(this, window, motionEvent, result, false)
        return result
    }

    /**
     * 重置 标签,输入框不可焦点
     */
    fun resetTagInput() {
        // Clearing fires afterTextChanged with empty text, which hides the similarity list. The
        // caution hint, formatted with the limit of 3, and the hidden keyboard apply only at the
        // limit. Below it, the input just becomes unfocusable.
        tagEditText.text.clear()
        tagEditText.isFocusable = false
        tagEditText.isFocusableInTouchMode = false
        if (selectedTagCount >= APP_TAG_DEFAULT_LIMIT_NUM) {
            tagEditText.setHint(
                String.format(context.getString(R.string.app_add_tag_hint_caution),
                    APP_TAG_DEFAULT_LIMIT_NUM)
            )
            ViewUtils.hideKeyboard(tagEditText)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_tag, menu)
        return true
    }

    /**
     * Releases the presenter made in findViews. It is null when the app info never parsed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.dispose()
    }

    /**
     * The add action submits the trimmed text. Blank text is not submitted, and the item falls
     * through to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            if (!TextUtils.isEmpty(tagEditText.text.toString().trim { it <= ' ' })) {
                submitTag(tagEditText.text.toString().trim { it <= ' ' })
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reapplies the toolbar theme whenever the prepared menu holds the add action.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.findItem(R.id.action_add) != null) {
            ThemeUtils2.applyToolbarTheme(toolbar, this)
        }
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Accepts typed text or an existing TagDetailInfo; any other type does nothing. Typed text
     * becomes a new tag marked isUserUse and not isAppTag. An existing tag only gets isUserUse
     * set. The launch intent is reused as the result, so its original extras go back along with
     * KEY_RESULT_TAGS. If serialization throws, the error is printed and RESULT_OK is still
     * returned, without the tag.
     */
    fun submitTag(tag: Any?) {
        when (tag) {
            is String -> {
                val tagDetailInfo = TagDetailInfo()
                tagDetailInfo.name = tag as String?
                tagDetailInfo.isUserUse = true
                tagDetailInfo.isAppTag = false
                val intent = intent
                try {
                    intent.putExtra(KEY_RESULT_TAGS, MessageNano.toByteArray(tagDetailInfo))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setResult(RESULT_OK, intent)
                finish()
            }
            is TagDetailInfo -> {
                val intent = intent
                try {
                    tag.isUserUse = true
                    intent.putExtra(KEY_RESULT_TAGS,
                        MessageNano.toByteArray(tag))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private inner class MessageHandler : Handler() {

        /**
         * Queries the text as it stands when the message fires, not when it was posted. Nothing
         * runs once the activity is finishing.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = this@AddAppTagActivity
            if (activity.isFinishing) {
                return
            }
            when (msg.what) {
                SEARCH -> {
                    // Looks up tags similar to the typed text in the background and shows them on the main thread
                    val query = activity.tagEditText.text.toString().trim { it <= ' ' }
                    val emitter = TagAutoCompleteEmitter(activity, query)
                    @Suppress("UNCHECKED_CAST")
                    val source = io.reactivex.Observable.create(emitter as io.reactivex.ObservableOnSubscribe<Any?>)
                        .map(QueryFunction(0))
                    // Subscription and disposal run on io threads and delivery on the main thread,
                    // so the observer can update views.
                    val scheduled = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val disposeScheduler = Schedulers.io()
                    val unsubscribed = scheduled.unsubscribeOn(disposeScheduler)
                    val requestHandler = ErrorMapper(activity.context)
                    // A failed lookup is handed to ErrorMapper, whose returned source replaces the
                    // failed one before anything reaches the observer.
                    val handled = unsubscribed.onErrorResumeNext(requestHandler)
                    // The subscription is kept with the screen's requests and disposed with it.
                    handled.doOnSubscribe { activity.handleApiEvent(it) }
                        .subscribe(AddAppTagResultObserver(activity))
                }
            }
        }
    }

    inner class TagAdapter(layoutResId: Int, data: MutableList<TagDetailInfo>) :
        BaseQuickAdapter<TagDetailInfo, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: TagDetailInfo) {
            helper.setText(R.id.tag_tv, item.name)
        }
    }

    companion object {

        @JvmField
        val defaultIndex: Int = 0

        private const val KEY_INFO_TAGS = "key_info_tags"
        private const val KEY_SELECT_TAGS = "key_select_tags"
        private const val KEY_RESULT_TAGS = "key_result_tags"

        /**
         * Maximum number of tags: a selectedTagCount at or above it disables input.
         */
        private const val APP_TAG_DEFAULT_LIMIT_NUM = 3

        /**
         * Debounce delay in milliseconds, the unit sendEmptyMessageDelayed takes.
         */
        private const val SECOND_800 = 800L

        /**
         * The what-code of the debounced search message; MessageHandler reacts to no other.
         */
        private const val SEARCH = 0x01
    }
}
