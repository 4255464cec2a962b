package com.brilatia.aegon.web.jsbridge

import androidx.lifecycle.t_2

object LoginStateHolder : t_2 {
    /**
     * One process-wide flag with no synchronization.
     */
    var loginInProgress: Boolean = false
}
