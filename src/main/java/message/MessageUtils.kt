/*
 * Routes text toasts through one private toast function, which drops null or empty text and picks
 * the duration from the message kind. The many public helpers differ only in name, argument order,
 * or which of three parallel enums they take. Type and ToastType are converted to MessageType by
 * constant name, so all three enums must keep the same constant names. The loading helpers build a
 * LoadingDialog in code and either return it unshown or show it first. Either way, the caller
 * holds the dialog and must dismiss it.
 */
package message

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

/**
 * Short messages for the user: toasts marked by their kind (plain, success, failure) and a
 * blocking loading dialog.
 */
object MessageUtils {

    /**
     * The kind only changes duration: Failed shows a long toast, and the other two show a short
     * one.
     */
    enum class MessageType { Text, Succeed, Failed }

    /** The same kinds, under the name the Java callers use. */
    enum class Type { Text, Succeed, Failed }

    /** The same kinds again, under the name the login toasts use. */
    enum class ToastType { Text, Succeed, Failed }

    /** A non-cancelable dialog with a spinner and one line of text. */
    class LoadingDialog(context: Context, text: CharSequence?) : Dialog(context) {
        val textView: TextView = TextView(context)

        /**
         * Back and outside touches cannot close this dialog, so code must dismiss it.
         */
        init {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
            // The spinner is added first, so it sits above the centred text.
            layout.addView(ProgressBar(context))
            textView.text = text
            textView.gravity = Gravity.CENTER
            layout.addView(textView)
            setContentView(layout)
        }

        fun setText(text: CharSequence?) {
            textView.text = text
        }
    }

    private fun toast(context: Context?, text: CharSequence?, type: MessageType) {
        // A null context, or a null or empty message, shows nothing. A resource id with a null
        // context therefore does nothing.
        if (context == null || text.isNullOrEmpty()) return
        val duration = if (type == MessageType.Failed) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // Uses the application context when there is one, so the toast does not hold on to an
        // Activity.
        Toast.makeText(context.applicationContext ?: context, text, duration).show()
    }

    /**
     * A null context yields null text, which toast then drops.
     */
    private fun text(context: Context?, resId: Int): String? = context?.getString(resId)

    /**
     * valueOf throws IllegalArgumentException if Type gains a constant that MessageType lacks.
     */
    private fun Type.toMessageType(): MessageType = MessageType.valueOf(name)

    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context?, resId: Int, type: MessageType = MessageType.Text) =
        toast(context, text(context, resId), type)

    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context?, message: String?, type: MessageType = MessageType.Text) =
        toast(context, message, type)

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, resId: Int, type: MessageType = MessageType.Text) =
        showMessage(context, resId, type)

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, message: String?, type: MessageType = MessageType.Text) =
        showMessage(context, message, type)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, resId: Int, type: MessageType = MessageType.Text) =
        showMessage(context, resId, type)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, message: String?, type: MessageType = MessageType.Text) =
        showMessage(context, message, type)

    @JvmStatic
    fun showToast(context: Context?, resId: Int, type: ToastType) =
        showMessage(context, resId, MessageType.valueOf(type.name))

    /**
     * Same as showToast(context, resId) with Text, but the arguments come in reverse order.
     */
    @JvmStatic
    fun showToast(resId: Int, context: Context?) = showMessage(context, resId, MessageType.Text)

    @JvmStatic
    fun showTextMessage(context: Context?, message: String?, type: MessageType) =
        showMessage(context, message, type)

    @JvmStatic
    fun showResMessage(context: Context?, resId: Int, type: MessageType) =
        showMessage(context, resId, type)

    @JvmStatic
    fun showText(context: Context?, message: String?, type: Type) =
        showMessage(context, message, type.toMessageType())

    @JvmStatic
    fun showTextRes(context: Context?, resId: Int, type: Type) =
        showMessage(context, resId, type.toMessageType())

    /** Tells the user how many points were just earned. */
    @JvmStatic
    fun showPointsMessage(context: Context?, points: String?) =
        showMessage(context, "+$points", MessageType.Succeed)

    /**
     * For example, points "20" shows "+20" as a short Succeed toast. A null points still shows as
     * "+null", because the text is not empty.
     */
    @JvmStatic
    fun showPointsToast(context: Context?, points: String?) = showPointsMessage(context, points)

    /** Shows a toast whose content is the given view. */
    @JvmStatic
    fun showCustomToast(context: Context?, view: View, duration: Int) {
        // Unlike the text toasts, there is no empty check here, only the null-context check.
        if (context == null) return
        val toast = Toast(context.applicationContext ?: context)
        toast.duration = duration
        @Suppress("DEPRECATION")
        toast.view = view
        toast.show()
    }

    /**
     * Uses the error's message, or the class's simple name when the message is null. A null error
     * gives null text, so nothing is shown.
     */
    @JvmStatic
    fun showError(context: Context?, error: Throwable?) =
        showMessage(context, error?.message ?: error?.javaClass?.simpleName, MessageType.Failed)

    /** Makes the loading dialog without showing it. */
    @JvmStatic
    fun createLoadingDialog(resId: Int, context: Context): LoadingDialog =
        LoadingDialog(context, context.getString(resId))

    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    @JvmStatic
    fun showLoading(resId: Int, context: Context): LoadingDialog =
        createLoadingDialog(resId, context).also { it.show() }

    @JvmStatic
    fun showLoadingDialog(context: Context, text: CharSequence?): LoadingDialog =
        LoadingDialog(context, text).also { it.show() }

    /** Shows an in-page loading view. */
    @JvmStatic
    fun showLoading(loadingView: View?) {
        // Only makes the view visible. A null view is ignored, and hiding it again is up to the
        // caller.
        loadingView?.visibility = View.VISIBLE
    }
}
