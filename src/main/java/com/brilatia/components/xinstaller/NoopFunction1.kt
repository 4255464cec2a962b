/*
 * A ForegroundObserver callback that ignores its argument.
 */
package com.brilatia.components.xinstaller

import installer.ForegroundObserver

class NoopFunction1 : Function1<ForegroundObserver, Unit> {
    override fun invoke(observer: ForegroundObserver) {
        // no-op
    }
}
