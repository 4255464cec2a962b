/*
 * Describes a tree of rubbish definitions, each with its glob patterns; building a parent links
 * every child back to it.
 */
package com.brilatia.clean.appcleaner.core

class RubbishDefinition(
    val id: String,
    val recursive: Boolean,
    val patterns: List<String> = emptyList(),
    val children: List<RubbishDefinition> = emptyList(),
) {
    var parent: RubbishDefinition? = null
    init {
        children.forEach { it.parent = this }
    }

    /**
     * Cached on first read, so read it only after the parent is built; e.g. child "b" under "a"
     * gives "a/b".
     */
    val path: String by lazy {
        var id = this.id
        parent?.let { id = it.path + '/' + id }
        return@lazy id
    }

    fun fullPath(): String = parent?.let { it.fullPath() + "/" + id } ?: id
}
