/*
 * Declares an empty interface with no methods to implement.
 */
package com.brilatia.aegon.main.base;

public interface EmptyMarker {
}
