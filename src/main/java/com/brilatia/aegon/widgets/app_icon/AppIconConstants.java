/*
 * Declares an empty final class with no fields or methods.
 */
package com.brilatia.aegon.widgets.app_icon;

public final class AppIconConstants {
}
