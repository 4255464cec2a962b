/*
 * Each method returns a negative number, zero or a positive number as a Comparator expects,
 * passing on to Kotlin's compareValues or to the primitive compareTo, and is static for Java
 * callers.
 */
package com.community.main.me

/**
 * Null-safe comparisons for sort comparators; null sorts before any value.
 */
object ComparatorUtils {

    /**
     * Two nulls compare as equal, giving 0.
     */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    @JvmStatic
    fun compare(a: Int, b: Int): Int = a.compareTo(b)

    @JvmStatic
    fun compare(a: Long, b: Long): Int = a.compareTo(b)

    @JvmStatic
    fun compareInts(a: Int, b: Int): Int = a.compareTo(b)

    @JvmStatic
    fun compareLong(a: Long, b: Long): Int = a.compareTo(b)

    /** false sorts before true. */
    @JvmStatic
    fun compareFlags(a: Boolean, b: Boolean): Int = a.compareTo(b)
}
