/*
 * Declares an empty final class with no fields or methods.
 */
package com.brilatia.aegon.utils;

public final class ReservedUtils {
}
