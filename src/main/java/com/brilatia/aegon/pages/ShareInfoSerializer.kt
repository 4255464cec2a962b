/*
 * ShareInfoSerializer subclasses n_2 and overrides a, b and c. Each one ends by throwing
 * NullPointerException, and c first casts its value to ShareInfoProtos.ShareInfo.
 */
package com.brilatia.aegon.pages

import androidx.datastore.preferences.protobuf.n_2
import com.brilatia.proto.nano.ShareInfoProtos
import io.reactivex.disposables.Disposable
import app.error.ServiceException

class ShareInfoSerializer : n_2() {
    override fun a(event: Disposable) {
        throw NullPointerException()
    }

    override fun b(error: ServiceException) {
        throw NullPointerException()
    }

    override fun c(value: Any) {
        val info = value as ShareInfoProtos.ShareInfo
        throw NullPointerException()
    }

}
