/*
 * Adapts a no-argument lambda to StartListener, invoking it from onStart.
 */
package components

import app.http.StartCallback as StartListener

class StartCallback(val callback: () -> Unit): StartListener {
    override fun onStart() {
        callback()
    }
}
