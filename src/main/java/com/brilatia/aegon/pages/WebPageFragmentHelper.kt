package com.brilatia.aegon.pages

/**
 * Declares nothing beyond an empty companion object.
 */
class WebPageFragmentHelper {
    companion object
}
