/*
 * Shows an install-reminder screen built from an InstallRemindPageData read from the "page_data"
 * extra, plus a package name read from the "package_name" extra. Each text from the data replaces
 * the layout's text only when it is non-empty, and the fail and safe descriptions are parsed as
 * HTML. The button posts a disable event with the package name and the disable text, then closes
 * the screen. Touches and configuration changes are also passed to ClickTracker.
 * InstallRemindPageData is written to a parcel field by field, and PageDataCreator reads the
 * fields back in the same order.
 */
package com.brilatia.aegon.person.activity

import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.MotionEvent
import android.widget.TextView
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import com.community.common.views.CmtyTitleBar
import tracking.ClickTracker

class InstallRemindActivity : BaseActivity() {
    /**
     * Filled in initViews from the "package_name" extra. If the extra is absent it stays null, and
     * the button then closes the screen without posting an event.
     */
    private var packageName: String? = null
    /**
     * These lazy lookups resolve on first access, so they must not be read before the content view
     * is set.
     */
    private val titleBar: CmtyTitleBar by lazy { findViewById(R.id.title_bar) }
    private var buttonDisableText: String? = null
    private val failTitleView: TextView by lazy { findViewById(R.id.fail_title) }
    private val failDescView: TextView by lazy { findViewById(R.id.fail_desc) }
    private val safeTitleView: TextView by lazy { findViewById(R.id.safe_title) }
    private val safeDescView: TextView by lazy { findViewById(R.id.safe_desc) }
    private val buttonDescView: TextView by lazy { findViewById(R.id.install_remind_desc) }
    private val buttonTextView: TextView by lazy { findViewById(R.id.install_remind_button) }

    override fun getLayoutId(): Int = R.layout.activity_install_remind

    override fun initViews() {
        // pageData may be null, so every use below is null-safe. With null data the title becomes
        // "" and every other view keeps its layout text.
        val pageData: InstallRemindPageData? = intent.getParcelableExtra("page_data")
        packageName = intent.getStringExtra("package_name")

        titleBar.setTitle(pageData?.title ?: "")
        titleBar.setIconClickListener { finish() }

        // isNullOrEmpty is true for a null receiver, so a missing field and an empty field both
        // leave the layout text unchanged.
        if (!pageData?.failTitle.isNullOrEmpty()) {
            failTitleView.text = pageData?.failTitle
        }
        if (!pageData?.failDesc.isNullOrEmpty()) {
            failDescView.text = Html.fromHtml(pageData?.failDesc)
        }

        if (!pageData?.safeTitle.isNullOrEmpty()) {
            safeTitleView.text = pageData?.safeTitle
        }

        if (!pageData?.safeDesc.isNullOrEmpty()) {
            safeDescView.text = Html.fromHtml(pageData?.safeDesc)
        }

        if (!pageData?.buttonDesc.isNullOrEmpty()) {
            buttonDescView.text = pageData?.buttonDesc
        }

        if (!pageData?.buttonText.isNullOrEmpty()) {
            buttonTextView.text = pageData?.buttonText
        }

        // The value is captured here; the click listener reads this field when the button is
        // tapped.
        buttonDisableText = pageData?.buttonDisableText
        buttonTextView.setOnClickListener {
            // The event is posted only when a package name is present, but finish runs on every
            // click.
            packageName?.let { forbiddenPackageName ->
                EventBusUtils.postEvent(ManagerDownloadEventModel(ManagerDownloadEventModel.ACTION_APP_INSTALL_REMIND_DISABLE, forbiddenPackageName, buttonDisableText))
            }
            finish()
        }
    }

    // The tracker sees every touch before and after it is dispatched.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        // The tracker gets two calls: the pre-dispatch call passes false, true, and the
        // post-dispatch call passes the real dispatch result and false.
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.trackOnConfigurationChanged(this, newConfig)
    }

    data class InstallRemindPageData(
        val title: String?,
        val failTitle: String?,
        val failDesc: String?,
        val safeTitle: String?,
        val safeDesc: String?,
        val buttonDesc: String?,
        val buttonText: String?,
        val buttonDisableText: String?
    ) : Parcelable {
        /**
         * 0 means the parcel carries no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the constructor argument order used in createFromParcel.
         * writeString accepts null, and readString returns null for it, so absent fields survive
         * the round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(failTitle)
            dest.writeString(failDesc)
            dest.writeString(safeTitle)
            dest.writeString(safeDesc)
            dest.writeString(buttonDesc)
            dest.writeString(buttonText)
            dest.writeString(buttonDisableText)
        }

        class PageDataCreator : Parcelable.Creator<InstallRemindPageData> {
            override fun createFromParcel(source: Parcel): InstallRemindPageData {
                return InstallRemindPageData(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readString())
            }

            override fun newArray(size: Int): Array<InstallRemindPageData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InstallRemindPageData> = PageDataCreator()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
