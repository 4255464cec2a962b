package com.brilatia.aegon.utils;

/**
 * A {@code ParamMap} with string keys and string values.
 */
public final class StringMap extends collection.ParamMap<String, String> {
}
