/*
 * Base FrameLayout for views that show download or package state. It registers a download receiver
 * and a package receiver while attached to a window, and passes their events to the open hooks
 * onDownloadTask and onPackageChanged for subclasses to override. A flag guards attach and detach
 * so each receiver is registered once per attach. The lifecycle owner found at construction also
 * releases both receivers in onDestroy. A needsRefresh flag is set whenever the view is detached
 * or hidden, and the next change to VISIBLE then calls refreshView once.
 */
package app.ui.download

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.log.LogUtils
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.download.DownloadTask
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils

open class BaseDownloadView(
    mContext: Context,
    attributeSet: AttributeSet?
) : FrameLayout(mContext, attributeSet), DefaultLifecycleObserver {

    /**
     * Assigned in init from the constructor argument, so it is set before any other member runs.
     */
    lateinit var mContext: Context

    protected var needsRefresh = false

    private var attached = false

    /**
     * Created on first use; its events pass through DownloadEventForwarder to onDownloadTask.
     */
    private val downloadReceiver: DownloadEvent.Receiver by lazy {
        DownloadEvent.Receiver(DownloadEventForwarder(this))
    }

    private val packageReceiver: PackageEvent.Receiver by lazy {
        // All three package callbacks pass needsCheck as true, so subclasses cannot tell add,
        // remove and replace apart by that flag.
        PackageEvent.Receiver(object : PackageEvent.PackageListener {

            override fun onPackageAdd(packageName: String) {
                onPackageChanged(packageName, true)
            }

            override fun onPackageRemoved(packageName: String) {
                onPackageChanged(packageName, true)
            }

            override fun onPackageReplaced(packageName: String) {
                onPackageChanged(packageName, true)
            }
        })
    }

    init {
        this.mContext = mContext
        // Follow the lifecycle of the hosting owner so the receivers are released on destroy
        when (this.mContext) {
            is LifecycleOwner -> {
                (mContext as LifecycleOwner).lifecycle.addObserver(this)
            }

            is ContextThemeWrapper -> {
                // A themed wrapper is unwrapped only one level; if neither the context nor its
                // base is a LifecycleOwner, no observer is added and the receivers are released
                // only on detach.
                val baseContext = (mContext as ContextThemeWrapper).baseContext
                if (baseContext is LifecycleOwner) {
                    baseContext.lifecycle.addObserver(this)
                }
            }
        }
    }

    open fun onDownloadTask(downloadTask: DownloadTask) {}

    open fun onPackageChanged(packageName: String, needsCheck: Boolean) {}

    open fun refreshView() {}

    open fun onAttached() {}

    open fun onDetached() {}

    /**
     * Final so the register-once guard cannot be bypassed; subclasses hook in through onAttached,
     * which runs after both receivers are registered.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            attached = true
            downloadReceiver.register()
            packageReceiver.register(0)
            onAttached()
        }
    }

    final override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.i("BaseDownloadViewLog", "base onDestroy unRegisterReceiver")
        downloadReceiver.unregister()
        // Receives the receiver's own context, falling back to this view's context when that is
        // null.
        ThemeAndBroadcastUtils.g(downloadReceiver.context ?: context, downloadReceiver)
        // Clearing the listeners drops the references that lead back to this view.
        downloadReceiver.listener = null
        packageReceiver.unregister()
        packageReceiver.listener = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Set before the guard, so any detach marks the view stale for the next change to VISIBLE.
        needsRefresh = true
        LogUtils.i("BaseDownloadViewLog", "base onDetachedFromWindow unRegisterReceiver")
        if (attached) {
            attached = false
            downloadReceiver.unregister()
            packageReceiver.unregister()
            onDetached()
        }
    }

    /**
     * The other lifecycle callbacks are final no-ops, so subclasses react to the owner only
     * through onDestroy and must call super there to keep the receivers released.
     */
    final override fun onPause(owner: LifecycleOwner) {


    }

    final override fun onResume(owner: LifecycleOwner) {
    }

    final override fun onStart(owner: LifecycleOwner) {
    }

    final override fun onStop(owner: LifecycleOwner) {
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Example: hiding and then showing the view gives one refreshView call; showing it again
        // while already fresh does nothing.
        if (visibility != VISIBLE) {
            needsRefresh = true
        } else if (needsRefresh) {
            refreshView()
            needsRefresh = false
        }
    }

    /**
     * Lets callers force or cancel the refresh that the next change to VISIBLE would run.
     */
    fun setRefreshViewUi(isNeedRefreshView: Boolean) {
        needsRefresh = isNeedRefreshView
    }
}
