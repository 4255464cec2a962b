package com.brilatia.aegon.minigames.dialog

/**
 * Which quit dialog is meant: the one on leaving the mini-game center (popup type 1) or the one
 * on leaving a game's detail page (popup type 2).
 */
enum class MiniGameDialogType {
    QuitCenter,
    QuitDetail
}
