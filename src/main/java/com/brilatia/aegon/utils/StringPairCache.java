/*
 * Fixes ParamMap to String keys and String values under a named type.
 */
package com.brilatia.aegon.utils;

import collection.ParamMap;

@SuppressWarnings("serial")
public final class StringPairCache extends ParamMap<String, String> {

    public StringPairCache() {
        super();
    }
}
