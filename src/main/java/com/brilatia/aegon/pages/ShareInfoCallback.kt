/*
 * Callback subclass whose three overrides, for a subscription, a service error and a share result,
 * each throw NullPointerException when called.
 */
package com.brilatia.aegon.pages

import androidx.datastore.preferences.protobuf.n_2
import io.reactivex.disposables.Disposable
import com.brilatia.proto.nano.ShareInfoProtos
import app.error.ServiceException

internal class ShareInfoCallback : n_2() {
    override fun a(event: Disposable) {
        throw NullPointerException()
    }

    override fun b(exception: ServiceException) {
        throw NullPointerException()
    }

    override fun c(shareInfo: Any?) {
        throw NullPointerException()
    }
}
