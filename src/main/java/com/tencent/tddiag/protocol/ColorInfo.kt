/*
 * Holds the color part of a config response; colorCmd and colorStateLongTerm stay null when
 * absent, and resetColorLevel defaults to false.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ColorInfo {
  @SerializedName("color_cmd") var colorCmd: ColorCmdDetail? = null
  @SerializedName("reset_color_level") var resetColorLevel = false
  @SerializedName("color_state_long_term") var colorStateLongTerm: ColorStateLongTerm? = null
}
