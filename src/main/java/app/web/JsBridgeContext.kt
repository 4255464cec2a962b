package app.web

/**
 * Where a page's JS bridge lives: the hosting page type, the page url and the load session id.
 * The web reports carry these with every bridge and load event.
 */
class JsBridgeContext(
    val pageType: PageType,
    val url: String?,
    val sessionId: String?
) {
    /** The page hosting a web view; reports send the ordinal as source_scene. */
    enum class PageType {
        WEB_PAGE_FRAGMENT,
        COMMON_WEB_VIEW_ACTIVITY,
        NATIVE_WEB_PAGE_FRAGMENT,
        UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT,
        WEB_AGENT_FRAGMENT
    }
}
