package com.brilatia.aegon.person.presenter;

import androidx.collection.ArrayMap;

/**
 * String-to-String query parameters passed to NetworkApi.buildUrl.
 */
public final class ParamMap extends ArrayMap<String, String> {}
