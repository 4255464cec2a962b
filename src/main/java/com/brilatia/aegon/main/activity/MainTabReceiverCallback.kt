package com.brilatia.aegon.main.activity

import app.coroutine.CoroutineLauncher
import app.tube.TubePresenter
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.utils.msic.ShowInstallDialogCoroutine
import io.reactivex.disposables.Disposable
import callbacks.ActionCallback

/**
 * onInitialized needs a MainTabActivity target and accept needs a TubePresenter target. Any other
 * target throws ClassCastException.
 */
class MainTabReceiverCallback(val target: Any) : AppManagerInitialReceiver.InitialCallback, ActionCallback<Disposable?> {
    override fun onInitialized() {
        val activity = (target as MainTabActivity).activity as MainTabActivity
        val scope = activity.activityScope()
        val dialogCoroutine = ShowInstallDialogCoroutine(activity, null)
        CoroutineLauncher.launch(scope, null, dialogCoroutine, 3)
    }

    override fun accept(apiEvent: Disposable?) {
        target as TubePresenter
        target.handleEvent(apiEvent)
    }
}
