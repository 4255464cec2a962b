package com.brilatia.aegon.app.activity;

import collection.ParamMap;

/**
 * Query parameters of a tag search: the typed keyword under "key", as the app's other search
 * requests send it. kind 0 is the only kind (auto-complete).
 */
public final class TagKeywordParams extends ParamMap<String, String> {

    public TagKeywordParams(String keyword, int kind) {
        super();
        put("key", keyword);
    }
}
