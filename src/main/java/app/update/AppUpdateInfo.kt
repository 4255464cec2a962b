/*
 * Gson model for an app update response, where each field maps to the JSON key in its
 * SerializedName and the "whatsNew" key is stored in msg. Missing keys keep their defaults: false
 * flags, null strings and source, a delay of 0, and -1 for versionCode and betaPercent.
 */
package app.update

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppUpdateInfo {
    @SerializedName("forceUpdate")
    @Expose
    var forceUpdate = false

    @SerializedName("immediatelyUpdate")
    @Expose
    var immediatelyUpdate = false

    @SerializedName("whatsNew")
    @Expose
    var msg: String? = null

    @SerializedName("packageName")
    @Expose
    var packageName: String? = null

    @SerializedName("source")
    @Expose
    var source: UpdateSource? = null

    @SerializedName("updateDelayTime")
    @Expose
    var updateDelayTime = 0f

    @SerializedName("updateType")
    @Expose
    var updateType: String? = null

    @SerializedName("versionCode")
    @Expose
    var versionCode = -1

    @SerializedName("versionName")
    @Expose
    var versionName: String? = null

    @SerializedName("betaPercent")
    @Expose
    var betaPercent = -1
}
