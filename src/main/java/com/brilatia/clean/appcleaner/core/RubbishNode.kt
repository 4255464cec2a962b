/*
 * Keeps a tree of scanned rubbish results and the user's selection of their files, with selection
 * state held in leaf nodes. A leaf either has selected set, meaning all its files, or keeps a
 * partial set in selectedFiles. Inner nodes forward each call to their children and merge the
 * answers.
 */
package com.brilatia.clean.appcleaner.core

import file2.FileEntry
import java.util.LinkedList

class RubbishNode(
    val id: String,
    val define: RubbishDefinition,
    ruleID: String,
    var selected: Boolean,
    private val files: MutableList<FileEntry>,
    val children: List<RubbishNode>,
) {
    /**
     * Partial selection, used only while selected is false; selectAll and deselectAll clear it.
     */
    private val selectedFiles: HashSet<FileEntry> = hashSetOf()
    val hasChildren: Boolean = children.isNotEmpty()
    fun deselectAll() {
        if (children.isEmpty()) {
            selected = false
            selectedFiles.clear()
        } else children.forEach { it.deselectAll() }
    }

    fun deselectFiles(files: List<FileEntry>) {
        if (children.isEmpty()) files.forEach { deselectFile(it) }
        else children.forEach { it.deselectFiles(files) }
    }

    /**
     * A leaf always returns false, so an inner node passes the file to every child.
     */
    fun deselectFile(file: FileEntry): Boolean {
        if (children.isEmpty()) {
            //如果当前节点持有这个文件则取消选择
            if (files.contains(file)) {
                // Turn a whole-leaf selection into an explicit set minus this file; e.g. with a,
                // b, c selected, deselecting b gives selected false and {a, c}.
                if (selected) {
                    selected = false
                    selectedFiles.addAll(files)
                    selectedFiles.remove(file)
                } else {
                    selectedFiles.remove(file)
                }
            }
        } else children.forEach {
            if (it.deselectFile(file)) return true
        }
        return false
    }

    /**
     * A node with its own files returns that list itself; otherwise it builds a new list from its
     * children.
     */
    fun getFiles(): List<FileEntry> {
        if (files.isNotEmpty()) {
            return files
        } else {
            val _files = mutableListOf<FileEntry>()
            children.forEach {
                _files.addAll(it.getFiles())
            }
            return _files
        }
    }

    fun getSelectedFiles(): List<FileEntry> = when {
        children.isEmpty() -> {
            if (selected) files
            else selectedFiles.toList()
        }

        else -> {
            val selectedFiles = mutableListOf<FileEntry>()
            children.forEach { selectedFiles += it.getSelectedFiles() }
            selectedFiles
        }
    }

    /**
     * True when a leaf holds any selection, or for an inner node when any child does.
     */
    fun isNoneSelected(): Boolean = when {
        children.isEmpty() -> {
            (selected && files.isNotEmpty()) || selectedFiles.isNotEmpty()
        }

        else -> {
            children.any { it.isNoneSelected() }
        }
    }

    fun getSize(): Long {

        return when {
            files.isNotEmpty() -> files.sumOf { it.getLength() }
            else -> children.sumOf { it.getSize() }
        }
    }

    fun isFileSelected(file: FileEntry): Boolean = when {
        children.isEmpty() -> (selected && file in files) || (file in selectedFiles)
        children.isNotEmpty() -> children.any { it.isFileSelected(file) }
        else -> false
    }

    /**
     * A leaf also counts as full when its partial set matches its file count; e.g. two files, both
     * picked by selectFiles.
     */
    fun isAllSelected(): Boolean = when {
        children.isEmpty() -> selected
                || (selectedFiles.isNotEmpty() && selectedFiles.size == files.size)

        children.isNotEmpty() -> children.all { it.isAllSelected() }
        else -> true
    }

    /**
     * A leaf returns true only if it held every given file; an inner node stops at the first child
     * that returns true.
     */
    fun removeFiles(files: List<FileEntry>): Boolean {
        if (children.isEmpty()) {
            var missing = false
            for (file in files) {
                if (this.files.contains(file)) {
                    this.files.remove(file)
                    selectedFiles.remove(file)
                } else
                    missing = true
            }
            return !missing
        } else {
            children.forEach { if (it.removeFiles(files)) return true }
        }
        return false
    }

    fun selectAll() {
        if (children.isEmpty()) {
            selected = true
            selectedFiles.clear()
        } else children.forEach { it.selectAll() }
    }

    /**
     * Leaves selected unchanged; returns true and stops the inner-node loop just as removeFiles
     * does.
     */
    fun selectFiles(files: List<FileEntry>): Boolean {

        if (children.isEmpty()) {
            val missingFiles = LinkedList<FileEntry>()
            for (file in files) {
                if (this.files.contains(file)) {
                    selectedFiles.add(file)
                } else
                    missingFiles.add(file)
            }
            return missingFiles.isEmpty()
        } else children.forEach { if (it.selectFiles(files)) return true }
        return false
    }

    override fun toString(): String = "Rubbish(" +
            "id='$id', " +
            "selected=$selected, " +
            "fileCount=${files.size}, " +
            "childCount=${children.size}, " +
            "size=${AppCleaner.getSizeString(getSize())}" +
            ")"
}
