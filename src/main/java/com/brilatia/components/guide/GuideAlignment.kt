package com.brilatia.components.guide

/** Where a step's tip view lines up with its target along the side it is shown on. */
enum class GuideAlignment {
    Start,
    Center,
    End
}
