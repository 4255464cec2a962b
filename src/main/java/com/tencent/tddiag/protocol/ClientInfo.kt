/*
 * Describes the device and app in requests, serialized under the snake_case names in its
 * annotations. The no-arg constructor keeps only the defaults, platform 1 and sdkVersion "0.4.11".
 * The second constructor fills the remaining fields from the Context, a DeviceInfoAdapter and the
 * ids it is passed.
 */
package com.tencent.tddiag.protocol

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.annotations.SerializedName

class ClientInfo {
  @PlatformType var platform = 1
  @SerializedName("sdk_version") var sdkVersion: String? = "0.4.11"
  var guid: String? = null
  @SerializedName("app_version") var appVersion: String? = null
  @SerializedName("os_version") var osVersion: String? = null
  @SerializedName("bundle_id") var packageName: String? = null
  var brand: String? = null
  var model: String? = null
  @SerializedName("app_instance_id") var appInstanceId: String? = null

  constructor()

  constructor(
    context: Context,
    guid: String,
    uuid: String,
    deviceInfo: DeviceInfoAdapter,
    appVersion: String?
  ) {
    // 1. app info
    val pkg = context.packageName
    this.guid = guid
    // A null or empty appVersion falls back to the installed package's versionName, and a failed
    // package lookup stores an empty string rather than null.
    this.appVersion = if (appVersion.isNullOrEmpty()) {
      try {
        context.packageManager.getPackageInfo(pkg, 0).versionName
      } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
        ""
      }
    } else {
      appVersion
    }
    // 2. os info
    this.osVersion = Build.VERSION.SDK_INT.toString()
    this.packageName = pkg
    this.brand = deviceInfo.brand
    this.model = deviceInfo.model
    // The uuid argument is stored as appInstanceId, kept apart from guid.
    this.appInstanceId = uuid
  }
}
