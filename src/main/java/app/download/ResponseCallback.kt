/*
 * Subclasses n_2 with empty b and c overrides, so any ServiceException or response handed to it is
 * ignored.
 */
package app.download

import androidx.datastore.preferences.protobuf.n_2
import com.brilatia.proto.nano.ResultResponseProtos
import app.error.ServiceException

class ResponseCallback : n_2() {
    override fun b(apiException: ServiceException) {}

    override fun c(responseWrapper: Any?) {}
}
