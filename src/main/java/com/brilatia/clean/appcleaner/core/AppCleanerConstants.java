/*
 * Declares an empty final class with no fields or methods.
 */
package com.brilatia.clean.appcleaner.core;

public final class AppCleanerConstants {}
