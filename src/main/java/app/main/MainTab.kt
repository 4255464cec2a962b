package app.main

/**
 * Names the main navigation tabs, each carrying a hyphenated string value.
 */
enum class MainTab(val value: String) {
    MAIN_HOME("main-home"),
    MAIN_STORE("main-store"),
    MAIN_MINI_GAME("main-mini-game"),
    MAIN_ME("main-me"),
    SEARCH("search");
}
