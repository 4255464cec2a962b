/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.brilatia.aegon.widgets;

public final class BindClickHandler {
}
