/*
 * Edits the tag list of one app by showing the app's current tags and the user's common tags as
 * check boxes in two flow layouts and tracking which tags are selected, up to three. initData
 * parses the app info from the intent, fills appTags, allAppTags and selectedTags, and asks a
 * TagPresenter for the common tags. Those come back through showTagDetails and are matched to the
 * app's tags by id. addOrUpdateTag records a tag as selected, keeps selectedTags unique by name
 * and the two lists in step by id, then redraws the affected layout and the count hint. Pressing
 * back after a change asks whether to save.
 */
package com.brilatia.aegon.app.activity

import app.analytics.AnalyticsLogger
import android.content.Intent
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import app.tagdetail.TagDetailCallback
import com.brilatia.aegon.app.model.AppTag
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.SpannableStringUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import dialog.ActivityProgressDialog
import java.util.ArrayList
import app.mytag.TagPresenter
import app.tag.BaseItemBinder
import app.tag.FlowLayout
import tracking.ClickTracker

class AddTagAgoActivity : BaseActivity(), TagDetailCallback {

    lateinit var addAppTagLayout: LinearLayout
    lateinit var hotTagView: TextView
    lateinit var oftenTagView: TextView
    lateinit var appTagFlowLayout: TagFlowLayout
    lateinit var oftenTagFlowLayout: TagFlowLayout
    lateinit var saveButton: AppCompatButton
    lateinit var tagCountView: TextView

    /**
     * Built in findViews as non-cancelable, with the submitting message.
     */
    lateinit var savingDialog: ActivityProgressDialog

    /**
     * Set when a tag comes back from REQUEST_ADD_TAG. Together with a parsed appDetailInfo, it
     * makes back ask whether to save.
     */
    @JvmField
    var tagsChanged = false
    /**
     * The app's tags as drawn in appTagFlowLayout. Entries are appended or replaced in place by
     * id, and showTagDetails matches the common tags against them.
     */
    @JvmField
    val appTags = ArrayList<TagDetailInfo>()
    /**
     * Filled once from the parsed app info in initData and not changed afterwards in this file.
     */
    @JvmField
    val allAppTags = ArrayList<TagDetailInfo>()

    /**
     * Tags from the presenter, appended in showTagDetails; addOrUpdateTag replaces entries by id.
     */
    @JvmField
    val commonTags = ArrayList<TagDetailInfo>()
    @JvmField
    var appDetailInfo: AppDetailInfo? = null
    /**
     * Selected tags, kept unique by name. Its size is compared with APP_TAG_DEFAULT_LIMIT_NUM,
     * both for the hint and for accepting a returned tag.
     */
    @JvmField
    val selectedTags = ArrayList<AppTag>()
    var presenter: TagPresenter? = null
    var toolbar: Toolbar? = null

    /**
     * Marks a common tag as used when appTags holds a used tag with the same id: an app tag with
     * id x and isUserUse true checks the common tag x. With an empty appTags the inner loop never
     * runs, and each tag keeps the flag it arrived with. Used tags whose name is not yet selected
     * are added to selectedTags. A null list still shows the section and keeps the old adapter.
     */
    override fun showTagDetails(list: List<TagDetailInfo>?) {
        oftenTagView.visibility = View.VISIBLE
        oftenTagFlowLayout.visibility = View.VISIBLE

        list?.let {
            for (detailInfo in list) {
                var isUserUse = false
                for (userTag in appTags) {
                    if (userTag.isUserUse && TextUtils.equals(userTag.id, detailInfo.id)) {
                        isUserUse = true
                    }
                    // Written on every pass, and the loop stops at the first match. So the flag
                    // ends true only after a match and false otherwise.
                    detailInfo.isUserUse = isUserUse
                    if (isUserUse) {
                        break
                    }
                }
                commonTags.add(detailInfo)
                if (detailInfo.isUserUse && selectedTags.none { TextUtils.equals(it.name, detailInfo.name) }) {
                    selectedTags.add(AppTag.fromDetailInfo(detailInfo))
                }
            }
        }
        setupTagFlowLayout(list, oftenTagFlowLayout)
    }

    /** Keeps a request's subscription with the screen's; it is disposed with the screen. */
    fun addDisposable(disposable: io.reactivex.disposables.Disposable?) = handleApiEvent(disposable)

    /**
     * Hides the common-tag title and layout together.
     */
    override fun hideProgress() {
        oftenTagView.visibility = View.GONE
        oftenTagFlowLayout.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_tag_ago_list
    }

    /**
     * The presenter is created even when the extra is missing, so onDestroy always has one to
     * dispose. The tag load is requested only when the parsed info has a tag array. A bad extra is
     * printed and leaves every list empty.
     */
    override fun initData() {
        presenter = TagPresenter()
        presenter?.presenter = this
        intent.getByteArrayExtra(KEY_TAGS)?.run {
            try {
                val detailInfo = AppDetailInfo.parseFrom(this)
                appDetailInfo = detailInfo
                detailInfo.tags?.let {
                    for (index in it.indices) {
                        appTags.add(it[index])
                        allAppTags.add(it[index])
                        if (it[index].isUserUse) {
                            selectedTags.add(AppTag.fromDetailInfo(it[index]))
                        }
                    }
                    presenter?.loadMyTags(detailInfo.packageName)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * findViews must run first because every view field is lateinit. The app section title gets an
     * explanation hint, while the common section passes -1 for none. setupTagFlowLayout draws
     * whatever appTags holds at this point.
     */
    override fun initView() {
        findViews()
        val title = context.getString(R.string.edit_tag)
        toolbar?.run {
            setSupportActionBar(this)
            supportActionBar?.let {
                it.setDisplayShowHomeEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
            }
            if (!TextUtils.isEmpty(title)) {
                setTitle(title)
            }
        }

        hotTagView.text = buildSectionTitle(R.string.app_tag, R.string.app_tag_explain)
        oftenTagView.text = buildSectionTitle(R.string.often_tag, -1)
        addAppTagLayout.setOnClickListener(ButtonClickListener2(this, 0))
        toolbar?.setNavigationOnClickListener(ButtonClickListener3(this, 0))
        setupTagFlowLayout(appTags, appTagFlowLayout)
        saveButton.setOnClickListener(ButtonClickListener4(this, 0))
        ThemeUtils2.applyToolbarTheme(toolbar, this)
    }

    fun findViews() {
        savingDialog = ActivityProgressDialog(context)
        savingDialog.setMessage(context.getString(R.string.comment_submitting))
        savingDialog.setCancelable(false)
        toolbar = findViewById(R.id.toolbar)
        saveButton = findViewById(R.id.tag_save_bt)
        appTagFlowLayout = findViewById(R.id.app_ago_tag_fl)
        addAppTagLayout = findViewById(R.id.add_app_tag_ll)
        hotTagView = findViewById(R.id.hot_tag_tv)
        oftenTagView = findViewById(R.id.often_tag_tv)
        oftenTagFlowLayout = findViewById(R.id.often_app_ago_tag_fl)
        tagCountView = findViewById(R.id.tag_tv)
    }

    override fun logPageView() {
        AnalyticsLogger.logScreen(
            this,
            getString(R.string.prv_screen_tag_list_class), "")
    }

    /**
     * Same ClickTracker bracketing as the add screen: one call before dispatch, and one after with
     * the handled result.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.dispatchTouchEvent(this, window, motionEvent, false, true)
        val result = super.dispatchTouchEvent(motionEvent)
        tracker.dispatchTouchEvent(this, window, motionEvent, result, false)

        return result
    }

    /**
     * A tag whose name is already selected is ignored, and the count hint is then not refreshed.
     * Otherwise the tag is added to selectedTags, and the lists are updated by id depending on
     * which layout the call names.
     */
    fun addOrUpdateTag(
        tagDetailInfo: TagDetailInfo,
        tagFlowLayout: TagFlowLayout,
        allTagAdded: Boolean
    ) {
        for (tag in selectedTags) {
            if (TextUtils.equals(tag.name, tagDetailInfo.name)) {
                return
            }
        }
        selectedTags.add(AppTag.fromDetailInfo(tagDetailInfo))
        // For the common layout, the tag is appended to appTags or replaces its entry there, and
        // the app layout is redrawn.
        when (tagFlowLayout.id) {
            R.id.often_app_ago_tag_fl -> {
                if (indexOfTag(tagDetailInfo, appTags) == -1) {
                    appTags.add(tagDetailInfo)
                    setupTagFlowLayout(appTags, appTagFlowLayout)
                } else {
                    val index = indexOfTag(tagDetailInfo, appTags)
                    if (index != -1) {
                        appTags[index] = tagDetailInfo
                        setupTagFlowLayout(appTags, appTagFlowLayout)
                    }
                }
            }
            else -> {

                // For any other layout, the matching common entry is replaced so both layouts hold
                // the same object. With allTagAdded, the tag is also put into appTags and both
                // layouts are redrawn.
                val index = indexOfTag(tagDetailInfo, commonTags)
                if (index != -1) {
                    commonTags[index] = tagDetailInfo
                    setupTagFlowLayout(commonTags, oftenTagFlowLayout)
                }
                if (allTagAdded) {
                    val usedTagIndex = indexOfTag(tagDetailInfo, appTags)
                    if (usedTagIndex == -1) {
                        appTags.add(tagDetailInfo)
                    } else {
                        appTags[usedTagIndex] = tagDetailInfo
                    }
                    setupTagFlowLayout(appTags, appTagFlowLayout)

                    val oftenUsedTagIndex = indexOfTag(tagDetailInfo, commonTags)
                    if (oftenUsedTagIndex != -1) {
                        commonTags[oftenUsedTagIndex] = tagDetailInfo
                        setupTagFlowLayout(commonTags, oftenTagFlowLayout)
                    }
                }
            }
        }
        updateTagCountHint()
    }

    /**
     * Reads a tag sent back under the same key string AddAppTagActivity writes. At the limit, for
     * example with three tags already selected, it only shows the caution toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD_TAG -> {
                    data?.getByteArrayExtra(KEY_RESULT_TAGS)?.run {
                        try {
                            if (selectedTags.size < APP_TAG_DEFAULT_LIMIT_NUM) {
                                tagsChanged = true
                                saveButton.visibility = View.VISIBLE
                                TagDetailInfo.parseFrom(this).let {
                                    addOrUpdateTag(it, appTagFlowLayout, true)
                                    // addOrUpdateTag normally has just put the tag in appTags, so
                                    // the name match finds it. Because the enclosing lambdas are
                                    // inline, the return leaves onActivityResult itself and skips
                                    // the append below. The append runs only when no app tag
                                    // carries that name.
                                    for (detailInfo in appTags) {
                                        if (TextUtils.equals(detailInfo.name, it.name)) {
                                            detailInfo.isUserUse = true
                                            detailInfo.isAppTag = true
                                            return
                                        }
                                    }
                                    appTags.add(it)
                                }
                            } else {
                                ToastUtils.show(context, 0, String.format(context.getString(R.string.app_add_tag_hint_caution), APP_TAG_DEFAULT_LIMIT_NUM))
                            }
                        } catch (e: InvalidProtocolBufferNanoException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.dispose()
    }

    /**
     * Only the first back event counts; with a null event the check fails and the base handling
     * runs. After a change with known app info, back is consumed and the save dialog is shown.
     * Otherwise finish is called and the base handling still runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            if (appDetailInfo != null && tagsChanged) {
                showSaveDialog()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sets two segments on the builder: the title in bold at 14 dp and the hint at 12 dp, both
     * sizes passed through AttrUtils.dpToPx. A hintResId of -1 gives an empty hint segment.
     */
    fun buildSectionTitle(titleResId: Int, hintResId: Int): SpannableStringBuilder {
        val builder = SpannableStringUtils.SpannableBuilder(context)
        val title = context.getString(titleResId)
        builder.applySpan()
        builder.text = title
        builder.bold = true
        builder.textSize = AttrUtils.dpToPx(context, 14f)
        val hint = if (hintResId == -1) "" else context.getString(hintResId)
        builder.applySpan()
        builder.text = hint
        builder.textSize = AttrUtils.dpToPx(context, 12f)
        builder.applySpan()
        return builder.spannable
    }

    /**
     * Cancelable. Confirming goes to AddTagDismissListener, and the cancel button has no listener.
     */
    fun showSaveDialog() {
        val builder = ModalAlertDialogBuilder(context)
        val message = context.getString(R.string.save_tag_hint_msg)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButtonRes(R.string.auto_service_ensure__material_, AddTagDismissListener(this))
        builder.setNegativeButtonRes(android.R.string.cancel, null)
        builder.i()
    }

    /**
     * Example: with three selected tags, tagCountView shows the caution text formatted with 3.
     * With two, it shows the plain add-tag text.
     */
    fun updateTagCountHint() {
        if (selectedTags.size >= APP_TAG_DEFAULT_LIMIT_NUM) {
            tagCountView.text = String.format(context.getString(R.string.app_add_tag_hint_caution),
                APP_TAG_DEFAULT_LIMIT_NUM)
        } else {
            tagCountView.setText(R.string.app_add_tag)
        }
    }

    /**
     * A null or empty list keeps whatever adapter the layout already has. The count hint is
     * refreshed in every case.
     */
    fun setupTagFlowLayout(info: List<TagDetailInfo>?, layout: TagFlowLayout) {
        if (info != null && !info.isEmpty()) {
            layout.adapter = TagItemBinder(this, info, layout)
        }
        updateTagCountHint()
    }

    /** The tags of one flow layout: a check box per tag (TagTouchListener, TagCheckClickListener). */
    class TagItemBinder(
        @JvmField val activity: AddTagAgoActivity,
        val info: List<TagDetailInfo>,
        val layout: TagFlowLayout
    ) : BaseItemBinder<TagDetailInfo>(info) {

        /**
         * Each check box starts checked from isUserUse and carries its TagDetailInfo as the view
         * tag. The listeners receive this binder, the layout, the position and the backing list.
         */
        override fun getView(parent: FlowLayout, position: Int, value: TagDetailInfo): View {
            val tagCheckBox = View.inflate(activity.context, R.layout.list_item_app_tag, null) as AppCompatCheckBox
            tagCheckBox.text = value.name
            tagCheckBox.isChecked = value.isUserUse
            tagCheckBox.tag = value
            tagCheckBox.setOnTouchListener(TagTouchListener(this, tagCheckBox))
            tagCheckBox.setOnClickListener(TagCheckClickListener(this, layout, position, info))
            return tagCheckBox
        }
    }

    companion object {

        @JvmField
        val CLASS_INIT: Int = 0

        @JvmField
        val defaultLimit: Int = 3

        private const val KEY_TAGS = "key_tags"
        private const val KEY_RESULT_TAGS = "key_result_tags"

        private const val REQUEST_ADD_TAG = 1

        /**
         * Cap on selectedTags, checked in onActivityResult and updateTagCountHint.
         */
        private const val APP_TAG_DEFAULT_LIMIT_NUM = 3

        /**
         * Scans linearly, comparing ids with TextUtils.equals, and returns the first match or -1.
         * Example: with ids x, y, x, looking for x gives 0.
         */
        @JvmStatic
        fun indexOfTag(paramObject: TagDetailInfo, cache: List<TagDetailInfo>): Int {
            return (0 until cache.size).firstOrNull { TextUtils.equals(cache[it].id, paramObject.id) }
                ?: -1
        }
    }
}
