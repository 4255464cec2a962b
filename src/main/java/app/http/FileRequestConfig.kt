/*
 * Request configuration extended with a target file, an append flag and an optional progress
 * listener.
 */
package app.http

import app.config.ProgressListener
import java.io.File

interface FileRequestConfig : RequestConfig {
    fun getFile(): File?

    fun isAppendable(): Boolean

    fun getProgressListener(): ProgressListener?
}
