package com.brilatia.aegon.minigames.dialog

import vo.a_2
import vo.c_2

/**
 * Same fields and annotations as TimeCountItem: a time string and an integer count.
 */
class TimeCountRecord(
    @a_2
    @c_2("time")
    val time: String,
    @a_2
    @c_2("count")
    val count: Int
)
