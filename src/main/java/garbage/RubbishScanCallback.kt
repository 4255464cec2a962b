/*
 * Fans one scanner's callbacks out to every registered observer. Start, finish, cancel and error
 * are posted to the main looper, whereas directory changes and found entities reach observers on
 * the calling thread. Finish, cancel and error also clear the observer list, so later events reach
 * no one.
 */
package garbage

import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import installer.ObserverList
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

class RubbishScanCallback : ObserverList<IScanTaskCallBack>(), IScanTaskCallBack {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onScanStarted() {
        // Each observer gets its own posted runnable, so observers are invoked in order on the
        // main thread.
        val action: (IScanTaskCallBack) -> Unit = { back -> mainHandler.post { back.onScanStarted() } }
        notifyObservers(action)
    }

    override fun onDirectoryChange(directory: String, filesFound: Int) {
        val action = DirectoryChangeAction(directory, filesFound)
        notifyObservers(action)
    }

    override fun onRubbishFound(tmsRubbish: RubbishEntity?) {
        // Null entities are dropped and never reach observers.
        if (tmsRubbish != null) {
            val action: (IScanTaskCallBack) -> Unit = { it.onRubbishFound(tmsRubbish) }
            notifyObservers(action)
        }
    }

    override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
        val action = DispatchAction(0, this, rubbishHolder)
        notifyObservers(action)
        // The list is cleared after notifying, and the posted cancel runnables still hold their
        // observers.
        clearObservers()
    }

    override fun onScanError(errCode: Int, rubbishHolder: RubbishHolder?) {
        // A throw while notifying is logged and sent to Crashlytics instead of propagating, and
        // the observers are still cleared afterwards.
        try {
            val action = ScanErrorAction(this, errCode, rubbishHolder)
            notifyObservers(action)
        } catch (t: Throwable) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
        }
        clearObservers()
    }

    override fun onScanFinished(rubbishHolder: RubbishHolder?) {
        // The holder is captured before clearObservers runs, so every posted runnable delivers the
        // same result.
        val action: (IScanTaskCallBack) -> Unit = { back -> mainHandler.post { back.onScanFinished(rubbishHolder) } }
        notifyObservers(action)
        clearObservers()
    }
}
