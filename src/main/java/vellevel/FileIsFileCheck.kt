/*
 * Defines a function value that is true only for an existing regular file.
 */
package vellevel

import java.io.File

val isFileCheck = { file : File -> file.isFile }
