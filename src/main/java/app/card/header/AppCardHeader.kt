/*
 * A FrameLayout header for app cards that inflates the layout chosen by getLayout() as its child
 * during construction and then redirects padding and background calls to the inner header view.
 * bindData sets the title and hides the whole header when the title is null or empty. It shows the
 * more area only when the card item has an open config. Clicks on the more area are tracked,
 * passed to the attached app card, and then passed to onMoreClicked.
 */
package app.card.header

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import app.card5.AppCardAware
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.CmsResponseProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.ViewSetters
import tracking.ClickTracker

open class AppCardHeader constructor(context: Context) : FrameLayout(context), AppCardAware {

    private var moreClickListener: Function1<View, Unit>? = null
    /**
     * These lookups are lazy because the views only exist once init has added the inflated layout.
     */
    val titleTv: TextView  by lazy { findViewById(R.id.card_title) }
    private val moreRoot: View  by lazy { findViewById(R.id.more_root) }
    val headerRoot: View by lazy { findViewById(R.id.card_header) }
    val moreTv: TextView by lazy { findViewById(R.id.card_more_txt) }
    val moreIcon: AppCompatImageView by lazy { findViewById(R.id.card_more_icon) }

    init {
        // getLayout() runs here, before any subclass init, so overrides must return a value
        // without relying on subclass fields.
        addView(View.inflate(context, getLayout(), null))
    }

    @LayoutRes
    open fun getLayout(): Int  =  R.layout.app_card_common_header

    fun hideMore() {
        moreRoot.visibility = View.GONE
    }

    open fun showMore() {
        moreRoot.visibility = View.VISIBLE
    }

    override fun bindData(data: AppCardData) {
        titleTv.text = data.title
        val title = data.title
        // An empty title such as "" gives GONE for the whole header, not just the title text.
        visibility = if (title != null && title.isNotEmpty()) View.VISIBLE else View.GONE
        val cmsItem: CmsResponseProtos.CmsItemList? = data.cmsItem
        // The more area is shown only when both cmsItem and its openConfig are non-null.
        if (cmsItem == null || cmsItem.openConfig == null) {
            hideMore()
        } else {
            showMore()
        }

        // Each bind replaces the previous listener, so rebinding never stacks click handlers.
        moreRoot.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // Tracking brackets the dispatch; without an attached app card or listener the
                // click is tracked but does nothing.
                ClickTracker.ClickTrackerHolder.tracker.trackClickStart(view)
                val appCard = getAppCard()
                if (appCard != null) {
                    appCard.onMoreClick(view, true)
                }
                // The listener is read at click time, so onMoreClicked can be set before or after
                // bindData. It runs after the app card's handler.
                moreClickListener?.invoke(view)
                ClickTracker.ClickTrackerHolder.tracker.onClickEnd(view)
            }
        })
    }

    /**
     * The padding getters report headerRoot's padding, matching setPadding, so reads and writes
     * refer to the same view.
     */
    override fun getPaddingBottom(): Int {
        return headerRoot.paddingBottom
    }

    override fun getPaddingEnd(): Int {
        return headerRoot.paddingEnd
    }

    override fun getPaddingLeft(): Int {
        return headerRoot.paddingLeft
    }

    override fun getPaddingRight(): Int {
        return headerRoot.paddingRight
    }

    override fun getPaddingStart(): Int {
        return headerRoot.paddingStart
    }

    override fun getPaddingTop(): Int {
        return headerRoot.paddingTop
    }


    /**
     * Background changes go to headerRoot, so the frame itself keeps no background of its own.
     */
    override fun setBackground(drawable: Drawable?) {
        headerRoot.background = drawable
    }

    override fun setBackgroundColor(i: Int) {
        headerRoot.setBackgroundColor(i)
    }

    override fun setBackgroundResource(i: Int) {
        headerRoot.setBackgroundResource(i)
    }

    open fun setMoreText(text: String) {
        moreTv.text = text
    }

    open fun setMoreTextColor(i: Int) {
        // The argument i is treated as a color resource id and is resolved through the
        // application's resources.
        ViewSetters.m(moreTv, CommunityApplicationLike.getApplication().resources.getColor(i))
    }

    final override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        headerRoot.setPadding(left, top, right, bottom)
    }

    open fun setTitleColor(i: Int) {
        ViewSetters.m(titleTv, CommunityApplicationLike.getApplication().resources.getColor(i))
    }

    open fun setTitleSize(f: Float) {
        titleTv.textSize = f
    }

    var onMoreClicked: Function1<View, Unit>?
        get() = moreClickListener
        set(listener) {
            moreClickListener = listener
        }
}
