/*
 * Same test as isFileCheck: true for an existing regular file, false for directories.
 */
package vellevel

import java.io.File

val isFileFilter = { file: File -> file.isFile }
