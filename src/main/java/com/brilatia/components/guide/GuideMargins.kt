package com.brilatia.components.guide

/** Extra space (px) around a guide target's highlighted area; start/end follow the layout direction. */
class GuideMargins(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
)
