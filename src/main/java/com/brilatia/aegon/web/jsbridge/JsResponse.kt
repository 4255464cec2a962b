/*
 * Generic reply envelope whose error code, message and result Gson writes under errCode, errMsg
 * and result. The nested Builder declares no members.
 */
package com.brilatia.aegon.web.jsbridge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsResponse<T>(
    @field:Expose
    @SerializedName("errCode")
    private var errCode: Int,
    @field:Expose
    @SerializedName("errMsg")
    private var errMsg: String?,
    @field:Expose
    @SerializedName("result")
    private var result: T
) {
    class Builder {
    }
}
