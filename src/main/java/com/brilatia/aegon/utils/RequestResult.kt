/*
 * Holds a request outcome. isInstanceOf also requires code 0, while hasData looks only at data.
 */
package com.brilatia.aegon.utils

data class RequestResult<T>(
    val data: T? = null,
    val code: Int = 0,
    val message: String = "",
    val error: Throwable? = null,
    val location: ApiResultCode = ApiResultCode.NONE
) {
    val hasData: Boolean get() = data != null

    fun <T> isInstanceOf(modelClass: Class<T>): Boolean {
        return code == 0 && modelClass.isInstance(data) && data != null
    }
}
