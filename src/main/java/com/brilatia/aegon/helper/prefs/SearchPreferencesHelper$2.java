/*
 * Carries the generic type List<SearchHintItem> so Gson can rebuild such lists.
 */
package com.brilatia.aegon.helper.prefs;

import app.model.card.SearchHintItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchPreferencesHelper$2 extends TypeToken<List<SearchHintItem>> {

    SearchPreferencesHelper$2()
    {
    }
}
