/*
 * Enumerates the app's pages, each paired with a fixed name string.
 */
package app.page

/**
 * pageName is private and has no accessor here, so only code inside the enum can read it.
 */
enum class PageType(private val pageName:String) {
    Home("home"),
    Store("store"),
    SearchStart("searchStart"),
    SearchResult("searchResult"),
    SearchSuggestion("searchSuggestion"),
    My("my"),
    MyGame("myGame"),
    DiscoverGame("discoverGame"),
    AppManageUpdate("appManageUpdate"),
    AppManageDownload("appManageDownload"),
    AppCleanScanPage("appCleanScan"),
    GarbageCleanPage("garbageClean"),
    DuplicateFileCleanPage("duplicateFileClean"),
    ImageCleanPage("imageClean"),
    VideoCleanPage("videoClean"),
    AudioCleanPage("audioClean"),
    BigFileCleanPage("bigFileClean"),
    BatteryOptActivity("batteryOpt"),
    NotificationCleanPage("notificationClean"),
    MiniGame("miniGame");
}
