/*
 * Gson model of one OBB item, holding its file name and id from JSON.
 */
package app.apk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObbInfo {
  @Expose
  @SerializedName("file")
  var file: String? = null

  @Expose
  @SerializedName("id")
  var id: String? = null
}
