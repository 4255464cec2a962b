/*
 * Serves two unrelated callbacks through one target, whose type must fit the callback invoked. For
 * onInitialized it must be a MainTabActivity, whose lifecycle scope then checks download tasks for
 * an install dialog. For accept it must be a TubePresenter, which is handed each Disposable to
 * keep.
 */
package com.brilatia.aegon.main.activity

import androidx.lifecycle.lifecycleScope
import app.tube.TubePresenter
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.utils.msic.checkDownloadTaskShowInstallDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class MainTabReceiverCallback(val target: Any) : AppManagerInitialReceiver.InitialCallback, Consumer<Disposable?> {
    override fun onInitialized() {
        val activity = (target as MainTabActivity).activity as MainTabActivity
        val scope = activity.lifecycleScope
        scope.launch { checkDownloadTaskShowInstallDialog(activity) }
    }

    override fun accept(apiEvent: Disposable?) {
        // The bare cast smart-casts target for the next line and throws if it is not a
        // TubePresenter.
        target as TubePresenter
        target.addDisposable(apiEvent)
    }
}
