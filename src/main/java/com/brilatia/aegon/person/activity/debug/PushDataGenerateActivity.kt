package com.brilatia.aegon.person.activity.debug

import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton

import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.push.Content
import com.brilatia.aegon.push.PullInfo
import com.brilatia.aegon.push.PushTask
import com.brilatia.aegon.push.RemotePushData
import com.zendedex.community.R

import app.image2.ErrorReporter
import tracking.ClickTracker

class PushDataGenerateActivity : BaseActivity() {
    private val titleInput by lazy { findViewById<EditText>(2131298194) }
    private val contentInput by lazy { findViewById<EditText>(2131296923) }
    private val jumpLinkInput by lazy { findViewById<EditText>(2131297748) }
    private val extraInput by lazy { findViewById<EditText>(2131296525) }
    private val summaryInput by lazy { findViewById<EditText>(2131298508) }
    private val sendButton by lazy { findViewById<Button>(2131295934) }
    private val clearButton by lazy { findViewById<Button>(2131295896) }
    private val pushIdInput: EditText by lazy { findViewById(2131297424) }
    private val defaultRadio: RadioButton by lazy { findViewById(2131296635) }
    private val bigImageRadio: RadioButton by lazy { findViewById(2131296634) }
    private val imageUrlInput: EditText by lazy { findViewById(2131296826) }

    override fun getLayoutId(): Int {
        return R.layout.activity_push_data_generate
    }

    override fun initViews() {
        // A push is queued only when every required field passed and buildPushData returned
        // non-null.
        sendButton.setOnClickListener {
            buildPushData()?.also {
                PushTask.locallyPull(this, it)
            }
        }

        clearButton.setOnClickListener {
        }
        // With no radio changed, the template stays "normal". It is "big_image" only while
        // bigImageRadio is checked.
        defaultRadio.isChecked = true
    }

    /**
     * Checks run in order: push id, title, content, jump link. The first empty one shows its
     * message and returns null. Extra and summary may be left empty.
     */
    fun buildPushData(): RemotePushData? {
        val pushId = pushIdInput.text.toString()
        if (pushId.isEmpty()) {
            ErrorReporter.showMessage(this, "推送id不能为空")
            return null
        }
        // The parsed number only checks the input, so "12a" is rejected. The original text is what
        // goes into id and type, so "42" gives type "custom_42".
        val id = pushId.toIntOrNull()
        if (id == null) {
            ErrorReporter.showMessage(this, "推送id必须是数字")
            return null
        }

        val title = titleInput.text.toString()
        if (title.isEmpty()) {
            ErrorReporter.showMessage(this, "标题不能为空")
            return null
        }

        val content = contentInput.text.toString()
        if (content.isEmpty()) {
            ErrorReporter.showMessage(this, "内容不能为空")
            return null
        }

        val jumpLink = jumpLinkInput.text.toString()
        if (jumpLink.isEmpty()) {
            ErrorReporter.showMessage(this, "跳转链接不能为空")
            return null
        }

        // Input that is only whitespace becomes "", so cover never holds blank text.
        val extra = extraInput.text.toString().takeUnless { it.isBlank() } ?: ""
        val summary = summaryInput.text.toString()
        return RemotePushData(
            date = System.currentTimeMillis(),
            id = pushId,
            pull = PullInfo(
                code = "",
                broadcast = false,
                tool = null,
            ),
            content = Content(
                cover = extra,
                digest = summary,
                title = title,
                text = content,
                appName = null,
                certificateHash = null,
                icon = null,
                versionName = null,
                template = listOf(
                    if (bigImageRadio.isChecked) {
                        "big_image"
                    } else {
                        "normal"
                    }
                ),
            ),
            null,
            link = jumpLink,
            type = "custom_${pushId}",
            "",
            "",
            null,
            "",
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super, so the activity has already applied newConfig when the tracker is
        // told.
        ClickTracker.Holder.instance.onConfigChanged(this, newConfig)
    }

    /**
     * The tracker sees each event twice: before dispatch with a false result, then after with the
     * real result.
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
