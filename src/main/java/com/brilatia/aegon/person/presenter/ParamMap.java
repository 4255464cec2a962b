package com.brilatia.aegon.person.presenter;

import collection.BaseArrayMap;

/**
 * String-to-String query parameters passed to NetworkApi.buildUrl.
 */
public final class ParamMap extends BaseArrayMap<String, String> {}
