package com.brilatia.components.guide

/** The side of its target on which a step's tip view is shown. */
enum class GuideSide {
    Top,
    Bottom,
    Start,
    End
}
