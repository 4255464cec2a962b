package app.apk

import vo.Expose
import vo.SerializedName

/**
 * Model for one obb item in an xapk manifest; file holds the entry path.
 */
class ObbInfo {
  @Expose
  @SerializedName("file")
  var file: String? = null

  @Expose
  @SerializedName("id")
  var id: String? = null
}
