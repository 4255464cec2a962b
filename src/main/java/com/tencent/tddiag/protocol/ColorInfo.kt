package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Color part of the config reply. Absent members stay null or false.
 */
class ColorInfo {
  @c_2("color_cmd") var colorCmd: ColorCmdDetail? = null
  @c_2("reset_color_level") var resetColorLevel = false
  @c_2("color_state_long_term") var colorStateLongTerm: ColorStateLongTerm? = null
}
