package com.brilatia.aegon.pages

/**
 * Told by the page's js bridge of the share info it sets (the share source json). Kind 0: the web
 * page fragment keeps it as its share source, and the options menu is rebuilt so the share item
 * shows.
 */
class WebShareInfoListener(private val target: Any, private val kind: Int) : (String?) -> Any? {
    override fun invoke(sourceJson: String?): Any? {
        val fragment = target as WebPageFragment
        fragment.shareUrl = sourceJson
        fragment.activity?.invalidateOptionsMenu()
        return Unit
    }
}
