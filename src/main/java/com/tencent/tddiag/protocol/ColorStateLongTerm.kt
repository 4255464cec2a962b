/*
 * Holds the long-term color state as an enabled flag and a level, false and zero by default.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ColorStateLongTerm {
  @SerializedName("is_color_guid_long_term") var enabled = false
  @LogLevel @SerializedName("color_level") var level = 0
}
