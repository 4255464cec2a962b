package app.newcard.factory

import androidx.fragment.app.Fragment

/**
 * The APK scan page. The card factories of this package also serve it as [InstalledChecker]s:
 * attached to the page, each one passes one step of the scan (scan, started, finished) to the
 * page's [ScanListener].
 */
open class ApkScanFragment : Fragment() {

    /** Told the steps of a scan. */
    interface ScanListener {
        fun onScan(fragment: ApkScanFragment)
        fun onScanStarted()
        fun onScanFinished()
    }

    /** Attached to the page with the listener that it tells. */
    interface InstalledChecker {
        fun attach(listener: ScanListener, fragment: ApkScanFragment)
    }
}
