/*
 * Declares an empty final class holding no state or behavior.
 */
package com.brilatia.aegon.main.base;

public final class EmptyPlaceholder {
}
