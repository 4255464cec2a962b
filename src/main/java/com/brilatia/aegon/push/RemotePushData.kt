/*
 * Gson model of a remote push message, with each field read from the snake_case key named in its
 * annotation. Only rawData has no @Expose or @SerializedName and is a var, so it can be filled in
 * after parsing.
 */
package com.brilatia.aegon.push

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its field names from being removed or renamed by code shrinking, since Gson
 * finds them by reflection.
 */
@Keep
data class RemotePushData(
    @Expose
    @SerializedName("msg_id")
    val msgId: Long,

    @Expose
    @SerializedName("business_msg_id")
    val businessMsgId: String,

    @Expose
    @SerializedName("pull_info")
    val pullInfo: PullInfo,

    @Expose
    @SerializedName("content")
    val content: Content?,

    @Expose
    @SerializedName("interval_control")
    val intervalControl: IntervalControl?,

    @Expose
    @SerializedName("jump_url")
    val jumpUrl: String,

    @Expose
    @SerializedName("msg_type")
    val msgType: String,

    @Expose
    @SerializedName("report_info")
    val reportInfo: String,

    @Expose
    @SerializedName("ext")
    val ext: String,

    @Expose
    @SerializedName("type_id")
    val typeId: String?,

    /**
     * 原始推送数据
     */
    var rawData: String
)
