/*
 * Screen for writing a reply to a comment. It takes the reply target from the launching intent
 * and, if a saved draft has the same parent, continues that draft instead. The editor, the emoji
 * panel and an optional picked image build the reply, and an RxJava upload posts it. initViews
 * binds the views and prefs, and initListeners fills them and wires the listeners. onPause writes
 * the draft as JSON under "submit_child_comment_v2", and a successful upload deletes it.
 * rootHolder owns the upload subscription and the event receiver is unregistered in onDestroy, so
 * both end with the activity.
 */
package com.brilatia.aegon.post.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.view.ContextMenu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsLogger
import app.comment.FragmentEventListener
import app.image.ImageLoader
import app.submit.listeners.ChildCommentIdleLongClickListener
import app.submit.listeners.ChildCommentLongClickListener
import app.tube.EmptyPresenter
import com.brilatia.aegon.aigc.pages.character.create.AddClickListener
import com.brilatia.aegon.app.activity.ClickHandler
import com.brilatia.aegon.app.activity.MultiActionClickListener
import com.brilatia.aegon.app.client.ApkShareCallbacks
import com.brilatia.aegon.app.client.InputLayoutListener
import com.brilatia.aegon.cms.event.SearSubjectCommentEvent
import com.brilatia.aegon.exploration.page.ClickListener
import com.brilatia.aegon.exploration.page.ViewClickListener
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.CaptchaDialogFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.EmptyMarker
import com.brilatia.aegon.network.server.CommentUploadSource
import com.brilatia.aegon.person.activity.AtUserActivity
import com.brilatia.aegon.post.model.CommentChildParam
import com.brilatia.aegon.post.model.CommentDigest
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.widgets.NewRichEditor
import com.brilatia.aegon.widgets.SmoothInputLayout
import com.brilatia.aegon.widgets.emoji.EmojiPanel
import com.zendedex.community.R
import com.community.common.views.CommunityClickListener
import emoji.EmojiItem
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tracking.ClickTracker
import statusbar.StatusBarUtils
import com.brilatia.aegon.utils.ViewUtils
import com.luck.picture.lib.basic.PictureSelector

/**
 * Open for subclassing. As the captcha listener, a confirmed captcha sends control back into the
 * submit check.
 */
open class SubmitChildCommentActivity : BaseActivity(), EmptyMarker,
    CaptchaDialogFragment.CaptchaDialogListener {

    /**
     * Collects the Rx subscriptions through addDisposable. initViews sets its presenter to this
     * activity, and onDestroy disposes it.
     */
    val rootHolder = EmptyPresenter()

    lateinit var smoothInputLayout:SmoothInputLayout
    lateinit var commitReplyView:TextView
    lateinit var replyImageLayout:LinearLayout
    lateinit var richEditor:NewRichEditor
    lateinit var emojiCheckBox:CheckBox
    lateinit var cameraView:ImageView
    lateinit var photoView:ImageView
    lateinit var emojiPanel:EmojiPanel
    /**
     * The renamed setter keeps this property's generated setContentView(View) from clashing on the
     * JVM with Activity's method of the same signature.
     */
    @set:JvmName("setContentViewRef")
    lateinit var contentView:View
    lateinit var atButton:AppCompatImageButton
    lateinit var replyInfoView:TextView
    /**
     * The reply being edited. It is set from the intent or from a restored draft, and reset to
     * null after a successful upload. showEmptyContentToast and the image-pick result dereference
     * it with !!, so they need it set.
     */
    @JvmField var commentDigest:CommentDigest? = null

    /**
     * Assigned only when a cached draft is restored, and then holds that draft's parent list.
     * onPause compares it with the current parent so that a restored draft is saved again even
     * after its text and image are cleared.
     */
    var imageUrls:List<String>? = null
    lateinit var prefs:AppPreferences
    /**
     * Built and registered in initListeners and unregistered in onDestroy. The null-safe call
     * there covers a destroy that happens before initListeners ran.
     */
    var commentReceiver:SearSubjectCommentEvent.Receiver? = null

    override fun getLayoutId():Int {
        return R.layout.activity_submit_child_comment
    }

    /**
     * A passed captcha repeats the submit check: it either shows the empty-content toast or
     * uploads.
     */
    override fun onCaptchaConfirmed(notifier:DialogFragment) {
        showEmptyContentToast()
    }

    /**
     * Cancelling keeps the screen and the draft as they are.
     */
    override fun onCaptchaCancelled(notifier:DialogFragment) {
    }

    /**
     * Reads prefs and the views that initViews assigns (BaseActivity runs it after initViews); these lateinit fields throw if it has not
     * run yet.
     */
    override fun initListeners() {
        val intent = intent
        // Without this extra, commentDigest stays null on a fresh instance, and the draft restore
        // and the UI filling below are skipped.
        val commentParam = intent.getParcelableExtra<CommentChildParam>("key_reply_commentDigest_dialog")
        if (commentParam != null) {
            this.commentDigest = commentParam.commentDigest
        }

        this@SubmitChildCommentActivity.commentDigest?.let { commentDigest ->
            if (prefs.getPrefs().contains("submit_child_comment_v2")) {
                val cacheCommentDigestStr = prefs.getString2(
                    "submit_child_comment_v2",
                    JsonUtils.toJsonWithExpose(CommentDigest())
                )
                cacheCommentDigestStr?.let { cacheCommentDigestStr ->
                    val cacheCommentDigest = JsonUtils.fromJson(CommentDigest::class.java, cacheCommentDigestStr)
                    cacheCommentDigest?.let { cacheCommentDigest ->
                        if (cacheCommentDigest.parent != null && commentDigest.parent != null && cacheCommentDigest.parent == commentDigest.parent) {
                            this@SubmitChildCommentActivity.commentDigest = cacheCommentDigest
                            imageUrls = cacheCommentDigest.parent
                        }
                    }
                }
            }
        }
        // Fills the UI from whichever digest survived: the intent's own, or the restored draft.
        this@SubmitChildCommentActivity.commentDigest?.let { commentDigest ->
            if (!TextUtils.isEmpty(commentDigest.replyName)) {
                replyInfoView.visibility = View.VISIBLE
                // With no reply name the header is hidden. Otherwise the name is put into the
                // reply_to format string.
                replyInfoView.text = java.lang.String.format(
                    getString(R.string.reply_to),
                    commentDigest.replyName
                )
            } else {
                replyInfoView.visibility = View.GONE
            }
            // Restores earlier text and focuses the editor only when there is text to show.
            if (!TextUtils.isEmpty(commentDigest.msg)) {
                richEditor.html = commentDigest.msg
                richEditor.focus()
            }
            val replyImage = commentDigest.replyCommentParamImageInfo
            // Shows the preview only for a non-empty image path. Otherwise the image row keeps the
            // visibility the layout gave it.
            if (replyImage != null && !TextUtils.isEmpty(replyImage.imagePath)) {
                replyImageLayout.visibility = View.VISIBLE
                ImageLoader.loadWithOptions(
                    this, replyImage.imagePath, photoView,
                    ImageLoader.roundedRequestOptions(
                        ThemeUtils.getDefaultImageResId(
                            1, this
                        )
                    )
                )
            }
        }

        richEditor.setEditorBackgroundColor(Color.TRANSPARENT)
        // The text colour follows night mode, so the transparent editor stays readable on either
        // theme.
        val fontColor = if (ThemeUtils.isNightMode(this)) {
            resources.getColor(R.color.title_color_night)
        } else {
            resources.getColor(R.color.title_color)
        }
        richEditor.setEditorFontColor(fontColor)

        // The editor height is 12% of the screen height, truncated to an int. Example: a 2000 px
        // screen gives 240 px.
        val height = (ScreenUtils.getScreenHeight(this) * 0.12f).toInt()
        richEditor.layoutParams.height = height
        // A selected emoji's text is inserted into the editor, which is also reported as the
        // panel's input view.
        emojiPanel.setOnEmojiItemClickListener(object : EmojiPanel.EmojiSelectListener {
            override fun getInputView():View {
                return richEditor
            }

            override fun onEmojiSelected(emojiItem:EmojiItem) {
                richEditor.insertText(emojiItem.emojiText)
            }
        })

        // Each of these listeners gets this activity and an integer code.
        cameraView.setOnClickListener(
            AddClickListener(
                this,
                6
            )
        )
        photoView.setOnLongClickListener(ChildCommentLongClickListener(this))
        atButton.setOnClickListener(ClickHandler(this, 4))
        commitReplyView.setOnClickListener(
            CommunityClickListener(
                this,
                2
            )
        )
        contentView.setOnClickListener(
            MultiActionClickListener(
                this,
                4
            )
        )
        // The checkbox is checked while the emoji panel is not visible. onPause syncs it again the
        // same way.
        emojiCheckBox.isChecked = emojiPanel.visibility != View.VISIBLE
        emojiCheckBox.setOnClickListener(
            ClickListener(
                this,
                3
            )
        )
        richEditor.setOnClickListener(
            ViewClickListener(
                this,
                8
            )
        )
        richEditor.setOnLongClickListener(ChildCommentIdleLongClickListener(this))
        // The receiver gets the activity and a callbacks object. It is registered below, after the
        // remaining listeners are set.
        commentReceiver = SearSubjectCommentEvent.Receiver(this, ApkShareCallbacks(this))
        // The intent can hide the camera button. Without a parameter the button stays.
        if (commentParam != null && commentParam.isRemoveCamera) {
            cameraView.visibility = View.GONE
        }

        // Each time the editor reports this change, the mention picker opens with request code 7.
        // Its result is handled in onActivityResult.
        richEditor.setOnNewTextChangeListener(object : NewRichEditor.TextChangeListener {
            override fun onTextChanged() {
                val intent = Intent(this@SubmitChildCommentActivity, AtUserActivity::class.java)
                startActivityForResult(intent, 7)
            }
        })
        smoothInputLayout.setOnVisibilityChangeListener(InputLayoutListener(this@SubmitChildCommentActivity))
        // Registration is paired with the unregister in onDestroy.
        commentReceiver!!.register()
        richEditor.setOnInitialLoadListener(
            FragmentEventListener(this)
        )
    }

    /**
     * Assigns every lateinit view and prefs. initListeners, onPause, onBackPressed and the result
     * handlers read these fields and throw if it has not run.
     */
    override fun initViews() {
        // Points the holder's presenter at this activity before anything adds a disposable.
        rootHolder.presenter = this

        prefs = AppPreferences(this)
        smoothInputLayout = findViewById(R.id.smooth_input_layout)
        commitReplyView = findViewById(R.id.commit_reply_tv)
        replyImageLayout = findViewById(R.id.reply_image_ll)
        richEditor = findViewById(R.id.rich_editor)
        emojiCheckBox = findViewById(R.id.emoji_cb)
        cameraView = findViewById(R.id.camera_iv)
        photoView = findViewById(R.id.photo_iv)
        emojiPanel = findViewById(R.id.emoji_panel)
        contentView = findViewById(R.id.content_view)
        atButton = findViewById(R.id.sub_comment_at_ib)
        replyInfoView = findViewById(R.id.reply_info_tv)
    }

    override fun initData() {

    }

    override fun logPageView() {
        AnalyticsLogger.logScreen(this, getString(R.string.prv_screen_child_submit_class), "")
    }

    /**
     * Reports the touch to the tracker twice: before dispatch with handled false, and after it
     * with the real result. The two calls pass different trailing flags. The activity's result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(ev:MotionEvent?):Boolean {
        ClickTracker.get().trackTouch(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        ClickTracker.get().trackTouch(this, window, ev, handled, false)
        return handled
    }

    /**
     * The transition is overridden after super.finish, so the closing screen uses the vertical
     * close animation and the one below it gets none.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.anim_activity_none,
            R.anim.anim_act_vertical_close
        )
    }

    /**
     * Builds its own AppPreferences instead of using the prefs field, which is only assigned in
     * initViews.
     */
    override fun initTheme() {
        val prefs = AppPreferences(this)
        setTheme(prefs.theme.styleTransparent)
        AttrUtils.setStatusBarTheme(this)
        StatusBarUtils.setLightStatusBar(this, true)
        ClipboardHelper.getInstance(this).stripHtmlFromClipboard()
    }

    /**
     * Requires commentDigest to be set. The toast appears only when the text is blank and no image
     * is attached; otherwise the reply is sent to comment/submit with its parent chain, and the
     * screen closes (its draft dropped) once the server has it.
     */
    fun showEmptyContentToast() {
        // trim with it <= ' ' removes spaces and every control character from both ends. Example:
        // "  \n" trims to empty, and with no attached image the toast shows and nothing is sent.
        if (TextUtils.isEmpty(richEditor.html.trim { it <= ' ' })
            && commentDigest!!.replyCommentParamImageInfo == null
        ) {
            ToastUtils.showToast(this, getString(R.string.app_submit_msg_toast))
            return
        }
        // Captured so the upload keeps the digest even after commentDigest is cleared on success.
        val digest = commentDigest!!
        // The attached picture goes into the body as an image tag; the upload sends the files the
        // body's image tags name.
        digest.msg = richEditor.html + (digest.replyCommentParamImageInfo?.toHtml() ?: "")
        // The upload runs on the io scheduler, and its results arrive on the main thread. Success
        // clears commentDigest before finish, so the onPause that finish triggers saves nothing
        // and the deleted draft stays deleted. A failure only toasts the error message, so the
        // screen and digest remain for another try. The subscription is added to rootHolder so
        // onDestroy can dispose it.
        rootHolder.addDisposable(Observable.create(CommentUploadSource(digest, "comment/submit", 0) as ObservableOnSubscribe<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                commentDigest = null
                prefs.getPrefs().edit().remove("submit_child_comment_v2").apply()
                finish()
            }, { ToastUtils.showToast(this, it.message) }))
    }

    public override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: picked image for the reply; 7 with result 564: picked user to mention
        if (resultCode == Activity.RESULT_OK && 188 == requestCode) {
            PictureSelector.obtainSelectorList(data)
            // The picked list is turned into the reply's image info. A null result or an empty
            // path shows the error toast, and any previous attachment is kept.
            val info = ViewUtils.buildImageInfo(PictureSelector.obtainSelectorList(data))
            if (info != null && !TextUtils.isEmpty(info.imagePath)) {
                replyImageLayout.visibility = View.VISIBLE
                // Replaces any earlier attachment, so only one image travels with the reply.
                commentDigest!!.replyCommentParamImageInfo = info
                ImageLoader.loadWithOptions(
                    this, info.imagePath, photoView,
                    ImageLoader.roundedRequestOptions(
                        ThemeUtils.getDefaultImageResId(
                            1, this
                        )
                    )
                )
            } else {
                ToastUtils.showToast(R.string.submit_add_title_image_error_toast, this)
            }
        } else if (7 == requestCode && 564 == resultCode && data != null) {
            val extras = data.extras
            if (extras != null) {
                val name = extras.getString("login_user_nickname")
                if (!TextUtils.isEmpty(name)) {
                    richEditor.insertAtMention(name)
                }
            }
        }
    }

    /**
     * The first back press hides the open input panel, and only a later press leaves the screen.
     */
    override fun onBackPressed() {
        if (smoothInputLayout.isShowingInput) {
            smoothInputLayout.hideInput()
        } else super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig:Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.get().trackConfigurationChange(this, newConfig)
    }

    /**
     * The ids match the paste and copy items added in onCreateContextMenu. Paste inserts the
     * clipboard text at the editor, and copy puts the editor's HTML on the clipboard. The
     * superclass result is returned for both.
     */
    override fun onContextItemSelected(item:MenuItem):Boolean {
        when (item.itemId) {
            1 -> if (richEditor != null) {
                richEditor.insertText(
                    ClipboardHelper.getInstance(this).clipText.toString()
                )
            }

            2 -> if (richEditor != null) {
                val clipboardHelper = ClipboardHelper.getInstance(this)
                val htmlText = richEditor.html
                ClipboardHelper.copyText(htmlText)
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onCreateContextMenu(
        menu:ContextMenu, v:View, menuInfo:ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Both items use group 0 and order 0, and only their ids, 1 and 2, tell them apart in
        // onContextItemSelected.
        menu.add(0, 1, 0, getString(R.string.menu_paste))
        menu.add(0, 2, 0, getString(R.string.menu_copy))
    }

    override fun onDestroy() {
        // Disposing before super stops a still-running upload from calling finish or showing a
        // toast on a destroyed activity.
        rootHolder.dispose()
        commentReceiver?.unregister()
        super.onDestroy()
    }

    /**
     * Saves the draft on every pause. msg is overwritten with the current editor HTML, without the
     * image tag that submit appends. Because && binds tighter than ||, the save happens when there
     * is text, or an image is attached, or the digest is a restored draft whose parent still
     * equals imageUrls. Example: a fresh reply with nothing typed and no image saves nothing and
     * leaves any older stored draft in place.
     */
    override fun onPause() {
        // Keeps the checkbox in step with the panel, as in initListeners.
        emojiCheckBox.isChecked = emojiPanel.visibility != View.VISIBLE
        if (commentDigest != null) {
            if (richEditor != null) {
                commentDigest!!.msg = richEditor.html
            }
            if (!TextUtils.isEmpty(commentDigest!!.msg) || commentDigest!!.replyCommentParamImageInfo != null || imageUrls != null && commentDigest!!.parent != null && imageUrls == commentDigest!!.parent) {
                prefs.putString2(
                    "submit_child_comment_v2",
                    JsonUtils.toJsonWithExpose(commentDigest)
                )
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Strips HTML from the clipboard on every return, as initTheme does at startup.
        ClipboardHelper.getInstance(this).stripHtmlFromClipboard()
    }

    /**
     * Runs on every start, including the return from the mention or image picker, and sets the
     * vertical enter animation for this screen.
     */
    public override fun onStart() {
        super.onStart()
        overridePendingTransition(
            R.anim.anim_act_vertical_enter,
            R.anim.anim_activity_none
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
