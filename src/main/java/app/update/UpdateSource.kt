/*
 * Gson model for the nested update source with otherUrl, platform and url; setPlatformToApp
 * overwrites platform with "app".
 */
package app.update

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateSource {

    @SerializedName("otherUrl")
    @Expose
    var otherUrl: String? = null

    @SerializedName("platform")
    @Expose
    var platform: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    fun setPlatformToApp() {
        this.platform = "app"
    }
}
