/*
 * Declares a single callback that receives a finished ApkDescription.
 */
package com.brilatia.aegon.signstuff.apk

interface AppDetailCallback {

    fun onResult(description: ApkDescription)
}
