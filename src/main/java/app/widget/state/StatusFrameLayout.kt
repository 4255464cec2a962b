/*
 * Shows a load-failed view inside a FrameLayout whose content comes from getLayoutResId, which
 * subclasses may override to supply another layout. Construction inflates that layout, looks up
 * the failed-text view and the refresh button, and wires the button. A click resets the text
 * view's state and then forwards to the listener given to setErrorClickLister. showLoadFailed
 * switches into the failed display by setting state, the hint and the button text.
 */
package app.widget.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.zendedex.community.R

open class StatusFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Starts at -1. showLoadFailed is the only code here that changes it, setting it to 0.
     */
    var state = -1
    var emptyDrawableRes = R.drawable.aigc_empty
    var loadFailedTextView: BearIpAnimationView? = null
    var loadFailedRefreshButton: TextView? = null
    private var operationDataListener: MultiTypeRecyclerView.OperationDataListener? = null
    private var noDataClickListener: View.OnClickListener? = null
    private var errorClickListener: View.OnClickListener? = null
    private var loginClickListener: View.OnClickListener? = null

    init {
        // getLayoutResId runs from this constructor, before a subclass's own properties are
        // initialized, so an override should return a value that needs no subclass state.
        LayoutInflater.from(context).inflate(getLayoutResId(), this)

        // findViewById returns null when an overriding layout lacks these ids. The ?. calls below
        // then do nothing.
        loadFailedTextView = findViewById(R.id.load_failed_text_view)
        loadFailedRefreshButton = findViewById(R.id.load_failed_refresh_button)

        // The reset to updateState(0, 0) happens before the error listener runs. With no listener
        // set, the click only resets the view.
        loadFailedRefreshButton?.setOnClickListener(View.OnClickListener {
            loadFailedTextView?.updateState(0, 0)
            errorClickListener?.onClick(it)
        })
    }

    fun showLoadFailed(hint: String?) {
        state = 0
        loadFailedTextView?.setText(hint)
        loadFailedRefreshButton?.setText(R.string.refresh)
        loadFailedTextView?.updateState(0, -10)
    }

    /**
     * Re-reads the theme after a theme switch: the window background behind the failed view.
     */
    fun applyTheme(context: Context) {
        val theme = context.theme
        val background = android.util.TypedValue()
        // The true argument resolves references, so only a value backed by a resource id is
        // applied. A raw color gives resourceId 0, and the current background stays.
        if (theme.resolveAttribute(R.attr.window_light_background, background, true) && background.resourceId != 0) {
            setBackgroundResource(background.resourceId)
        }
    }

    open fun getLayoutResId(): Int {
        return R.layout.view_load_failed_tab_item
    }

    open fun setOperationDataLister(operationDataListener: MultiTypeRecyclerView.OperationDataListener?) {
        this.operationDataListener = operationDataListener
    }

    open fun setNoDataClickLister(noDataClickListener: View.OnClickListener?) {
        this.noDataClickListener = noDataClickListener
    }

    open fun setErrorClickLister(errorClickListener: View.OnClickListener?) {
        this.errorClickListener = errorClickListener
    }

    open fun setLoginClickLister(loginClickListener: View.OnClickListener?) {
        this.loginClickListener = loginClickListener
    }
}
