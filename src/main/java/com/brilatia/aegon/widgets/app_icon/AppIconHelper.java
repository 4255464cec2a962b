/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.brilatia.aegon.widgets.app_icon;

public final class AppIconHelper {
}
