/*
 * A dialog built on a frame layout that holds a title view, a content frame and a row of buttons,
 * normally assembled through Builder. Views are found lazily through the lookup objects, and every
 * setContentView overload ends by replacing the content frame's children. Builder.create sets the
 * title and content, then inflates one button per ButtonItem. It puts a divider before every
 * button after the first, gives each button a ButtonClickHandler carrying its index, and shows the
 * dialog itself.
 */
package comment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.lorrovo.ChildViewLookup
import app.lorrovo.ContainerViewLookup
import app.lorrovo.LazyViewFinder
import app.lorrovo.ViewLookup
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import dialog.ActivityDialog

class ButtonDialog(context: Context) : ActivityDialog(context, R.style.DialogTranslucentNoTitle) {
    val titleViewLazy = lazy(ViewLookup(this, 9))
    val buttonLayoutLazy = lazy(ChildViewLookup(this, 11))
    val contentFrameLazy = lazy(ContainerViewLookup(this, 15))
    /**
     * Counts buttons added by Builder.create; it decides whether a divider comes before the next
     * button and gives each button its index.
     */
    var buttonCount = 0
    val extraViewLazy = lazy(LazyViewFinder(this, 11))

    init {
        // Must call super: the overrides below put views into the content frame, which exists only
        // once this layout is set.
        super.setContentView(R.layout.dialog_frame)
    }

    // Buttons are separated by divider views, so the n-th button sits at index n * 2
    fun getButtonAt(i: Int): View {
        return this.getButtonLayout().getChildAt(i * 2)
    }

    fun getButtonLayout(): LinearLayout {
        return this.buttonLayoutLazy.value as LinearLayout
    }

    fun getContentFrame(): FrameLayout {
        return this.contentFrameLazy.value as FrameLayout
    }

    /**
     * Stretches the window to the full display width and leaves the height as the window sets it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val window = this.window
        if (window != null) {
            val attributes = this.window?.attributes
            attributes?.width = this.context.resources.displayMetrics.widthPixels
            window.attributes = attributes
        }
    }

    /**
     * Sends the view into the content frame rather than replacing the dialog's root layout.
     */
    override fun setContentView(view: View) {
        this.setContentView(view, null)
    }

    /**
     * Inflates with the content frame as parent, so the root's layout params apply, but does not
     * attach the view there; the view is then placed as the frame's only child.
     */
    override fun setContentView(i: Int) {
        val view = this.layoutInflater.inflate(i, this.getContentFrame(), false)
        this.setContentView(view)
    }

    /**
     * Clears the frame first, so only the latest content view stays.
     */
    override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams?) {
        this.getContentFrame().removeAllViews()
        if (layoutParams == null) {
            this.getContentFrame().addView(view)
        } else {
            this.getContentFrame().addView(view, layoutParams)
        }
    }

    override fun setTitle(i: Int) {
        val resources = this.context.resources
        this.setTitle(resources.getString(i))
    }

    /**
     * A null or empty title hides the view so it takes no space. create always calls this, so a
     * Builder without a title shows no title bar.
     */
    override fun setTitle(charSequence: CharSequence?) {
        val textView = this.titleViewLazy.value as TextView
        textView.text = charSequence

        if (charSequence == null || charSequence.length == 0) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Collects settings; nothing takes effect until create. By default the dialog closes on an
     * outside touch and on the back key, and messages are START-aligned.
     */
    class Builder(val context: Context) {
        val buttons = ArrayList<ButtonItem>()
        var canceledOnTouchOutside = true
        var customView: View? = null
        var backKeyDismissible = true
        var gravity = Gravity.START
        var message: CharSequence? = null
        var title: CharSequence? = null

        /**
         * Resolves the string now and adds a plain button drawn in the title text colour.
         */
        fun addButton(i: Int, buttonClickListener: ButtonClickListener) {
            val string = this.context.resources.getString(i)
            this.buttons.add(ButtonItem(string, false, buttonClickListener))
        }

        /**
         * Same as addButton, but the text is drawn in the accent colour.
         */
        fun addHighlightButton(i: Int, buttonClickListener: ButtonClickListener) {
            val string = this.context.resources.getString(i)
            this.buttons.add(ButtonItem(string, true, buttonClickListener))
        }

        fun create(): ButtonDialog {
            val buttonDialog = ButtonDialog(this.context)
            buttonDialog.setTitle(this.title)
            // A custom view takes precedence over the message; with neither, the content frame
            // stays empty.
            if (this.customView != null) {
                buttonDialog.setContentView(this.customView!!)
            } else if (this.message != null) {
                val dialogContentView =
                    LayoutInflater.from(buttonDialog.context).inflate(R.layout.dialog_content_text, buttonDialog.getContentFrame(), false)
                val textView = dialogContentView.findViewById<TextView>(R.id.dialog_content_tv)
                textView.text = this.message
                textView.gravity = this.gravity
                buttonDialog.setContentView(dialogContentView)
            }
            // Always cancelable; back-key dismissal is controlled separately below.
            buttonDialog.setCancelable(true)
            buttonDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside)
            val buttonItemIterator = this.buttons.iterator()
            while (buttonItemIterator.hasNext()) {
                val buttonItem = buttonItemIterator.next()
                val buttonName = buttonItem.text
                val clickListener = buttonItem.clickListener
                val button =
                    buttonDialog.layoutInflater.inflate(R.layout.dialog_button, buttonDialog.getButtonLayout(), false) as Button
                button.text = buttonName
                if (buttonItem.highlighted) {
                    button.setTextColor(ThemeAndBroadcastUtils.c(com.yalantis.ucrop.R.attr.colorAccent, button.context))
                } else {
                    button.setTextColor(ThemeAndBroadcastUtils.c(R.attr.title_text_color, button.context))
                }
                // A divider goes before every button except the first. With three buttons the
                // children are button, divider, button, divider, button, so button n sits at index
                // 2n, as getButtonAt expects.
                if (buttonDialog.buttonCount > 0) {
                    val view = View(buttonDialog.context).apply {
                        setBackgroundColor(ThemeAndBroadcastUtils.c(R.attr.split_line_dark_color, context))
                        val margin = resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
                        layoutParams = LinearLayout.LayoutParams(PixelSizeUtils.b(1, context), LinearLayout.LayoutParams.MATCH_PARENT).also {
                            it.setMargins(0, margin, 0, margin)
                        }
                    }
                    buttonDialog.getButtonLayout().addView(view)
                }
                buttonDialog.buttonCount = buttonDialog.buttonCount + 1
                // The index is zero-based, taken after the increment.
                button.setOnClickListener(ButtonClickHandler(clickListener, buttonDialog, buttonDialog.buttonCount - 1))
                buttonDialog.getButtonLayout().addView(button)
            }
            // The key listener is installed only when back-key dismissal is turned off.
            if (!this.backKeyDismissible)
                buttonDialog.setOnKeyListener(BackKeyListener())
            // create shows the dialog, so callers always get a dialog that is already visible.
            buttonDialog.show()
            return buttonDialog
        }
    }

    class ButtonItem(text: String, val highlighted: Boolean, val clickListener: ButtonClickListener) {
        val text: CharSequence = text
    }

    /**
     * Receives the dialog and the button view that was clicked.
     */
    interface ButtonClickListener {
        fun onClick(buttonDialog: ButtonDialog, button: View)
    }
}
