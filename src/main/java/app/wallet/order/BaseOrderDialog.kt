/*
 * Turns a custom layout into a reusable, non-cancelable order dialog. Construction inflates the
 * subclass layout, applies its background and padding, and wires its close icon to dismiss. The
 * AlertDialog is created on first demand and then reused. showOrder stores the order, shows the
 * dialog, widens its window and then calls the subclass hook onDialogShown.
 */
package app.wallet.order

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import app.clean.DensityUtils

abstract class BaseOrderDialog<T>(context: Context) : ConstraintLayout(context) {
    var orderEntity: T? = null
        private set

    @JvmField var alertDialog: AlertDialog? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    val mCloseIcon: View by lazy { findViewById<View>(closeIconId) }

    @get:LayoutRes
    abstract val layoutId: Int

    @get:IdRes
    abstract val closeIconId: Int

    @get:DrawableRes
    abstract val presetBg: Int

    /**
     * Runs before subclass fields are initialized, so the layoutId, closeIconId and presetBg
     * overrides must return constants rather than read subclass state. Inflation must come before
     * the first mCloseIcon access.
     */
    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, presetBg))
        DensityUtils.dp(context, 16).let { setPadding(it, it, it, it) }

        mCloseIcon.setOnClickListener { getAlertDialog().dismiss() }
    }

    fun getAlertDialog(): AlertDialog {
        return alertDialog ?: AlertDialog.Builder(context, R.style.DialogTranslucentNoTitleFill)
            .setView(this)
            .setCancelable(false)
            .create()
            .also { alertDialog = it }
            .apply {
                // The listener field is read at dismiss time, so setDialogDismissListener works
                // whether it is called before or after the dialog is created.
                setOnDismissListener { dismissListener?.onDismiss(it) }
            }
    }

    open fun onDialogShown() {}

    fun showOrder(order: T?) {
        orderEntity = order
        getAlertDialog().apply {
            show()
            window?.apply {
                val attrs = attributes
                // Set after show() on every call, to the screen width less
                // DensityUtils.dp(context, 50).
                attrs.width = ScreenUtils.getScreenWidth(this@BaseOrderDialog.context) -
                        DensityUtils.dp(this@BaseOrderDialog.context, 50)
                attributes = attrs
            }
        }
        onDialogShown()
    }

    fun setDialogDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }
}
