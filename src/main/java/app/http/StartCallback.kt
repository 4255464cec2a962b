/*
 * Callback with a single no-argument onStart hook.
 */
package app.http

interface StartCallback {
    fun onStart()
}
