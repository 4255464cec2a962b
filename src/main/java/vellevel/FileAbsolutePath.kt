/*
 * Defines a function value that maps a File to its absolute path string.
 */
package vellevel

import java.io.File

val absolutePath = { file: File -> file.absolutePath }
