/*
 * Collects a debug form's fields and turns them into a RemotePushData, or into null after showing
 * a message. Views are resolved lazily on first read and cast to their widget type at each use.
 * initViews wires the two buttons to listener objects and preselects defaultRadio. buildPushData
 * validates the inputs in a fixed order before building the object, and touch and configuration
 * events are forwarded to the shared ClickTracker instance.
 */
package com.brilatia.aegon.person.activity.debug

import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton

import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.push.Content
import com.brilatia.aegon.push.PullInfo
import com.brilatia.aegon.push.RemotePushData
import com.zendedex.community.R

import app.image2.ErrorReporter
import tracking.ClickTracker
import app.booster2.ViewProvider
import app.card.ActivityViewLazyGetter
import app.card.AppNameInitializer
import app.card.CallbackViewLookupAlt
import app.card.DelegatedViewLookup
import app.card.MixedLazyResolver
import app.card.ScreenViewFinder
import app.card.TransitionBindBackListener
import app.card.ViewLookup
import app.card2.LazyViewProvider
import com.brilatia.aegon.cms.adapter.MultiActionClickListener2
import com.brilatia.aegon.main.mainfragment.MainFragmentClickListener

class PushDataGenerateActivity : BaseActivity() {
    /**
     * Each view field below is created once, on first read, by the initializer object given to
     * lazy; every use casts it to EditText, Button or RadioButton, so an initializer that yields
     * another view type fails with ClassCastException at that use.
     */
    private val titleInput by lazy(ViewProvider(this, 2))
    private val contentInput by lazy(MixedLazyResolver(this, 4))
    private val jumpLinkInput by lazy(TransitionBindBackListener(this, 4))
    private val extraInput by lazy(ScreenViewFinder(this, 2))
    private val summaryInput by lazy(DelegatedViewLookup(this, 5))
    private val sendButton by lazy(ViewLookup(this, 4))
    private val clearButton by lazy(app.booster2.ViewLookup(this, 2))
    private val pushIdInput by lazy(CallbackViewLookupAlt(this, 6))
    private val defaultRadio by lazy(ActivityViewLazyGetter(this, 5))
    private val bigImageRadio by lazy(LazyViewProvider(this, 3))

    /** The raw push message field; MainFragmentClickListener sends its text when it is filled. */
    val imageUrlInput = lazy(AppNameInitializer(this, 4))

    override fun getLayoutId(): Int {
        return R.layout.activity_push_data_generate
    }

    /**
     * Preselecting defaultRadio matters because buildPushData reads only bigImageRadio: any state
     * other than bigImageRadio checked gives the normal style.
     */
    override fun initViews() {
        (sendButton as Button).setOnClickListener(MainFragmentClickListener(this, 1))
        // Copies the built push data as JSON to the clipboard.
        (clearButton as Button).setOnClickListener(MultiActionClickListener2(this, 2))
        (defaultRadio as RadioButton).isChecked = true
    }

    /**
     * Checks push id, title, content and jump link in that order and stops at the first failure,
     * showing its message and returning null, so callers must handle null; for example, an id of
     * 12a fails the numeric check before the title is read.
     */
    fun buildPushData(): RemotePushData? {
        val pushId = (pushIdInput as EditText).text.toString()
        if (pushId.isEmpty()) {
            ErrorReporter.run { showMessage("推送id不能为空") }
            return null
        }
        // The parsed Int serves only as a check, because the original string goes into the result:
        // 007 passes and is kept as 007, not 7, while 99999999999 overflows Int and is rejected.
        val id = pushId.toIntOrNull()
        if (id == null) {
            ErrorReporter.run { showMessage("推送id必须是数字") }
            return null
        }

        val title = (titleInput as EditText).text.toString()
        if (title.isEmpty()) {
            ErrorReporter.run { showMessage("标题不能为空") }
            return null
        }

        val content = (contentInput as EditText).text.toString()
        if (content.isEmpty()) {
            ErrorReporter.run { showMessage("内容不能为空") }
            return null
        }

        val jumpLink = (jumpLinkInput as EditText).text.toString()
        if (jumpLink.isEmpty()) {
            ErrorReporter.run { showMessage("跳转链接不能为空") }
            return null
        }

        // Blank text, such as three spaces, becomes empty; non-blank text is kept as typed,
        // surrounding spaces included.
        val extra = (extraInput as EditText).text.toString().takeUnless { it.isBlank() } ?: ""
        // Summary is not validated, so an empty summary passes through.
        val summary = (summaryInput as EditText).text.toString()
        // Arguments are positional: the first is the current time in milliseconds, and the push id
        // string is also used to build custom_ plus the id, e.g. custom_42.
        return RemotePushData(
            System.currentTimeMillis(),
            pushId,
            PullInfo(
                "",
                false,
                null,
            ),
            Content(
                extra,
                summary,
                title,
                content,
                null,
                null,
                null,
                null,
                listOf(
                    if ((bigImageRadio as RadioButton).isChecked) {
                        "big_image"
                    } else {
                        "normal"
                    }
                ),
            ),
            null,
            jumpLink,
            "custom_${pushId}",
            "",
            "",
            null,
            "",
        )
    }

    /**
     * Forwards the new configuration to the tracker only after super has handled it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigChanged(this, newConfig)
    }

    /**
     * Notifies the tracker before dispatch with a false result and after dispatch with the real
     * one, told apart by the last flag, and returns super's result unchanged so tracking does not
     * alter how the touch is handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

}
