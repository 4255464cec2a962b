/*
 * Shows an image whose URI arrives in the launching intent under "preview_uri", closing at once
 * when none is given, then sets click listeners on two views that are fetched through lazy
 * lookups. Touch events and configuration changes are also passed to the shared ClickTracker, and
 * the URI is written back to the saved state under the same key.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.card.AppIconInitializer
import app.card.AppNameInitializer
import app.card.MixedLazyResolver
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import tracking.ClickTracker
import app.card2.DispatchingClickListener

class AvatarPreviewActivity : BaseActivity() {
    /**
     * Set by initData; it stays null only when the activity has already finished itself for lack
     * of a URI.
     */
    @JvmField
    var previewUri: Uri? = null

    private val previewImage by lazy(AppIconInitializer(this, 3))
    private val backButton by lazy(AppNameInitializer(this, 3))
    private val confirmButton by lazy(MixedLazyResolver(this, 3))

    override fun getLayoutId(): Int = R.layout.activity_avatar_preview

    override fun initData() {
        // API 33 and up read the extra through PreviewUriUtils; older releases use the untyped
        // getParcelableExtra with the same key.
        previewUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PreviewUriUtils.getPreviewUri(intent) as Uri?
        } else {
            intent.getParcelableExtra<Uri>("preview_uri")
        }
        // Returning here leaves the image and both buttons unset on a screen that is already
        // finishing.
        if (previewUri == null) {
            finish()
            return
        }

        (previewImage as ImageView).setImageURI(previewUri)

        (backButton as View).setOnClickListener(ActivityClickListener(this, 0))

        (confirmButton as View).setOnClickListener(DispatchingClickListener(this, 4))
    }

    // Lets the event tracker see the touch before and after it is dispatched.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.dispatchTouchEvent(this, window, event, false, true)
        // The tracker's second call receives whether the view hierarchy consumed the event.
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.dispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putParcelable("preview_uri", previewUri)
    }

    companion object {
        const val REQUEST_CODE = 0
        const val DEFAULT_FLAG = 0
    }
}
