/*
 * Gson TypeToken subclass that captures the generic type List<String>, so JSON arrays can be read
 * back as a list of strings.
 */
package com.brilatia.components.xapk.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken extends TypeToken<List<String>> {
    public StringListToken() {
    }
}
