/*
 * Process-wide singleton holding the login flag that LoginCallback clears.
 */
package com.brilatia.aegon.web.jsbridge

import androidx.lifecycle.LifecycleObserver

object LoginStateHolder : LifecycleObserver {
    var loginInProgress: Boolean = false
}
