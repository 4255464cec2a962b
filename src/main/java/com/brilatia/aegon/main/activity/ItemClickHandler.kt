package com.brilatia.aegon.main.activity

/** The kind of the main tabs' third bottom tab (MainTabItems: "hot", "aigc" or else "mini_game"). */
enum class ItemClickHandler { MIX, AIGC, MINI_GAMES }
