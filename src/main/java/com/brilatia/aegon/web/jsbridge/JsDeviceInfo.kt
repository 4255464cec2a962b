/*
 * Device fields for Gson serialization, each marked Expose. imei and mac default to empty strings,
 * and JsDeviceInfoLoader leaves them at those defaults.
 */
package com.brilatia.aegon.web.jsbridge

import com.google.gson.annotations.Expose

data class JsDeviceInfo(
    @field:Expose
    private val gaid: String,
    @field:Expose
    private val qimei: String,
    @field:Expose
    private val androidId: String,
    @field:Expose
    private val screenWidth: Int,
    @field:Expose
    private val screenHeight: Int,
    @field:Expose
    private val systemVersion: String,
    @field:Expose
    private val imei: String = "",
    @field:Expose
    private val mac: String? = ""
)
