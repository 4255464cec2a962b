/*
 * Defines a function value that is true when the given File exists.
 */
package vellevel

import java.io.File

val existsFilter =  { file: File -> file.exists() }
