/*
 * Final class with no members and no behavior.
 */
package com.brilatia.clean.activity;

public final class AppCleanActivityConstants {
}
