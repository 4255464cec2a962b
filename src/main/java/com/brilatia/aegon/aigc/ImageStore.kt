/*
 * Holds an insertion-ordered map with untyped keys and values.
 */
package com.brilatia.aegon.aigc

import java.util.LinkedHashMap

class ImageStore {
    @JvmField
    val list = LinkedHashMap<Any, Any>()
}
