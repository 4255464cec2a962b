/*
 * Receives byte-count progress and the outcome from deleteFiles, which calls onFinished before
 * deleting anything.
 */
package com.brilatia.clean

interface DeleteCallback {

    fun onProgress(totalSize: Long, deleteSize: Long, leftSize: Long)

    fun onFinished()

    fun onResult(deleteSize: Long, result: Boolean)

}
