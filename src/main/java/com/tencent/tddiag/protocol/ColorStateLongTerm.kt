package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Long-term color state: an on/off flag plus a LogLevel.
 */
class ColorStateLongTerm {
  @c_2("is_color_guid_long_term") var enabled = false
  @LogLevel @c_2("color_level") var level = 0
}
