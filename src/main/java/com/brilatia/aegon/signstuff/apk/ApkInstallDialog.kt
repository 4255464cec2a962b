package com.brilatia.aegon.signstuff.apk

import android.app.Dialog
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The home screen's dialog for an install link's app ([apkDescription]): its icon and name, and a
 * details panel that [toggleExpanded] folds away or opens again (the home click listener does so
 * after cancelling [scope]'s pending work). Its coroutines run in [scope], which is cancelled when
 * the dialog is dismissed.
 */
class ApkInstallDialog(
    @JvmField val activity: FragmentActivity,
    @JvmField val apkDescription: ApkDescription
) : Dialog(activity) {

    @JvmField
    val scope: CoroutineScope = MainScope()

    /** Whether the details panel shows. */
    var expanded = true
        private set

    private val root: ViewGroup
    private val details: TextView

    /** The app's icon and name (IconLoadTarget fills them once the icon has loaded). */
    @JvmField
    val icon: ImageView
    @JvmField
    val name: TextView

    init {
        setContentView(R.layout.apk_install_dialog)
        root = findViewById(R.id.apk_install_root)
        details = findViewById(R.id.apk_install_details)
        icon = findViewById(R.id.apk_install_icon)
        name = findViewById(R.id.apk_install_name)
        apkDescription.icon?.let { icon.setImageBitmap(it) }
        name.text = apkDescription.label ?: apkDescription.packageName
        details.text = "${apkDescription.packageName ?: ""} ${apkDescription.versionCode}"
    }

    /** Folds the details panel away when it shows, else opens it; [animate] eases the change. */
    fun toggleExpanded(animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(root)
        }
        expanded = !expanded
        details.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun dismiss() {
        scope.cancel()
        super.dismiss()
    }
}
